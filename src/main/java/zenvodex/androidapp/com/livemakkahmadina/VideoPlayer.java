/*
 * Plays a video stream full-screen with a MediaController anchored to the view. The URL comes from
 * the launching intent's extra under AppPrefs.messageKey, and playback starts at once in sensor
 * landscape. Leaving with back takes two presses within two seconds.
 */
package zenvodex.androidapp.com.livemakkahmadina;

import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.AppPrefs;

public class VideoPlayer extends AppCompatActivity{
	public VideoView videoView;
	public boolean backPressedOnce;
	public AppPrefs appPrefs;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		appPrefs = AppPrefs.getInstance(getApplicationContext());
		String videoUrl = getIntent().getStringExtra(appPrefs.messageKey);
		setContentView(R.layout.video_view);
			// Keeps the screen awake and hides the status and navigation bars while the video
			// plays.
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		videoView = findViewById(R.id.videoView1);
		MediaController mediaController = new MediaController(this);
		mediaController.setAnchorView(videoView);
		videoView.setMediaController(mediaController);
                
		// With no URL nothing is loaded and the orientation is not changed.
		if ( videoUrl != null) {
	        Uri uri = Uri.parse(videoUrl);
	        videoView.setVideoURI(uri);
	        videoView.requestFocus();
                videoView.start();
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}
		super.onCreate(savedInstanceState);
	}
	@Override public void onBackPressed() {
		if (backPressedOnce) {
			super.onBackPressed();
		} else {
			backPressedOnce = true;
			Toast.makeText(this, "Tap again to exit", Toast.LENGTH_SHORT).show();
			// The no-argument Handler binds to the current thread's looper, the main one here, so
			// the flag is cleared on the UI thread 2000 ms after the first press.
			new Handler().postDelayed(() -> backPressedOnce = false, 2000);
		}
	}

}
