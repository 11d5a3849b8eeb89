/*
 * Hosts the game for the tests: `launch` starts main with a media provider, and `CanvasSurface`
 * makes the surface draw into the shared `screen` bitmap. The game is driven in one of two ways.
 * `runLoop` and `stopLoop` let the view's own loop thread run while the test thread idles the main
 * looper. `content` instead builds a `CGameContent` that the test thread steps itself with
 * `frames`, `touch`, `play` and `press`. The two ways should not be mixed on one view, because
 * `content` replaces the view's `gameContent` and `gameloop`.
 */
package peldelin.farmbubble.lite.chs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import engine.bitmap.CMotion;
import engine.data.CData;
import engine.frame.CGameLoop;
import engine.frame.ui.menu.CMenu;
import engine.gamecode.CGameContent;
import engine.gamecode.CView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * Does the host's part for tests and the start: the media provider, the surface's canvas, the
 * surface callback and idling the main looper while the game runs.
 */
public class GameHost {
	/**
	 * Sized 480x854 to match the display qualifiers the tests use.
	 */
	public static final Bitmap screen = Bitmap.createBitmap(480, 854, Bitmap.Config.ARGB_8888);
	/**
	 * Every `lockCanvas` returns this same canvas, so all drawing through the surface ends up in
	 * `screen`.
	 */
	static final Canvas canvas = new Canvas(screen);
	public static main activity;

	/** A SurfaceView whose holder hands out a canvas over {@link #screen}. */
	@Implements(SurfaceView.class)
	public static class CanvasSurface extends ShadowSurfaceView {
		final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
			@Override
			public Canvas lockCanvas() {
				return canvas;
			}

			@Override
			public Canvas lockCanvas(Rect dirty) {
				return canvas;
			}
		};

		@Implementation
		@Override
		protected SurfaceHolder getHolder() {
			return holder;
		}
	}

	public static main launch() {
		// Any data source gets a duration of 500 ms and no preparation delay, so the game's sounds
		// can be loaded.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
		// Kept so that `touch` can send events through this activity's view.
		activity = Robolectric.buildActivity(main.class).setup().get();
		return activity;
	}

	/** Starts the view's own loop thread and idles the main looper until done holds (or ms pass). */
	public static boolean runLoop(main m, BooleanSupplier done, long ms) throws InterruptedException {
		// Calling `surfaceCreated` by hand happens only once, while the view has no content yet.
		if (m.view.gameContent == null)
			m.view.surfaceCreated(m.view.getHolder());
		long end = System.currentTimeMillis() + ms;
		// The deadline is on the wall clock. Idling every 10 ms runs what the loop thread posts to
		// the main handler, since Robolectric's main looper runs nothing on its own.
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
		// Returns false when time ran out before `done` held, so callers can assert on it.
		return done.getAsBoolean();
	}

	public static void stopLoop(main m) throws InterruptedException {
		// The running flag must be cleared before the join, or the join would wait forever.
		m.view.gameloop.setRunning(false);
		m.view.gameloop.join();
	}

	/** The view's content, driven from the test thread (no loop thread), up to the resting main menu. */
	public static CGameContent content(main m) throws Exception {
		CView v = m.view;
		// `mHandler` is private in `CView`, so it is read by reflection.
		Field f = CView.class.getDeclaredField("mHandler");
		f.setAccessible(true);
		CGameContent c = new CGameContent(v.getHolder(), m, (Handler) f.get(v));
		// Setting both fields sends the view's touches to this content, and no loop thread is ever
		// started for it.
		v.gameContent = c;
		v.gameloop = c;
		// Stops after 30 s even if the menu never rests; the content is returned either way,
		// unchecked.
		long end = System.currentTimeMillis() + 30000;
		while (!(c.gameState == CData.GS_MENU && c.menu != null && c.menu.menuState == CMenu.MS_SHOW)
				&& System.currentTimeMillis() < end) {
			frames(c, 1);
			Thread.sleep(5);
		}
		return c;
	}

	/**
	 * Legacy graphics keep every draw in the bitmap's description, so each frame gets a fresh screen
	 * and frame buffer, which keeps a frame's cost from growing with the frames before it.
	 */
	public static void frames(CGameContent c, int n) {
		try {
			for (int i = 0; i < n; i++) {
				// Each frame draws into a fresh, unused canvas.
				c.frame(new Canvas(Bitmap.createBitmap(480, 854, Bitmap.Config.ARGB_8888)));
				Bitmap buf = Bitmap.createBitmap(480, 854, Bitmap.Config.ARGB_8888);
				// `canvasBmp` and `bufCanvas` are private fields of `CGameLoop`, replaced after
				// every frame.
				field("canvasBmp").set(c, buf);
				field("bufCanvas").set(c, new Canvas(buf));
				shadowOf(Looper.getMainLooper()).idle();
			}
		} catch (ReflectiveOperationException e) {
			// A missing or renamed field fails the test as an AssertionError.
			throw new AssertionError(e);
		}
	}

	static Field field(String name) throws NoSuchFieldException {
		Field f = CGameLoop.class.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	/** A touch through the view, as the player gives it, then one frame. */
	public static void touch(CGameContent c, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		// Actions 0 and 1 are `ACTION_DOWN` and `ACTION_UP`; down time and event time are both
		// now, and there is no meta state.
		MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
		activity.view.onTouchEvent(e);
		e.recycle();
		frames(c, 1);
	}

	/**
	 * Starts a mode from the main menu's button (null: the round that the program started) and plays
	 * past the first-play hint and ready/go.
	 */
	public static void play(CGameContent c, CMotion mode) {
		if (mode != null)
			press(c, mode);
		// Waits at most 100 frames for the content to switch to the game.
		for (int i = 0; i < 100 && c.gameState != CData.GS_GAME; i++)
			frames(c, 1);
		assertEquals(CData.GS_INIT, c.game.gameState);
		// A full tap at (240, 800) is the touch that gets past the first-play hint.
		touch(c, 0, 240, 800);
		touch(c, 1, 240, 800);
		// Advancing the clock by twice `READY_GO_TIME` plus 100 ms lets the next frame pass
		// ready/go.
		ShadowSystemClock.advanceBy(Duration.ofMillis(2 * CData.READY_GO_TIME + 100));
		frames(c, 1);
		assertEquals(CData.GS_GAME, c.game.gameState);
	}

	/** Runs frames until the menu rests shown. */
	public static void settle(CGameContent c) {
		// Gives up after 100 frames without failing, so a caller must check `menuState` itself.
		for (int i = 0; i < 100 && c.menu.menuState != CMenu.MS_SHOW; i++)
			frames(c, 1);
	}

	public static void press(CGameContent c, CMotion button) {
		// Tapping down then up at the button's middle runs one frame after each.
		touch(c, 0, button.getMidX(), button.getMidY());
		touch(c, 1, button.getMidX(), button.getMidY());
	}
}
