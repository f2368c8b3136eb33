/*
 * Checks the VimeoPlayer component under Robolectric in native graphics mode, so icon bitmaps keep
 * their real pixel sizes. Each test gets a Screen that records each event with its arguments and
 * sender, an arrangement holding one TextView, and a fresh component. The static isReple flags are
 * reset first because static fields outlive a test. The page's side is simulated through the
 * WebView's Bridge, and idle() runs the main looper so the posted load and callbacks happen before
 * the asserts.
 */
package yt.DeepHost.VimeoPlayer;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static yt.DeepHost.VimeoPlayer.Example.page;
import static yt.DeepHost.VimeoPlayer.Example.web;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.appinventor.components.runtime.AndroidViewComponent;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.ReplForm;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import yt.DeepHost.VimeoPlayer.layout.activity_main;
import yt.DeepHost.VimeoPlayer.layout.isReple;
import yt.DeepHost.VimeoPlayer.library.androidvimeoplayer.listeners.VimeoPlayerReadyListener;
import yt.DeepHost.VimeoPlayer.library.androidvimeoplayer.model.TextTrack;
import yt.DeepHost.VimeoPlayer.library.androidvimeoplayer.view.VimeoPlayerView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VimeoPlayerTest {

	/** A screen whose blocks note each event. */
	public static class Screen extends Form {
		/**
		 * Entries look like "addTimeListener[2.5]".
		 */
		final List<String> events = new ArrayList<>();
		/**
		 * Matches events by index: the component that sent each one.
		 */
		final List<Component> from = new ArrayList<>();

		@Override
		public boolean dispatchEvent(Component component, String eventName, Object... args) {
			from.add(component);
			// List.add returns true, so every event counts as handled.
			return events.add(eventName + Arrays.toString(args));
		}
	}

	/**
	 * A companion screen, for the test of the icon folder.
	 */
	public static class Companion extends ReplForm {
	}

	Screen screen;
	ViewGroup arrangement;
	VimeoPlayer component;

	@Before
	public void setUp() {
		// Without this, the companion test's settings would leak into later tests.
		isReple.isRepl = false;
		isReple.appInventor = false;
		screen = Robolectric.buildActivity(Screen.class).setup().get();
		component = start(screen);
	}

	VimeoPlayer start(Form form) {
		arrangement = new LinearLayout(form);
		// A placeholder child. The first test expects one child afterwards, so Vimeo_Player
		// replaces the arrangement's content rather than adding to it.
		arrangement.addView(new TextView(form));
		form.setContentView(arrangement);
		return new VimeoPlayer(form);
	}

	void play(String id) {
		component.Vimeo_Player(new AndroidViewComponent() {
			@Override
			public View getView() {
				return arrangement;
			}
		}, id);
		// The page load is posted, so it is run before the test looks at it.
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	View find(String tag) {
		return arrangement.findViewWithTag(tag);
	}

	Bitmap icon(String tag) {
		return ((BitmapDrawable) ((ImageView) find(tag)).getDrawable()).getBitmap();
	}

	String asked() {
		// The last script passed to evaluateJavascript.
		return web(arrangement).getLastEvaluatedJavascript();
	}

	@Test
	public void vimeoPlayerPutsThePlayerForTheIdIntoTheArrangement() {
		// 0 until an id is given.
		assertEquals(0, component.Video_ID());
		play("76979871");
		assertEquals(1, arrangement.getChildCount());
		assertTrue(arrangement.getChildAt(0) instanceof activity_main.layout);
		String page = web(arrangement).getLastLoadDataWithBaseURL().data;
		// The component defaults: autoplay on, its own panel, quality 'Auto' and the cache in use.
		assertTrue(page, page.contains("{id: 76979871, autoplay: true, controls: false, quality: 'Auto'"));
		assertEquals(WebSettings.LOAD_DEFAULT, ((android.webkit.WebView) ((VimeoPlayerView) find("vimeoPlayerView")).getChildAt(0)).getSettings().getCacheMode());
		assertEquals(76979871, component.Video_ID());
	}

	/**
	 * The id is parsed as a number, so an empty string throws.
	 */
	@Test(expected = NumberFormatException.class)
	public void anEmptyIdThrows() {
		play("");
	}

	@Test
	public void readyPlaysThenFiresTheEvent() {
		play("1");
		page(arrangement).onReady("125.4", 640, "[]");
		idle();
		// The component's own ready listener plays, then fires its event with no arguments.
		assertEquals("player.play()", asked());
		assertEquals(List.of("addReadyListener[]"), screen.events);
	}

	@Test
	public void readyListenersGetTheTextTracksAndInitFailures() {
		play("1");
		List<String> seen = new ArrayList<>();
		((VimeoPlayerView) find("vimeoPlayerView")).addReadyListener(new VimeoPlayerReadyListener() {
			@Override
			public void onReady(String duration, float videoWidth, TextTrack[] textTracks) {
				seen.add(duration + " " + videoWidth + " " + textTracks[0].language + " " + textTracks[0].kind);
			}
			@Override
			public void onInitFailed() {
				seen.add("failed");
			}
		});
		page(arrangement).onReady("125.4", 640, "[{\"label\":\"English\",\"language\":\"en\",\"kind\":\"subtitles\",\"mode\":\"disabled\"}]");
		// An init failure goes to the same ready listeners.
		page(arrangement).onInitFailed();
		idle();
		// The width float 640 prints as "640.0"; the tracks are parsed from the JSON by Gson.
		assertEquals(List.of("125.4 640.0 en subtitles", "failed"), seen);
	}

	@Test
	public void timeReportsFireTheTimeEvent() {
		play("1");
		page(arrangement).onCurrentSecond(2.5f);
		idle();
		// The time event carries the position as a float.
		assertEquals(List.of("addTimeListener[2.5]"), screen.events);
	}

	@Test
	public void errorsFireTheErrorEvent() {
		play("1");
		page(arrangement).onError("play", "NotAllowedError", "not allowed");
		idle();
		// The error event carries no arguments.
		assertEquals(List.of("addErrorListener[]"), screen.events);
	}

	@Test
	public void eachPlayersEventsComeFromItsOwnComponentOnAScreenWithTwo() {
		play("1");
		View first = arrangement;
		VimeoPlayer firstComponent = component;
		// The second player replaces arrangement and component; reports to the first page must
		// still be credited to the first component.
		component = start(screen);
		play("2");
		page(first).onReady("10", 640, "[]");
		page(first).onCurrentSecond(1);
		page(first).onError("play", "NotAllowedError", "not allowed");
		idle();
		assertEquals(List.of("addReadyListener[]", "addTimeListener[1.0]", "addErrorListener[]"), screen.events);
		assertEquals(List.of(firstComponent, firstComponent, firstComponent), screen.from);
	}

	@Test
	public void theFullscreenButtonSwitchesTheWindowBothWaysAndReloads() {
		play("1");
		// Kept so that each toggle can be shown to reload the page with a new load.
		Object page = web(arrangement).getLastLoadDataWithBaseURL();
		find("vimeoFullscreenButton").performClick();
		idle();
		assertEquals(List.of("onFullScreen[]"), screen.events);
		assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertEquals(5894, screen.getWindow().getDecorView().getSystemUiVisibility());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, screen.getRequestedOrientation());
		// The player fills the height in fullscreen and wraps its content after leaving it.
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, find("vimeoPlayerView").getLayoutParams().height);
		// Reassigns page within the assert, so the exit reload is compared against the fullscreen
		// load.
		assertNotSame(page, page = web(arrangement).getLastLoadDataWithBaseURL());

		find("vimeoFullscreenButton").performClick();
		idle();
		assertEquals(List.of("onFullScreen[]", "onExitFullScreen[]"), screen.events);
		assertEquals(0, screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());
		assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, find("vimeoPlayerView").getLayoutParams().height);
		assertNotSame(page, web(arrangement).getLastLoadDataWithBaseURL());
	}

	@Test
	public void playAndPauseAskThePageOnceThereIsAPlayer() {
		// Before any player exists these must not throw.
		component.Play();
		component.Pause();
		play("1");
		component.Play();
		assertEquals("player.play()", asked());
		component.Pause();
		assertEquals("player.pause()", asked());
	}

	@Test
	public void resumePlaysAndAppliesFullscreenAgainOnlyWhenFullscreen() {
		play("1");
		component.Resume();
		assertEquals("player.play()", asked());
		// Outside fullscreen, Resume only plays and fires nothing.
		assertEquals(List.of(), screen.events);
		find("vimeoFullscreenButton").performClick();
		component.Resume();
		// Once in fullscreen, Resume fires onFullScreen again.
		assertEquals(List.of("onFullScreen[]", "onFullScreen[]"), screen.events);
	}

	@Test
	public void resetUnloadsThePageAndCoversThePanel() {
		play("1");
		page(arrangement).onReady("10", 640, "[]");
		idle();
		component.Reset();
		assertEquals("about:blank", web(arrangement).getLastLoadedUrl());
		// Reset puts the black shade back over the unloaded page.
		assertEquals(VISIBLE, find("vimeoShadeView").getVisibility());
	}

	@Test
	public void clearCacheClearsTheWebViewCache() {
		play("1");
		component.ClearCache();
		assertTrue(web(arrangement).wasClearCacheCalled());
	}

	@Test
	public void thePanelHidesThePageUntilReadyThenFollowsThePlayer() {
		play("1");
		View controls = find("controlsRootView");
		assertEquals(VISIBLE, find("vimeoShadeView").getVisibility());
		// Duration 125.4 and position 62.9 truncate to "2:05", "1:02" and a seek bar max of 125.
		page(arrangement).onReady("125.4", 640, "[]");
		page(arrangement).onCurrentSecond(62.9f);
		idle();
		assertEquals(GONE, find("vimeoShadeView").getVisibility());
		assertEquals("2:05", ((TextView) find("vimeoDurationTimeTextView")).getText().toString());
		assertEquals("1:02", ((TextView) find("vimeoCurrentTimeTextView")).getText().toString());
		// Each tap on the panel toggles the controls, from visible to gone and back.
		find("vimeoPanelView").performClick();
		assertEquals(GONE, controls.getVisibility());
		find("vimeoPanelView").performClick();
		assertEquals(VISIBLE, controls.getVisibility());

		page(arrangement).onState("play");
		idle();
		// The play state shows only the pause button.
		assertEquals(List.of(GONE, VISIBLE, GONE), List.of(find("vimeoPlayButton").getVisibility(), find("vimeoPauseButton").getVisibility(), find("vimeoReplayButton").getVisibility()));
		find("vimeoPauseButton").performClick();
		assertEquals("player.pause()", asked());
		page(arrangement).onState("ended");
		idle();
		assertEquals(List.of(GONE, GONE, VISIBLE), List.of(find("vimeoPlayButton").getVisibility(), find("vimeoPauseButton").getVisibility(), find("vimeoReplayButton").getVisibility()));
		find("vimeoReplayButton").performClick();
		assertEquals("player.setCurrentTime(0);player.play()", asked());

		SeekBar seekBar = (SeekBar) find("vimeoSeekBar");
		assertEquals(125, seekBar.getMax());
		// Calls the listener directly with fromUser true, as a drag would.
		shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 30, true);
		assertEquals("player.setCurrentTime(30)", asked());
	}

	@Test
	public void originalControlsLeaveThePanelOutAndTheFullscreenButtonCanBeHidden() {
		// The view is used on its own, without the component; the setters come before initialize
		// so the page picks them up.
		VimeoPlayerView view = new VimeoPlayerView(screen);
		view.setFullscreenVisibility(false);
		view.setOriginalControls(true);
		view.initialize(false, 5);
		idle();
		assertEquals(GONE, view.findViewWithTag("vimeoFullscreenButton").getVisibility());
		// Child 1 is the panel, which original controls hide.
		assertEquals(GONE, view.getChildAt(1).getVisibility());
		assertTrue(shadowOf((android.webkit.WebView) view.getChildAt(0)).getLastLoadDataWithBaseURL().data.contains("controls: true"));
		// initialize(false, ...) turns the cache off.
		assertEquals(WebSettings.LOAD_NO_CACHE, ((android.webkit.WebView) view.getChildAt(0)).getSettings().getCacheMode());
	}

	@Test
	public void iconsComeFromTheAppsAssetsOutsideTheCompanion() {
		// AppInventor alone is not enough: outside the companion the icons still come from the
		// app's assets.
		component.AppInventor(true);
		play("1");
		assertEquals(96, icon("vimeoPlayButton").getWidth());
	}

	@Test
	public void theCompanionWithAppInventorSetTakesIconsFromItsFolder() throws Exception {
		File folder = new File(Environment.getExternalStorageDirectory(), "AppInventor/assets");
		folder.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(folder, "ic_play.png"))) {
			// Writes a 10 by 10 PNG as the play icon in the companion's asset folder.
			Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		component = start(Robolectric.buildActivity(Companion.class).setup().get());
		component.AppInventor(true);
		play("1");
		assertEquals(10, icon("vimeoPlayButton").getWidth());
		// No pause icon was written there, so it decodes to null.
		assertNull(icon("vimeoPauseButton"));
	}

	@Test
	public void theTestScreenPlays360pAndTogglesFullscreen() {
		ActivityController<yt.DeepHost.VimeoPlayer.Test> controller = Robolectric.buildActivity(yt.DeepHost.VimeoPlayer.Test.class).setup();
		arrangement = controller.get().findViewById(android.R.id.content);
		idle();
		// The Test screen asks for id 12985622 at 360p.
		assertTrue(web(arrangement).getLastLoadDataWithBaseURL().data.contains("{id: 12985622, autoplay: true, controls: false, quality: '360p'"));
		page(arrangement).onReady("60", 640, "[]");
		idle();
		assertEquals("player.play()", asked());
		find("vimeoFullscreenButton").performClick();
		idle();
		assertTrue((controller.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		// The fullscreen reload keeps the same id.
		assertTrue(web(arrangement).getLastLoadDataWithBaseURL().data.contains("{id: 12985622,"));
		controller.pause();
		// Activity pause and resume map to the player's pause and play.
		assertEquals("player.pause()", asked());
		controller.resume();
		assertEquals("player.play()", asked());
	}
}
