/*
 * Turns any drawable into a bitmap: a bitmap drawable gives up its own bitmap, and any other
 * drawable is rendered onto a new ARGB bitmap.
 */
package engine.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class Convert {
	/**
	 * A BitmapDrawable gives its own bitmap; any other drawable is drawn at its intrinsic size.
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// The drawable needs a positive intrinsic size, because createBitmap rejects a zero or
		// negative width or height.
		Bitmap bmp = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		// A drawable paints only inside its bounds, so without this call nothing would land on the
		// new bitmap.
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);
		return bmp;
	}
}
