/*
 * Shows a YouTube video through the YouTube Android Player API in sensor landscape. The video ID
 * comes from the launching intent's extra under AppPrefs.messageKey. The player view initialises
 * asynchronously and loads the video only once initialisation succeeds. Back needs a second press
 * to exit.
 */
package zenvodex.androidapp.com.livemakkahmadina;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayer.OnInitializedListener;
import com.google.android.youtube.player.YouTubePlayerView;

import app.listeners.AppPrefs;
import app.listeners.ClearPlayingFlagRunnable;

public class YoutubePlayer extends YouTubeBaseActivity{
	
	/** Youtube Video ID */
	public String video_id;
	public boolean backPressedOnce;
	public AppPrefs appPrefs;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.youtube);
		appPrefs = AppPrefs.getInstance(getApplicationContext());
		video_id = getIntent().getStringExtra(appPrefs.messageKey);
		YouTubePlayerView youtubePlayerView = findViewById(R.id.youtube_view);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		OnInitializedListener onInitializedListener = new OnInitializedListener() {

			// loadVideo starts playback at once. The failure callback is empty, so a failed
			// initialisation leaves the view without a video or a message.
			@Override
			public void onInitializationSuccess(YouTubePlayer.Provider provider,
					YouTubePlayer player, boolean wasRestored) {
				player.loadVideo(video_id);
			}

			@Override
			public void onInitializationFailure(YouTubePlayer.Provider provider,
					YouTubeInitializationResult youTubeInitializationResult) {

			}
		};


		youtubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", onInitializedListener);


	}
	/**
	 * The first press sets backPressedOnce and posts a ClearPlayingFlagRunnable, built with this
	 * activity, to run 2000 ms later. While the flag is still true, the next press exits.
	 */
	@Override public void onBackPressed() {
		if (backPressedOnce) {
			super.onBackPressed();
		} else {
			backPressedOnce = true;
			Toast.makeText(this, "Tap again to exit", Toast.LENGTH_SHORT).show();
			new Handler().postDelayed(new ClearPlayingFlagRunnable(this), 2000);
		}
	}
}
