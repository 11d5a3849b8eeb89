/*
 * Checks the start with the view's own loop thread: the logo must come within 10 s, then the main
 * menu must slide in and rest within 20 s. The content is taken and the loop is stopped before any
 * state is read, so the thread can no longer change what is asserted. Last, it checks that the
 * start menu shows both mode buttons and that sound is open after a fresh start.
 */
package peldelin.farmbubble.lite.chs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import engine.data.CData;
import engine.frame.ui.menu.CMenu;
import engine.gamecode.CGameContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h854dp-mdpi", shadows = GameHost.CanvasSurface.class)
public class StartTest {
	@Test
	public void launchShowsLogoThenSlidesInMainMenu() throws Exception {
		main m = GameHost.launch();
		assertTrue(GameHost.runLoop(m, () -> m.view.gameContent.gameState == CData.GS_LOGO, 10000));
		assertTrue(GameHost.runLoop(m, () -> m.view.gameContent.menu != null && m.view.gameContent.menu.menuState == CMenu.MS_SHOW, 20000));
		CGameContent c = m.view.gameContent;
		GameHost.stopLoop(m);
		assertEquals(CData.GS_MENU, c.gameState);
		assertEquals(CData.MENU_STYLE_START, c.menu.menuStyle);
		assertTrue(c.menu.btn_mode_99.bShow && c.menu.btn_mode_classic.bShow);
		assertEquals(CData.SWITCH_OPEN, main.save.getData("soundswitch", 0));
	}
}
