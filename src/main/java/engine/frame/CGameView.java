/*
 * Hosts the game's drawing surface and forwards touch and key input into the game loop's
 * controller as pending flags and event data, which the loop thread picks up on its next pass.
 * init() must be called before any surface callbacks arrive.
 */
package engine.frame;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The surface the game loop draws on. Touches and keys are handed to the loop's controller.
 */
public class CGameView extends SurfaceView implements SurfaceHolder.Callback {

	public CGameLoop gameloop;

	public CGameView(Context context) {
		super(context);
	}

	public void init(Context context) {
		getHolder().addCallback(this);
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	public void surfaceCreated(SurfaceHolder holder) {
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (gameloop != null) {
			// Only the latest touch is kept: a new event overwrites one the loop has not yet
			// handled, and getActionMasked gives 0, 1 and 2 for down, up and move.
			gameloop.controller.touchEvent = new CMotionEvent(event.getActionMasked(), event.getX(), event.getY());
			gameloop.controller.bTouch = true;
		}
		// Returning true claims the whole gesture, so the move and up events keep arriving even
		// without a loop.
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (gameloop == null) {
			// Without a loop, keys fall back to the view's default handling; with one, every key
			// is consumed.
			return super.onKeyDown(keyCode, event);
		}
		gameloop.controller.keyCode = keyCode;
		gameloop.controller.kEvent = event;
		gameloop.controller.bKey = true;
		return true;
	}
}
