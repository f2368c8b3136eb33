/*
 * Builds in code a black LinearLayout that is full width with content height and holds one
 * VimeoPlayerView. The player is set to autoplay, shows its fullscreen control and has its
 * original controls off.
 */
package yt.DeepHost.VimeoPlayer.layout;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;

import yt.DeepHost.VimeoPlayer.library.androidvimeoplayer.view.VimeoPlayerView;

public class activity_main  {	

	public static design_size size;
	
	public static class layout extends LinearLayout {
		
		public layout(Context con) {
			super(con);
			// Each construction replaces the shared static size, so it holds the metrics of the
			// most recent Context.
			size =  new design_size(con);
			setBackgroundColor(Color.BLACK);
			// Full width, with height following the player.
			setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

			VimeoPlayerView vimeoPlayerView = new VimeoPlayerView(con);
			// No id is set, so finding this player depends on this exact tag string.
			vimeoPlayerView.setTag("vimeoPlayerView");
			vimeoPlayerView.setAutoPlay(true);
			vimeoPlayerView.setFullscreenVisibility(true);
			vimeoPlayerView.setOriginalControls(false);
			vimeoPlayerView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

			addView(vimeoPlayerView);
			
		}
		
	}
	
}
