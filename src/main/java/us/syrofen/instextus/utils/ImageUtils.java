/*
 * Loads images into Bitmaps from the app's bundled assets or from a file path; any exception is
 * logged at debug level and null is returned instead of throwing.
 */
package us.syrofen.instextus.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.InputStream;

public class ImageUtils {

	public static Bitmap getBitmap(Context context, String path,
			boolean minimize) {
		Bitmap bitmap = null;
		// Try-with-resources closes the asset stream once decoding ends, including when it fails.
		try (InputStream is = context.getAssets().open(path)) {

			if (minimize) {
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inDither = false;
				opts.inPurgeable = true;
				opts.inInputShareable = true;
				// Gives the decoder a 16 KB scratch buffer (16 * 1024 = 16384 bytes).
				opts.inTempStorage = new byte[16 * 1024];
				bitmap = BitmapFactory.decodeStream(is, null, opts);
			} else {
				bitmap = BitmapFactory.decodeStream(is);
			}
		} catch (Exception ex) {
			Log.d(ImageUtils.class.getName(), ex.getMessage());
		}
		return bitmap;

	}

	public static Bitmap getBitmap(Context context, String filePath) {
		// Passes minimize as false, so the stream is decoded with default options.
		return getBitmap(context, filePath, false);
	}

	public static Bitmap getBitmapFromFile(Context context, String filePath) {
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeFile(filePath);

		} catch (Exception ex) {
			Log.d(ImageUtils.class.getName(), ex.getMessage());
		}
		return bitmap;
	}
}
