/*
 * Renders the start to PNG files rather than checking it: main runs on its own loop thread with
 * native graphics, so `screen` holds real pixels. `runLoop` waits first for the logo and then for
 * the rested menu; the calls with a condition that never holds just let 500 ms and 1000 ms pass so
 * the picture has time to be drawn. The results of `runLoop` are ignored, so a timeout still
 * writes whatever is on screen.
 */
package peldelin.farmbubble.lite.chs;

import android.graphics.Bitmap;

import engine.data.CData;
import engine.frame.ui.menu.CMenu;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (see README): launches main on a 480x854 display with its own loop thread and writes
 * what the screen shows, the logo and then the main menu, to target/start-*.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h854dp-mdpi", shadows = GameHost.CanvasSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		main m = GameHost.launch();
		GameHost.runLoop(m, () -> m.view.gameContent.gameState == CData.GS_LOGO, 3000);
		GameHost.runLoop(m, () -> false, 500);
		save(m, "target/start-logo.png");
		GameHost.runLoop(m, () -> m.view.gameContent.menu != null && m.view.gameContent.menu.menuState == CMenu.MS_SHOW, 8000);
		GameHost.runLoop(m, () -> false, 1000);
		save(m, "target/start-menu.png");
		GameHost.stopLoop(m);
	}

	static void save(main m, String path) throws Exception {
		Bitmap copy;
		// The copy is taken under the holder's monitor, and the PNG is encoded from the copy, not
		// from `screen`, which the loop thread keeps drawing into.
		synchronized (m.view.getHolder()) {
			copy = GameHost.screen.copy(Bitmap.Config.ARGB_8888, false);
		}
		// Throws if the target folder does not exist.
		try (FileOutputStream out = new FileOutputStream(new File(path))) {
			copy.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("start: wrote " + path);
	}
}
