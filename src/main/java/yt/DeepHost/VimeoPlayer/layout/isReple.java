package yt.DeepHost.VimeoPlayer.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Where the control panel's icons come from: in the companion with the AppInventor property set,
 * the companion's asset folder on external storage; otherwise the app's assets. An icon that is not
 * there gives null.
 */
public class isReple {

	public static boolean isRepl = false;
	public static boolean appInventor = false;

	public static Bitmap mode(Context context, String name) {
		if (isRepl && appInventor) {
			return BitmapFactory.decodeFile(new File(Environment.getExternalStorageDirectory(), "AppInventor/assets/" + name).getPath());
		}
		try (InputStream in = context.getAssets().open(name)) {
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			return null;
		}
	}

}
