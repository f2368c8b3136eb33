/*
 * Builds a FrameLayout with a WebView at child 0 and the default control panel above it at child
 * 1, finding the panel's parts by tag. initialize stores the id and posts the load of an HTML page
 * whose script creates the player from the autoPlay, originalControls and quality fields. The
 * script reports readiness, time, state changes and errors through the Bridge. Play, pause, seek
 * and replay go back to the page as evaluated JavaScript. Bridge calls are reposted to the main
 * looper, where they update the seek bar, time labels, buttons and black cover, then call the
 * listener lists in the order they were added.
 */
package yt.DeepHost.VimeoPlayer.library.androidvimeoplayer.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import yt.DeepHost.VimeoPlayer.layout.Value;
import yt.DeepHost.VimeoPlayer.layout.view_default_control_panel;
import yt.DeepHost.VimeoPlayer.library.androidvimeoplayer.listeners.VimeoPlayerErrorListener;
import yt.DeepHost.VimeoPlayer.library.androidvimeoplayer.listeners.VimeoPlayerReadyListener;
import yt.DeepHost.VimeoPlayer.library.androidvimeoplayer.listeners.VimeoPlayerTimeListener;
import yt.DeepHost.VimeoPlayer.library.androidvimeoplayer.model.TextTrack;

/**
 * The player: a WebView showing a page, built here, that embeds Vimeo's player and reports its
 * events to the Bridge, with the default control panel over it unless original controls are set.
 */
public class VimeoPlayerView extends FrameLayout {

	/**
	 * Main-looper handler: it defers the page load and moves each Bridge callback onto the UI
	 * thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Called in the order added; entries are never removed, so a listener added twice is called
	 * twice.
	 */
	private final List<VimeoPlayerReadyListener> readyListeners = new ArrayList<>();
	private final List<VimeoPlayerTimeListener> timeListeners = new ArrayList<>();
	private final List<VimeoPlayerErrorListener> errorListeners = new ArrayList<>();
	private final WebView webView;
	/**
	 * Found by tag in the constructor; if a tag is missing, the field is null and the listener
	 * setup below throws.
	 */
	private final View panel, vimeoPanelView, vimeoShadeView, controlsRootView;
	private final View vimeoPlayButton, vimeoPauseButton, vimeoReplayButton, vimeoFullscreenButton;
	private final SeekBar vimeoSeekBar;
	private final TextView vimeoCurrentTimeTextView, vimeoDurationTimeTextView;
	/**
	 * Read when the posted page load runs, not when set.
	 */
	private boolean autoPlay, originalControls;
	private String quality = Value._AUTO;
	/**
	 * The id last passed to initialize; 0 before that.
	 */
	private int videoId;

	public VimeoPlayerView(Context context) {
		super(context);
		webView = new WebView(context);
		webView.getSettings().setJavaScriptEnabled(true);
		// Lets autoplay and play() start media without a tap on the page.
		webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
		// The page script calls this object as the global bridge, so it must be registered before
		// the page loads.
		webView.addJavascriptInterface(new Bridge(), "bridge");
		addView(webView);

		// Added after the WebView, so it is drawn above it and receives touches first.
		panel = new view_default_control_panel.layout(context);
		addView(panel);
		vimeoPanelView = panel.findViewWithTag("vimeoPanelView");
		vimeoShadeView = panel.findViewWithTag("vimeoShadeView");
		controlsRootView = panel.findViewWithTag("controlsRootView");
		vimeoPlayButton = panel.findViewWithTag("vimeoPlayButton");
		vimeoPauseButton = panel.findViewWithTag("vimeoPauseButton");
		vimeoReplayButton = panel.findViewWithTag("vimeoReplayButton");
		vimeoFullscreenButton = panel.findViewWithTag("vimeoFullscreenButton");
		vimeoSeekBar = panel.findViewWithTag("vimeoSeekBar");
		vimeoCurrentTimeTextView = panel.findViewWithTag("vimeoCurrentTimeTextView");
		vimeoDurationTimeTextView = panel.findViewWithTag("vimeoDurationTimeTextView");

		// A tap anywhere on the panel toggles the controls.
		vimeoPanelView.setOnClickListener(v -> show(controlsRootView, controlsRootView.getVisibility() != VISIBLE));
		vimeoPlayButton.setOnClickListener(v -> play());
		vimeoPauseButton.setOnClickListener(v -> pause());
		vimeoReplayButton.setOnClickListener(v -> run("player.setCurrentTime(0);player.play()"));
		vimeoSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Only drags seek. Progress set by onCurrentSecond arrives with fromUser false, so
				// it does not loop back into a seek. Units are whole seconds, because the max is
				// the duration in seconds.
				if (fromUser) run("player.setCurrentTime(" + progress + ")");
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) { }
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) { }
		});
	}

	public void setAutoPlay(boolean autoPlay) {
		this.autoPlay = autoPlay;
	}

	public void setFullscreenVisibility(boolean visible) {
		show(vimeoFullscreenButton, visible);
	}

	public void setOriginalControls(boolean originalControls) {
		this.originalControls = originalControls;
		// GONE removes the panel and its black cover, so the page and its own controls are visible
		// and can be touched.
		show(panel, !originalControls);
	}

	public void setQuality(String quality) {
		this.quality = quality;
	}

	/**
	 * Replaces any earlier listener; the view itself does nothing on fullscreen.
	 */
	public void setFullscreenClickListener(OnClickListener listener) {
		vimeoFullscreenButton.setOnClickListener(listener);
	}

	public void addReadyListener(VimeoPlayerReadyListener listener) {
		readyListeners.add(listener);
	}

	public void addTimeListener(VimeoPlayerTimeListener listener) {
		timeListeners.add(listener);
	}

	public void addErrorListener(VimeoPlayerErrorListener listener) {
		errorListeners.add(listener);
	}

	public int getVideoId() {
		return videoId;
	}

	/**
	 * The page loads once the calls in hand are done, so a quality set right after still counts.
	 */
	public void initialize(boolean cache, int videoId) {
		this.videoId = videoId;
		webView.getSettings().setCacheMode(cache ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_NO_CACHE);
		// The videoId here is the parameter; the other fields are read when the lambda runs. With
		// autoplay true, no original controls, quality 360p and id 12985622, the options read {id:
		// 12985622, autoplay: true, controls: false, quality: '360p', responsive: true}. The
		// duration is sent as a string and the text tracks as JSON, for the Bridge to parse. A
		// rejected ready() or a throw while building the player ends in onInitFailed.
		handler.post(() -> webView.loadDataWithBaseURL("https://vimeo.com", "<html><body style=\"margin:0;background:#000\"><div id=\"player\"></div>"
				+ "<script src=\"https://player.vimeo.com/api/player.js\"></script><script>try {"
				+ "var player = new Vimeo.Player('player', {id: " + videoId + ", autoplay: " + autoPlay + ", controls: " + originalControls
				+ ", quality: '" + quality + "', responsive: true});"
				+ "player.ready().then(function() { return Promise.all([player.getDuration(), player.getVideoWidth(), player.getTextTracks()]); })"
				+ ".then(function(r) { bridge.onReady(String(r[0]), r[1], JSON.stringify(r[2])); }, function() { bridge.onInitFailed(); });"
				+ "player.on('timeupdate', function(d) { bridge.onCurrentSecond(d.seconds); });"
				+ "['play', 'pause', 'ended'].forEach(function(state) { player.on(state, function() { bridge.onState(state); }); });"
				+ "player.on('error', function(e) { bridge.onError(e.method, e.name, e.message); });"
				+ "} catch (e) { bridge.onInitFailed(); }</script></body></html>", "text/html", "utf-8", null));
	}

	public void play() {
		run("player.play()");
	}

	public void pause() {
		run("player.pause()");
	}

	/**
	 * Listeners and fields stay, so a later initialize can load a page again.
	 */
	public void reset() {
		webView.loadUrl("about:blank");
		cover(true);
	}

	public void clearCache() {
		// true also deletes the cache files on disk.
		webView.clearCache(true);
	}

	private void run(String script) {
		// The result is discarded; WebView requires this call on the UI thread.
		webView.evaluateJavascript(script, null);
	}

	/** The black covers hide the page until the player is ready. */
	private void cover(boolean covered) {
		show(vimeoShadeView, covered);
		// Together with the shade, it blacks out the page until onReady uncovers it.
		vimeoPanelView.setBackgroundColor(covered ? Color.BLACK : Color.TRANSPARENT);
	}

	private static void show(View view, boolean visible) {
		// GONE also gives up the view's layout space.
		view.setVisibility(visible ? VISIBLE : GONE);
	}

	private static String time(float seconds) {
		int s = (int) seconds;
		// Truncates to whole seconds and does not wrap into hours: 125.4 gives 125, which is
		// "2:05", and 3725 gives "62:05".
		return String.format(Locale.US, "%d:%02d", s / 60, s % 60);
	}

	/**
	 * What the page calls, off the UI thread; the listeners and the panel are served on it.
	 */
	public class Bridge {

		@JavascriptInterface
		public void onReady(String duration, float videoWidth, String textTracks) {
			// Parsed on the calling thread. "[]" gives an empty array; bad JSON or a non-numeric
			// duration throws before anything is posted.
			TextTrack[] tracks = new Gson().fromJson(textTracks, TextTrack[].class);
			float seconds = Float.parseFloat(duration);
			handler.post(() -> {
				// 125.4 gives a max of 125.
				vimeoSeekBar.setMax((int) seconds);
				vimeoDurationTimeTextView.setText(time(seconds));
				cover(false);
				// Listeners get the duration string unchanged, not the parsed number.
				for (VimeoPlayerReadyListener listener : readyListeners) listener.onReady(duration, videoWidth, tracks);
			});
		}

		@JavascriptInterface
		public void onInitFailed() {
			handler.post(() -> {
				for (VimeoPlayerReadyListener listener : readyListeners) listener.onInitFailed();
			});
		}

		@JavascriptInterface
		public void onCurrentSecond(float second) {
			handler.post(() -> {
				// A position past the max is clamped by the SeekBar.
				vimeoSeekBar.setProgress((int) second);
				vimeoCurrentTimeTextView.setText(time(second));
				for (VimeoPlayerTimeListener listener : timeListeners) listener.onCurrentSecond(second);
			});
		}

		/** play, pause or ended: the button for the next step shows. */
		@JavascriptInterface
		public void onState(String state) {
			handler.post(() -> {
				// Each known state shows exactly one button; any other string hides all three.
				show(vimeoPlayButton, state.equals("pause"));
				show(vimeoPauseButton, state.equals("play"));
				show(vimeoReplayButton, state.equals("ended"));
			});
		}

		@JavascriptInterface
		public void onError(String method, String error, String message) {
			handler.post(() -> {
				for (VimeoPlayerErrorListener listener : errorListeners) listener.onError(method, error, message);
			});
		}
	}

}
