/*
 * Runs the game on its own thread. Each pass locks the surface canvas, updates the subclass's
 * state, lets the subclass draw into an off-screen bitmap the size of the surface, and copies that
 * bitmap onto the canvas before posting it. When no canvas can be locked, the game still updates.
 * setRunning(true) must come before start(), and setRunning(false) ends the loop after its current
 * pass. The controller is the only channel from the view's input callbacks into the loop.
 */
package engine.frame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.SurfaceHolder;

/**
 * The game thread: every sleepTime ms it runs update() and then doDraw() on a frame buffer, which is
 * posted to the surface. Input reaches it through controller, filled by CGameView.
 */
public abstract class CGameLoop extends Thread {

	/**
	 * Input from the view, kept until the loop has dispatched it. While closed, the loop ignores it.
	 */
	public class CController {
		public boolean bKey = false;
		public int keyCode = 0;
		public KeyEvent kEvent;
		public boolean bTouch = false;
		public CMotionEvent touchEvent;
		boolean bOpen = false;

		public boolean isOpen() {
			return bOpen;
		}

		public void start() {
			bOpen = true;
		}

		public void close() {
			bOpen = false;
		}

		/**
		 * Only the flags are reset; the last touchEvent, keyCode and kEvent objects stay in place.
		 */
		public void clear() {
			bTouch = false;
			bKey = false;
		}
	}

	public CController controller = new CController();
	public Handler mHandler;
	/**
	 * The pause between passes, in ms; the pass's own work adds to it, so 30 gives at most about
	 * 33 passes a second.
	 */
	public long sleepTime = 30;
	protected SurfaceHolder mSurfaceHolder;
	protected Context mContext;
	boolean bRun = false;
	Bitmap canvasBmp;
	/**
	 * bufCanvas draws into canvasBmp and is rebuilt together with it.
	 */
	Canvas bufCanvas;

	public CGameLoop(SurfaceHolder holder, Context context, Handler handler) {
		mSurfaceHolder = holder;
		mContext = context;
		mHandler = handler;
	}

	public void setRunning(boolean b) {
		bRun = b;
	}

	/**
	 * Drops any input that arrived before the game started.
	 */
	public void doStart() {
		controller.clear();
	}

	public abstract void update();

	public abstract void doDraw(Canvas canvas);

	/**
	 * A copy of the last frame drawn.
	 */
	public Bitmap getCanvasBmp() {
		return canvasBmp.copy(Bitmap.Config.ARGB_8888, false);
	}

	/**
	 * One frame: update, then draw into the frame buffer and onto canvas.
	 */
	public void frame(Canvas canvas) {
		update();
		// The buffer is rebuilt on the first frame and whenever the surface size changes, so
		// doDraw always gets a buffer of full size.
		if (canvasBmp == null || canvasBmp.getWidth() != canvas.getWidth()
				|| canvasBmp.getHeight() != canvas.getHeight()) {
			canvasBmp = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
			bufCanvas = new Canvas(canvasBmp);
		}
		doDraw(bufCanvas);
		canvas.drawBitmap(canvasBmp, 0, 0, null);
	}

	@Override
	public void run() {
		while (bRun) {
			Canvas c = null;
			try {
				// lockCanvas returns null while the surface is unavailable, and that pass then
				// only updates.
				c = mSurfaceHolder.lockCanvas(null);
				synchronized (mSurfaceHolder) {
					if (c != null) {
						frame(c);
					} else {
						update();
					}
				}
			} catch (Exception e) {
				// A failure in one pass is printed, and the loop carries on with the next pass.
				e.printStackTrace();
			} finally {
				// The canvas is unlocked and posted only when the lock succeeded.
				if (c != null) {
					mSurfaceHolder.unlockCanvasAndPost(c);
				}
			}
			try {
				sleep(sleepTime);
			} catch (InterruptedException e) {
			}
		}
	}
}
