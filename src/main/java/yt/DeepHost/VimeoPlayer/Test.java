/*
 * An activity builds its view from activity_main.layout, finds the player inside it by tag, and
 * starts a fixed video once the player reports ready. A click listener switches the window between
 * inline and full screen, resetting and re-initializing the player each time, with the fullscreen
 * field recording which state is current. The lifecycle callbacks pause playback when the activity
 * is paused and play it again when it resumes.
 */
package yt.DeepHost.VimeoPlayer;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import yt.DeepHost.VimeoPlayer.layout.Value;
import yt.DeepHost.VimeoPlayer.layout.activity_main;
import yt.DeepHost.VimeoPlayer.library.androidvimeoplayer.listeners.VimeoPlayerErrorListener;
import yt.DeepHost.VimeoPlayer.library.androidvimeoplayer.listeners.VimeoPlayerReadyListener;
import yt.DeepHost.VimeoPlayer.library.androidvimeoplayer.listeners.VimeoPlayerTimeListener;
import yt.DeepHost.VimeoPlayer.library.androidvimeoplayer.model.TextTrack;
import yt.DeepHost.VimeoPlayer.library.androidvimeoplayer.view.VimeoPlayerView;

public class Test extends Activity {
	
	boolean fullscreen = false;
	Activity activity;
	VimeoPlayerView vimeoPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View layout = new activity_main.layout( this );
		setContentView( layout );
		
		activity = this;
		fullscreen = false;
		// findViewWithTag returns null when no view carries this tag, so every later use of
		// vimeoPlayer is guarded by a null check.
		vimeoPlayer = layout.findViewWithTag("vimeoPlayerView");

		if(vimeoPlayer != null){
			vimeoPlayer.initialize(true, 12985622);
			vimeoPlayer.setQuality(Value._360p);
			vimeoPlayer.addReadyListener(new VimeoPlayerReadyListener() {
			@Override
			public void onReady(String duration, float videoWidth, TextTrack[] textTracks) {
				// Playback starts only from the ready callback, so play is not called before the
				// player has finished loading.
				vimeoPlayer.play();
			}
			@Override
			public void onInitFailed() { }
		});
		vimeoPlayer.addTimeListener(new VimeoPlayerTimeListener() {
			@Override
			public void onCurrentSecond(float second) { }
		});
		vimeoPlayer.addErrorListener(new VimeoPlayerErrorListener() {
			@Override
			public void onError(String method, String error, String message) { }
		});
		
		vimeoPlayer.setFullscreenClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A true flag means the window is currently full screen, so this branch goes back
				// inline: width fills the parent and height wraps the content.
				if(fullscreen){
					
					vimeoPlayer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
					exitWindowFullscreen();
					// Resetting and then initializing with the same id reloads the video after the
					// layout change.
					vimeoPlayer.reset();
					vimeoPlayer.initialize(true, 12985622);
					fullscreen = false;
				}else{
					vimeoPlayer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
					startWindowFullscreen();
					vimeoPlayer.reset();
					vimeoPlayer.initialize(true, 12985622);
					fullscreen = true;
				}
			}
		});
		}
	}
	
	public void exitWindowFullscreen() {
		activity.getWindow().getDecorView().setSystemUiVisibility(0);
	    // Portrait orientation and the cleared flag undo what startWindowFullscreen applies.
	    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
	
	public void startWindowFullscreen() {
		// immersive sticky mode with status and navigation bars hidden
		activity.getWindow().getDecorView().setSystemUiVisibility(5894);
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
		
		@Override
		protected void onPause() {
			super.onPause();
			// vimeoPlayer stays null if the tag lookup in onCreate failed.
			if(vimeoPlayer != null)
			vimeoPlayer.pause();
		}
	
		@Override
		protected void onResume() {
			super.onResume();
			if(vimeoPlayer != null)
			vimeoPlayer.play();
		}
	
}
