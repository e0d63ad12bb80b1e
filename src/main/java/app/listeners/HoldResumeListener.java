/*
 * Toggles the activity's paused flag from the hold button and reschedules advanceRunnable on the
 * activity's handler, switching the button label between hold and resume.
 */
package app.listeners;

import android.view.View;
import android.widget.Button;

import zenvodex.androidapp.com.livemakkahmadina.InCommence;
import zenvodex.androidapp.com.livemakkahmadina.R;

public final class HoldResumeListener implements View.OnClickListener {
   public final InCommence activity;

   @Override
   public final void onClick(View v) {
      Button button;
      if(this.activity.paused) {
         this.activity.paused = false;
         // Removing pending posts first keeps at most one advance queued; resuming runs the next
         // advance after 3 seconds.
         this.activity.handler.removeCallbacks(this.activity.advanceRunnable);
         this.activity.handler.postDelayed(this.activity.advanceRunnable, 3000L);
         button =  this.activity.holdButton;
         String holdLabel = this.activity.getResources().getString(R.string.hold);
         button.setText(holdLabel);
      } else {
         this.activity.paused = true;
         // Pausing only postpones the next advance, to 30 seconds later.
         this.activity.handler.removeCallbacks(this.activity.advanceRunnable);
         this.activity.handler.postDelayed(this.activity.advanceRunnable,30000L);
         button =  this.activity.holdButton;
         String resumeLabel = this.activity.getResources().getString(R.string.resume);
         button.setText(resumeLabel);
      }

   }

   public HoldResumeListener(InCommence activity) {
      this.activity = activity;
   }

}
