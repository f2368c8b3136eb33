/*
 * Prints a walkthrough under Robolectric without asserting anything. A Form subclass prints every
 * event dispatched to it, and the VimeoPlayer component is placed in a plain LinearLayout. The
 * page's side is played by calling the WebView's Bridge directly. Because the page load and the
 * Bridge callbacks are posted to the main looper, each step idles it before printing. It ends by
 * starting the Test activity and driving it the same way.
 */
package yt.DeepHost.VimeoPlayer;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.appinventor.components.runtime.AndroidViewComponent;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.Form;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import yt.DeepHost.VimeoPlayer.library.androidvimeoplayer.view.VimeoPlayerView;

/**
 * The README's start. It does App Inventor's part (a screen whose blocks print each event, an
 * arrangement, the component and its blocks) and the Vimeo page's part (its reports through the
 * view's bridge), then starts the Test screen as Android would.
 * Run: mvn test -Dtest=Example -Dvideo=76979871
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

	/** A screen whose blocks print each event that reaches them. */
	public static class Screen extends Form {
		@Override
		public boolean dispatchEvent(Component component, String eventName, Object... args) {
			System.out.println("screen received " + eventName + Arrays.toString(args));
			// true tells the dispatcher the event was handled.
			return true;
		}
	}

	/** The WebView of the player in a layout: what the view asked of the page. */
	static ShadowWebView web(View layout) {
		// The player view is found by tag; its WebView is child 0.
		return shadowOf((WebView) ((VimeoPlayerView) layout.findViewWithTag("vimeoPlayerView")).getChildAt(0));
	}

	/** The bridge through which the page reports. */
	static VimeoPlayerView.Bridge page(View layout) {
		// The Bridge instance the view registered under the name bridge.
		return (VimeoPlayerView.Bridge) web(layout).getJavascriptInterface("bridge");
	}

	static void print(String what, View layout) {
		// Runs posted callbacks first, for example the play that the component asks for on ready.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println(what + ": page asked to run " + web(layout).getLastEvaluatedJavascript());
	}

	static String loaded(View layout) {
		String page = web(layout).getLastLoadDataWithBaseURL().data;
		// Cuts out the player options object: from "{id" up to the "}" of the first "});", so
		// "...{id: 1, ..., responsive: true});" gives "{id: 1, ..., responsive: true}".
		return page.substring(page.indexOf("{id"), page.indexOf("});") + 1);
	}

	@Test
	public void run() {
		// setup drives the activity through create, start and resume.
		Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
		LinearLayout arrangement = new LinearLayout(screen);
		screen.setContentView(arrangement);
		VimeoPlayer component = new VimeoPlayer(screen);
		System.out.println("Video_ID before Vimeo_Player: " + component.Video_ID());

		// -Dvideo overrides the default id.
		String id = System.getProperty("video", "76979871");
		System.out.println("Vimeo_Player(arrangement, \"" + id + "\")");
		component.Vimeo_Player(new AndroidViewComponent() {
			@Override
			public View getView() {
				return arrangement;
			}
		}, id);
		// The page load was only posted; idling runs it.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("page loaded: " + loaded(arrangement));
		// The cast fails if the panel's icon is not a bitmap drawable.
		Bitmap icon = ((BitmapDrawable) ((ImageView) arrangement.findViewWithTag("vimeoPlayButton")).getDrawable()).getBitmap();
		System.out.println("panel's play icon, from the app's assets: " + icon.getWidth() + "x" + icon.getHeight());

		// Acts as the page: duration as a string, width, and text tracks as JSON.
		page(arrangement).onReady("125.4", 640, "[{\"label\":\"English\",\"language\":\"en\",\"kind\":\"subtitles\",\"mode\":\"disabled\"}]");
		print("ready", arrangement);
		page(arrangement).onCurrentSecond(1.5f);
		page(arrangement).onCurrentSecond(2.5f);
		// The time reports reach the screen only once the looper runs them.
		shadowOf(Looper.getMainLooper()).idle();
		// The first press enters fullscreen and the second leaves it, so the flag and orientation
		// print both ways.
		for (int press = 1; press <= 2; press++) {
			arrangement.findViewWithTag("vimeoFullscreenButton").performClick();
			boolean flag = (screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
			System.out.println("fullscreen press " + press + ": window fullscreen " + flag + ", orientation " + screen.getRequestedOrientation());
		}
		component.Pause();
		print("Pause", arrangement);
		System.out.println("Video_ID: " + component.Video_ID());

		System.out.println("starting the Test screen");
		// The Test activity builds its own player in its content view.
		ActivityController<yt.DeepHost.VimeoPlayer.Test> test = Robolectric.buildActivity(yt.DeepHost.VimeoPlayer.Test.class).setup();
		View content = test.get().findViewById(android.R.id.content);
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("Test page loaded: " + loaded(content));
		page(content).onReady("60", 640, "[]");
		print("Test ready", content);
		// The lifecycle pause is expected to ask the page to pause.
		test.pause();
		print("Test paused", content);
	}
}
