/*
 * Reads screen pixels and density from the Context, then derives a width with 8 dp margins each
 * side and 16:9 heights. For example, at density 2 on a 1080 px screen, ancho is 1048, altoImagen
 * is 589 and alto is 1637.
 */
package yt.DeepHost.VimeoPlayer.layout;

import android.content.Context;
import android.util.DisplayMetrics;

public class design_size {
	
	int width;
	int height;
	float density;
	DisplayMetrics display;
	
	int ancho;
	int alto;
	int altoImagen;
	
	public design_size(Context con){

		display = con.getResources().getDisplayMetrics();
		width = display.widthPixels;
		height = display.heightPixels;

		density = display.density;
		
		ancho = width - (getPixels(8) * 2);
		alto = ancho + ((ancho * 9) / 16);
		altoImagen = (ancho * 9) / 16;
	}
	
	public int getPixels(int dp) {
		// The cast drops any fraction, so 45 dp at density 2.625 gives 118 px.
		return (int) (dp * density);
	}
	
}
