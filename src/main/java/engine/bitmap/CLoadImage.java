/*
 * Decodes an image file into a Bitmap; BitmapFactory returns null when the file cannot be decoded.
 */
package engine.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class CLoadImage {
	public static Bitmap loadLAImage(String filePath) {
		return BitmapFactory.decodeFile(filePath);
	}
}
