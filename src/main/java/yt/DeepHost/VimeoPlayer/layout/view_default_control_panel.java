/*
 * Builds a video control panel in code as three full-size layers stacked in one FrameLayout. The
 * back layer is a clickable black backdrop. The middle layer is a frame holding a translucent
 * bottom band, a centred play/pause/replay row and a bottom row with the current time, seek bar,
 * duration and fullscreen button. The front layer is a clickable black shade. Each view that needs
 * to be found again carries a string tag instead of an id, and the order of the addView calls sets
 * both drawing order and which layer gets touches first.
 */
package yt.DeepHost.VimeoPlayer.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class view_default_control_panel  {	

	public static design_size size;
	
	public static class layout extends FrameLayout {
		
		public layout(Context context) {
			super(context);
			// Must run before any size.getPixels call below, because on the first construction the
			// static field is otherwise null.
			size =  new design_size(context);
			setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

			View vimeoPanelView = new View(context);
			vimeoPanelView.setTag("vimeoPanelView");
			vimeoPanelView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			vimeoPanelView.setBackgroundColor(Color.BLACK);
			// Clickable and focusable, so touches reaching this backdrop are consumed here and not
			// passed behind the panel.
			vimeoPanelView.setClickable(true);
			vimeoPanelView.setFocusable(true);

			FrameLayout controlsRootView = new FrameLayout(context);
			controlsRootView.setTag("controlsRootView");
			controlsRootView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

			View bottomBarView = new View(context);
			// 45 dp matches the fullscreen button's size, the tallest fixed item in the control
			// row laid over this band.
			FrameLayout.LayoutParams bottomBarView_param =new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, size.getPixels(45));
			bottomBarView_param.gravity = Gravity.BOTTOM;
			bottomBarView.setLayoutParams(bottomBarView_param);
			bottomBarView.setBackgroundColor(Color.BLACK);
			// The view's alpha, not its colour, makes this a faint black band.
			bottomBarView.setAlpha(0.3f);

			LinearLayout play_layout = new LinearLayout(context);
			FrameLayout.LayoutParams play_layout_param =new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			play_layout_param.gravity = Gravity.CENTER;
			play_layout.setLayoutParams(play_layout_param);
			// The row already fills the frame, so this inner gravity is what actually centres the
			// buttons, not the layout gravity above.
			play_layout.setGravity(Gravity.CENTER);
			play_layout.setOrientation(LinearLayout.HORIZONTAL);

			ImageView vimeoPlayButton = new ImageView(context);
			vimeoPlayButton.setTag("vimeoPlayButton");
			// A 70 dp square with 8 dp padding on each side leaves a 54 dp area for the image.
			vimeoPlayButton.setLayoutParams(new LinearLayout.LayoutParams(size.getPixels(70), size.getPixels(70)));
			vimeoPlayButton.setPadding(size.getPixels(8), size.getPixels(8), size.getPixels(8), size.getPixels(8));
			// The bitmap is loaded through isReple.mode by asset file name, like the other icons.
			vimeoPlayButton.setImageBitmap(isReple.mode(context, "ic_play.png"));

			ImageView vimeoPauseButton = new ImageView(context);
			vimeoPauseButton.setTag("vimeoPauseButton");
			vimeoPauseButton.setLayoutParams(new LinearLayout.LayoutParams(size.getPixels(70), size.getPixels(70)));
			vimeoPauseButton.setPadding(size.getPixels(8), size.getPixels(8), size.getPixels(8), size.getPixels(8));
			vimeoPauseButton.setImageBitmap(isReple.mode(context, "ic_pause.png"));
			// At start only the play button takes space, so it sits centered.
			vimeoPauseButton.setVisibility(View.GONE);

			ImageView vimeoReplayButton = new ImageView(context);
			vimeoReplayButton.setTag("vimeoReplayButton");
			vimeoReplayButton.setLayoutParams(new LinearLayout.LayoutParams(size.getPixels(70), size.getPixels(70)));
			vimeoReplayButton.setPadding(size.getPixels(8), size.getPixels(8), size.getPixels(8), size.getPixels(8));
			vimeoReplayButton.setImageBitmap(isReple.mode(context, "ic_replay.png"));
			// Replay also starts GONE. If two buttons were visible, they would sit side by side
			// around the centre.
			vimeoReplayButton.setVisibility(View.GONE);

			play_layout.addView(vimeoPlayButton);
			play_layout.addView(vimeoPauseButton);
			play_layout.addView(vimeoReplayButton);

			LinearLayout control_layout = new LinearLayout(context);
			FrameLayout.LayoutParams control_layout_param =new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			control_layout_param.gravity = Gravity.BOTTOM;
			control_layout.setLayoutParams(control_layout_param);
			control_layout.setGravity(Gravity.CENTER_VERTICAL);
			control_layout.setOrientation(LinearLayout.HORIZONTAL);

			// Child order is drawing order, so the band is drawn first and the control row lands
			// on top of it.
			controlsRootView.addView(bottomBarView);
			controlsRootView.addView(play_layout);
			controlsRootView.addView(control_layout);

			TextView vimeoCurrentTimeTextView = new TextView(context);
			vimeoCurrentTimeTextView.setTextColor(Color.WHITE);
			vimeoCurrentTimeTextView.setTag("vimeoCurrentTimeTextView");
			vimeoCurrentTimeTextView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			vimeoCurrentTimeTextView.setGravity(Gravity.CENTER_VERTICAL);
			vimeoCurrentTimeTextView.setPadding(size.getPixels(8), size.getPixels(8), size.getPixels(8), size.getPixels(8));
			// Shows 0:00 before any time is set, as the duration label does.
			vimeoCurrentTimeTextView.setText("0:00");
			// The int overload uses scaled pixels, so 12 follows the user's font scale.
			vimeoCurrentTimeTextView.setTextSize(12);

			SeekBar vimeoSeekBar = new SeekBar(context);
			vimeoSeekBar.setTag("vimeoSeekBar");
			// Zero width with weight 1 makes the seek bar take whatever width the time labels and
			// fullscreen button leave.
			vimeoSeekBar.setLayoutParams(new LinearLayout.LayoutParams(size.getPixels(0), LayoutParams.WRAP_CONTENT, 1));
			// There is no side padding, so the track meets the labels' own 8 dp padding, and the 8
			// dp above and below adds height.
			vimeoSeekBar.setPadding(0, size.getPixels(8), 0, size.getPixels(8));

			TextView vimeoDurationTimeTextView = new TextView(context);
			vimeoDurationTimeTextView.setTextColor(Color.WHITE);
			vimeoDurationTimeTextView.setTag("vimeoDurationTimeTextView");
			vimeoDurationTimeTextView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			vimeoDurationTimeTextView.setGravity(Gravity.CENTER_VERTICAL);
			vimeoDurationTimeTextView.setPadding(size.getPixels(8), size.getPixels(8), size.getPixels(8), size.getPixels(8));
			vimeoDurationTimeTextView.setText("0:00");
			vimeoDurationTimeTextView.setTextSize(12);

			ImageView vimeoFullscreenButton = new ImageView(context);
			vimeoFullscreenButton.setTag("vimeoFullscreenButton");
			vimeoFullscreenButton.setLayoutParams(new LinearLayout.LayoutParams(size.getPixels(45), size.getPixels(45)));
			vimeoFullscreenButton.setPadding(size.getPixels(8), size.getPixels(8), size.getPixels(8), size.getPixels(8));
			vimeoFullscreenButton.setImageBitmap(isReple.mode(context, "ic_fullscreen.png"));

			control_layout.addView(vimeoCurrentTimeTextView);
			control_layout.addView(vimeoSeekBar);
			control_layout.addView(vimeoDurationTimeTextView);
			control_layout.addView(vimeoFullscreenButton);

			View vimeoShadeView = new View(context);
			vimeoShadeView.setTag("vimeoShadeView");
			// Fills the whole panel in black, and because it is added last it draws over the
			// backdrop and every control.
			vimeoShadeView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			vimeoShadeView.setBackgroundColor(Color.BLACK);
			// While visible and clickable, it takes touches aimed at the buttons beneath it.
			vimeoShadeView.setClickable(true);
			vimeoShadeView.setFocusable(true);

			// Back to front: backdrop, controls, shade. Reordering these changes what covers what
			// and which view receives touches.
			addView(vimeoPanelView);
			addView(controlsRootView);
			addView(vimeoShadeView);
	
		}
		
	}
	
}
