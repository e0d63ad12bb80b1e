/*
 * Click handler that opens InformationContent with the text "ZAKAH" stored under
 * appPrefs.zakahGuideKey, launched from the Reckoning activity.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import zenvodex.androidapp.com.livemakkahmadina.InformationContent;
import zenvodex.androidapp.com.livemakkahmadina.Reckoning;

public final class ZakahInfoClickListener implements View.OnClickListener{
    public final Reckoning activity;

    public ZakahInfoClickListener(Reckoning activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The intent is built on the application context but started from the activity, so no
        // new-task flag is needed.
        Intent zakathGuide = new Intent(activity.getApplicationContext(), InformationContent.class);
        zakathGuide.putExtra(activity.appPrefs.zakahGuideKey, "ZAKAH");
        activity.startActivity(zakathGuide);
    }
}
