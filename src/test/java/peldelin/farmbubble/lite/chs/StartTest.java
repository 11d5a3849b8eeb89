package peldelin.farmbubble.lite.chs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
		assertTrue(GameHost.runLoop(m, () -> m.view.gameContent.gameState == 202, 10000));
		assertTrue(GameHost.runLoop(m, () -> m.view.gameContent.menu != null && m.view.gameContent.menu.menuState == 0, 20000));
		CGameContent c = m.view.gameContent;
		GameHost.stopLoop(m);
		assertEquals(205, c.gameState);
		assertEquals(1, c.menu.menuStyle);
		assertTrue(c.menu.btn_mode_99.bShow && c.menu.btn_mode_classic.bShow);
		assertEquals(101, main.save.getData("soundswitch", 0));
	}
}
