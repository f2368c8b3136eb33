/*
 * Creates a bare LinearLayout with no children, only refreshing the shared static size from the
 * Context.
 */
package yt.DeepHost.VimeoPlayer.layout;

import android.content.Context;
import android.widget.LinearLayout;

public class empty  {	

	public static design_size size;
	
	public static class layout extends LinearLayout {
		
		public layout(Context con) {
			super(con);
			size =  new design_size(con);
			
		}
		
	}
	
}
