/*
 * An App Inventor non-visible extension places a player layout inside an arrangement supplied by
 * the caller and forwards player callbacks as block events. Vimeo_Player must be called first: it
 * builds the view, stores the id, and runs VimeoPlayerView, which initializes the player and
 * registers its listeners. Until then the control functions do nothing, because each one checks
 * vimeoPlayer for null. The fullscreen flag is shared by the click listener and Resume. Each
 * full-screen change resets the player and rebuilds it through VimeoPlayerView.
 */
package yt.DeepHost.VimeoPlayer;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.annotations.UsesLibraries;
import com.google.appinventor.components.annotations.UsesPermissions;
import com.google.appinventor.components.common.ComponentCategory;
import com.google.appinventor.components.runtime.AndroidNonvisibleComponent;
import com.google.appinventor.components.runtime.AndroidViewComponent;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.ComponentContainer;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.ReplForm;

import yt.DeepHost.VimeoPlayer.layout.Value;
import yt.DeepHost.VimeoPlayer.layout.activity_main;
import yt.DeepHost.VimeoPlayer.layout.isReple;
import yt.DeepHost.VimeoPlayer.library.androidvimeoplayer.listeners.VimeoPlayerErrorListener;
import yt.DeepHost.VimeoPlayer.library.androidvimeoplayer.listeners.VimeoPlayerReadyListener;
import yt.DeepHost.VimeoPlayer.library.androidvimeoplayer.listeners.VimeoPlayerTimeListener;
import yt.DeepHost.VimeoPlayer.library.androidvimeoplayer.model.TextTrack;
import yt.DeepHost.VimeoPlayer.library.androidvimeoplayer.view.VimeoPlayerView;

@DesignerComponent(category = ComponentCategory.EXTENSION,  description = "<p>Vimeo Player Extension <br><br> <a href = \"https://channel.example/c/SampleChannel\" target = \"_blank\">Youtube Channel Link</a> </a> <br><br> <a href = \"https://files.example/files/Extension/Vimeo%20Player/assets.zip\" target = \"_blank\"><b>Download - Assets Icons.zip<b></a> <br><br> <b>Note : <b> You Need to export this zip file and upload all icons in your project assets. <br><br></p>" , iconName = "https://images.example/image/upload/v1545063005/ic.png", nonVisible = true, version = 1)
@UsesPermissions(permissionNames = "android.permission.INTERNET,android.permission.ACCESS_NETWORK_STATE,android.permission.WRITE_EXTERNAL_STORAGE,android.permission.READ_EXTERNAL_STORAGE")
@UsesLibraries(libraries = "gson.jar")
@SimpleObject(external = true)
public class VimeoPlayer extends AndroidNonvisibleComponent implements Component {
	public static final int VERSION = 1;
	boolean fullscreen = false;
	/**
	 * These three fields are static, so each new instance overwrites the values stored by the
	 * previous one.
	 */
	public static ComponentContainer container;
	public static Context context;
	public static Component click_component;
	public Activity activity;
	
	VimeoPlayerView vimeoPlayer;
	/**
	 * Holds no id until Vimeo_Player stores one. It is parsed as an int on every initialization.
	 */
	private String VIDEO_ID = "";
	/**
	 * setQuality applies this value each time VimeoPlayerView runs.
	 */
	private String VIDEO_QUALITY = Value._AUTO;
	private boolean video_cache = true;
	public VimeoPlayer(ComponentContainer container) {
		super(container.$form());
		VimeoPlayer.container = container;
		context = container.$context();
		activity = container.$context();
		click_component = this;
		// A REPL form sets the shared isRepl flag. This class only sets it and never clears it.
		if(container.$form() instanceof ReplForm){
			isReple.isRepl = true;
		}
	}
	
	@DesignerProperty(editorType = "boolean", defaultValue = "False")
	@SimpleProperty()
	public void AppInventor(boolean id){
		// The value goes into a static field on isReple rather than onto this instance.
		isReple.appInventor = id;
	}

	@SimpleFunction
	public void Vimeo_Player(AndroidViewComponent Layout, String Video_ID) {
		fullscreen = false;
		View view = new activity_main.layout( context );
		// This is null if the layout has no view with this tag. In that case VimeoPlayerView does
		// nothing, but the view is still added below.
		vimeoPlayer = view.findViewWithTag("vimeoPlayerView");
		VIDEO_ID = Video_ID;
		VimeoPlayerView();
		ViewGroup arrangement = (ViewGroup) Layout.getView();
		// Existing children of the arrangement are removed first, so a repeated call replaces the
		// player instead of stacking a second one.
		arrangement.removeAllViews();
		arrangement.addView(view);
	}

	public void VimeoPlayerView() {
		if(vimeoPlayer != null){
			// Integer.parseInt throws NumberFormatException when the stored id is not a whole
			// number, for example "abc", or is outside int range, for example "3000000000".
			vimeoPlayer.initialize(video_cache, Integer.parseInt(VIDEO_ID));
			vimeoPlayer.setQuality(VIDEO_QUALITY);
			vimeoPlayer.addReadyListener(new VimeoPlayerReadyListener() {
				@Override
				public void onReady(String duration, float videoWidth, TextTrack[] textTracks) {
					// Playback starts first, and then the addReadyListener block event fires.
					vimeoPlayer.play();
					addReadyListener();
				}
				@Override
				public void onInitFailed() { }
			});
			vimeoPlayer.addTimeListener(new VimeoPlayerTimeListener() {
				@Override
				public void onCurrentSecond(float second) {
					// Every time callback passes the current playback second on to the
					// addTimeListener event.
					addTimeListener(second);
				}
			});
			vimeoPlayer.addErrorListener(new VimeoPlayerErrorListener() {
				@Override
				public void onError(String method, String error, String message) {
					// The method, error and message details are dropped, because the event carries
					// no arguments.
					addErrorListener();
				}
			});
			
			vimeoPlayer.setFullscreenClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The flag changes only after the rebuild, so the branch taken reflects the
					// state before the click. Each branch resets the player, then reruns
					// VimeoPlayerView to initialize again with the stored id and quality.
					if(fullscreen){
						
						vimeoPlayer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
						exitWindowFullscreen();
						vimeoPlayer.reset();
						VimeoPlayerView();
						fullscreen = false;
					}else{
						vimeoPlayer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
						startWindowFullscreen();
						vimeoPlayer.reset();
						VimeoPlayerView();
						fullscreen = true;
					}
				}
			});
		}
	}
	
	public void exitWindowFullscreen() {
		// The event fires before the window settings change, and startWindowFullscreen follows the
		// same order.
		onExitFullScreen();
		activity.getWindow().getDecorView().setSystemUiVisibility(0);
	    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
	
	public void startWindowFullscreen() {
		onFullScreen();
		// immersive sticky mode with status and navigation bars hidden
		activity.getWindow().getDecorView().setSystemUiVisibility(5894);
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
	}
	
	@SimpleEvent(description = "")
	public void addReadyListener() {
		EventDispatcher.dispatchEvent(this, "addReadyListener");
	}
	
	@SimpleEvent(description = "")
	public void addTimeListener(float second) {
		EventDispatcher.dispatchEvent(this, "addTimeListener", second);
	}

	@SimpleEvent(description = "")
	public void addErrorListener() {
		EventDispatcher.dispatchEvent(this, "addErrorListener");
	}
	
	@SimpleEvent(description = "")
	public void onFullScreen() {
		EventDispatcher.dispatchEvent(this, "onFullScreen");
	}
	
	@SimpleEvent(description = "")
	public void onExitFullScreen() {
		EventDispatcher.dispatchEvent(this, "onExitFullScreen");
	}
	
	@SimpleFunction(description = "")
	public int Video_ID() {
		// Returns 0 when no player view exists yet.
		return vimeoPlayer != null ? vimeoPlayer.getVideoId() : 0;
	}

	@SimpleFunction(description = "")
	public void Pause() {
		if(vimeoPlayer != null) vimeoPlayer.pause();
	}

	@SimpleFunction(description = "")
	public void Play() {
		if(vimeoPlayer != null) vimeoPlayer.play();
	}
	
	@SimpleFunction(description = "")
	public void ClearCache() {
		if(vimeoPlayer != null) vimeoPlayer.clearCache();
	}

	@SimpleFunction(description = "")
	public void Reset() {
		if(vimeoPlayer != null) vimeoPlayer.reset();
	}

	@SimpleFunction(description = "")
	public void Resume() {
		if(vimeoPlayer != null) {
			vimeoPlayer.play();
			// When the flag says the window was full screen, the full-screen window settings are
			// applied again and onFullScreen fires again.
			if(fullscreen) startWindowFullscreen();
		}
	}
}
