/*
 * Steps a black overlay's opacity once a frame and paints it over the whole canvas. fadeIn and
 * fadeOut only set the state, so listener must be called every frame for alpha to move.
 */
package engine.frame.ui;

import android.graphics.Canvas;
import android.graphics.Color;

import engine.frame.CGameLoop;

/**
 * Black overlay between screens. state: 1 fading in, 2 fading out, 3 shown (no overlay), 4 faded out
 * (fully black). alpha is the overlay's opacity, stepped once a frame by listener.
 */
public class CFade {
	public static final int FS_FADEIN = 1;
	public static final int FS_FADEOUT = 2;
	public static final int FS_SHOWN = 3;
	public static final int FS_OUT = 4;
	public static final int STEP = 32;

	public int state = FS_SHOWN;
	public int alpha = 0;
	CGameLoop parent;

	public CFade(CGameLoop loop) {
		parent = loop;
	}

	public void fadeIn() {
		state = FS_FADEIN;
	}

	public void fadeOut() {
		state = FS_FADEOUT;
	}

	/**
	 * With STEP at 32, fading out from 0 passes 32, 64 and on up to 224, and the eighth call's 256
	 * is clamped to 255. Fading in from 255 reaches -1 on the eighth call and is clamped to 0. In
	 * the other states nothing changes.
	 */
	public void listener() {
		switch (state) {
		case FS_FADEIN:
			alpha -= STEP;
			if (alpha <= 0) {
				alpha = 0;
				state = FS_SHOWN;
			}
			break;
		case FS_FADEOUT:
			alpha += STEP;
			if (alpha >= 255) {
				alpha = 255;
				state = FS_OUT;
			}
			break;
		}
	}

	public void draw(Canvas canvas) {
		canvas.drawColor(Color.argb(alpha, 0, 0, 0));
	}

	public void release() {
		parent = null;
	}
}
