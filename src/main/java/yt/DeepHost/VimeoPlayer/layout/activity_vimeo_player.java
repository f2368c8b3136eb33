/*
 * Builds a black FrameLayout that fills its parent and holds a single VimeoPlayerView, also
 * filling it, with none of the player's settings changed.
 */
package yt.DeepHost.VimeoPlayer.layout;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import yt.DeepHost.VimeoPlayer.library.androidvimeoplayer.view.VimeoPlayerView;

public class activity_vimeo_player  {	

	public static design_size size;	

	public static class layout extends FrameLayout {

		public layout(Context con) {
			super(con);
			// Overwrites the static size shared by every instance, so the last layout built wins.
			size =  new design_size(con);
			// MATCH_PARENT on both axes, so the player fills the whole screen area.
			setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			setBackgroundColor(Color.BLACK);

			VimeoPlayerView vimeoPlayerView = new VimeoPlayerView(con);
			vimeoPlayerView.setTag("vimeoPlayerView");
			// FrameLayout turns these LinearLayout params into its own, keeping width and height
			// with no gravity.
			vimeoPlayerView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

			addView(vimeoPlayerView);

		}

	}

}
