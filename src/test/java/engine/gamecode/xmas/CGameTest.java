/*
 * Drives the bubble game under Robolectric. start launches main and picks a mode; board and shoot
 * then set the balls, the gun's style and its angle by hand, and shoot fires with a touch. until
 * runs single frames with a real sleep and fails after 300 of them, while advance moves
 * Robolectric's clock and runs one frame. The tests cover groups that boom and balls that fall,
 * losing at the bottom line with the best score kept, pause and resume, the help path with wall
 * bounces, and the three props.
 */
package engine.gamecode.xmas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import engine.data.CData;
import engine.frame.ui.menu.CMenu;
import engine.gamecode.CGameContent;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import peldelin.farmbubble.lite.chs.GameHost;
import peldelin.farmbubble.lite.chs.main;

/**
 * Plays through main's menu. The board, the gun's ball and its angle are set by hand; the gun is
 * at x 236, so a ball shot straight up stops at the top in cell (0,3), or under a ball at (0,3) or
 * (0,4) in cell (1,3).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h854dp-mdpi", shadows = GameHost.CanvasSurface.class)
public class CGameTest {
	CGameContent c;
	CGame g;

	/**
	 * Waits for bCanShot so that the board is ready before a test overwrites it.
	 */
	void start(boolean classic) throws Exception {
		c = GameHost.content(GameHost.launch());
		GameHost.play(c, classic ? c.menu.btn_mode_classic : c.menu.btn_mode_99);
		g = c.game;
		until(() -> g.bCanShot);
	}

	void readyGo() throws Exception {
		// The ready sign shows while the game is paused. Two clock steps of READY_GO_TIME, each
		// followed by a frame, move it on until the game runs and can shoot.
		until(() -> c.gameState == CData.GS_GAME && g.gameState == CData.GS_PAUSE && g.ready.bShow);
		advance(CData.READY_GO_TIME);
		advance(CData.READY_GO_TIME);
		until(() -> g.gameState == CData.GS_GAME && g.bCanShot);
	}

	/** Runs frames until b holds; booms animate by the wall clock, hence the sleep. */
	void until(BooleanSupplier b) throws Exception {
		for (int i = 0; !b.getAsBoolean(); i++) {
			// Fails the test after 300 frames, about six seconds at 20 ms each, instead of
			// hanging.
			assertTrue(i < 300);
			GameHost.frames(c, 1);
			Thread.sleep(20);
		}
	}

	void advance(long ms) {
		// Only the shadow clock moves; the single frame lets the game read the new time.
		ShadowSystemClock.advanceBy(Duration.ofMillis(ms));
		GameHost.frames(c, 1);
	}

	CItem cell(int row, int col) {
		return g.board.lineList.get(row).itemList.get(col);
	}

	/** Empties the board, then puts {row, col, style} balls. */
	void board(int[]... balls) {
		// Every cell is hidden first, so only the listed balls are left.
		for (CLine line : g.board.lineList)
			for (CItem it : line.itemList)
				it.hide();
		for (int[] b : balls)
			cell(b[0], b[1]).show(b[2]);
	}

	/** Shoots style at angle by a touch above the bottom line; returns once the ball has landed. */
	void shoot(int style, float angle) throws Exception {
		g.arrow.setCurStyle(style);
		g.arrow.angle = angle;
		// The aim comes from the angle set above, not from the touch point, which only needs to
		// lie above the bottom line.
		GameHost.touch(c, 0, 240, 300);
		GameHost.touch(c, 1, 240, 300);
		// Returns as soon as the ball stops, before booms and falls are over; settle waits for
		// those.
		until(() -> !g.ball.bMove);
	}

	void settle() throws Exception {
		// Also ends when the game leaves play, as it does after a loss.
		until(() -> g.bCanShot || g.gameState != CData.GS_GAME);
	}

	@Test
	public void shotCompletingGroupBoomsScoresAndCutOffBallsFall() throws Exception {
		start(true);
		// The shot lands at (0,3) beside the style-0 balls at (0,1) and (0,2), which makes three.
		// (1,1) loses its hold to the top when that group goes, so it falls; (0,6) is apart and
		// stays.
		board(new int[] {0, 1, 0}, new int[] {0, 2, 0}, new int[] {1, 1, 1}, new int[] {0, 6, 2});
		shoot(0, 0);
		for (int col = 1; col <= 3; col++)
			assertEquals(CItem.STATE_BOOM, cell(0, col).state);
		assertEquals(CItem.STATE_NORMAL, cell(1, 1).state);
		settle();
		assertEquals(CItem.STATE_HIDE, cell(1, 1).state);
		assertEquals(CItem.STATE_NORMAL, cell(0, 6).state);
		// 3 booms at SCORE_BOOM plus 1 fall at SCORE_DOWN. Since the score started at 0, addNum
		// shows the whole of it.
		assertEquals(3 * CGame.SCORE_BOOM + CGame.SCORE_DOWN, g.score);
		assertTrue(g.addNum.IsShow());
		assertEquals(g.score, g.addNum.showNum);
	}

	/** A chain hanging from the top down to row 11 crosses the bottom line once a shot settles. */
	void loseAfter(long ms) throws Exception {
		// In this mode the time played is the score, so the clock step ms becomes the score: 5000
		// here, 2000 later.
		advance(ms);
		// Twelve balls in column 0 alternate styles 1 and 2 (row 0 is 1, row 1 is 2), so none
		// match. The style-3 shot at (0,3) booms nothing, and the chain stays hung across the
		// bottom line.
		int[][] chain = new int[12][];
		for (int row = 0; row < 12; row++)
			chain[row] = new int[] {row, 0, 1 + row % 2};
		board(chain);
		shoot(3, 0);
		until(() -> g.gameState == CData.GS_OVER);
		assertTrue(g.over.bShow);
		// One more second on the clock takes the over screen back to the menu.
		advance(CData.ONE_SEC);
		assertEquals(CData.GS_MENU, c.gameState);
	}

	@Test
	public void reachingBottomEndsGameAndKeepsOnlyHigherBest() throws Exception {
		start(false);
		loseAfter(5000);
		// BEST_SCORE1 takes the best of this 99-ball game; BEST_SCORE0 stays 0.
		assertEquals(5000, main.save.getData("BEST_SCORE1", 0L));
		assertEquals(0, main.save.getData("BEST_SCORE0", 0L));
		assertEquals(CData.MENU_STYLE_LOSS, c.menu.menuStyle);

		until(() -> c.menu.menuState == CMenu.MS_SHOW);
		GameHost.press(c, c.menu.btn[0]);
		readyGo();
		// The stored 5000 is shown as 00:05:00.
		assertEquals("00:05:00", g.strBestScore);
		loseAfter(2000);
		assertEquals(2000, c.icurScore);
		// The lower 2000 leaves the best at 5000, and the menu takes the over style instead of the
		// loss style.
		assertEquals(5000, main.save.getData("BEST_SCORE1", 0L));
		assertEquals(CData.MENU_STYLE_OVER, c.menu.menuStyle);
	}

	@Test
	public void pauseThenResumeReturnsToPlay() throws Exception {
		start(false);
		GameHost.press(c, g.pause);
		assertEquals(CData.GS_MENU, c.gameState);
		assertEquals(CData.MENU_STYLE_PAUSE, c.menu.menuStyle);
		assertFalse(g.pause.bBtnRun);
		until(() -> c.menu.menuState == CMenu.MS_SHOW);
		// This span of time later sets the ball off; here it passes while paused and must not
		// count toward that.
		advance(CData.timeArr[0][0] * 100L);

		GameHost.press(c, c.menu.btn[0]);
		until(() -> c.gameState == CData.GS_GAME);
		assertTrue(g.pause.bBtnRun);
		assertEquals(0, g.score);
		assertFalse(g.ball.bMove);
		// After the same span of play the ball moves with no touch at all.
		advance(CData.timeArr[0][0] * 100L);
		assertTrue(g.ball.bMove);

		// The press left the pause button's touch area at its size: a touch just below it plays on.
		float y = g.pause.getY() + g.pause.getHeight() * 1.05f;
		GameHost.touch(c, 0, g.pause.getMidX(), y);
		GameHost.touch(c, 1, g.pause.getMidX(), y);
		assertEquals(CData.GS_GAME, c.gameState);
	}

	@Test
	public void helpDrawsPathOnceAndBallBouncesOffWallsAndSnapsIntoStaggeredGrid() throws Exception {
		start(false);
		board(new int[] {0, 7, 2});
		GameHost.press(c, g.btnHelp[0]);
		assertTrue(g.bDrawPath);
		assertFalse(g.btnHelp[0].bShow);
		g.arrow.setCurStyle(1);
		g.arrow.angle = -60;
		GameHost.touch(c, 0, 240, 300);
		// left and right are the centres of the first and last of ITEM_COUNT_OU cells, the
		// farthest a ball's centre may go.
		float left = CLine.OU_START_X + CItem.WIDTH / 2f;
		float right = CLine.OU_START_X + CItem.WIDTH * (CLine.ITEM_COUNT_OU - 0.5f);
		int bounces = 0;
		float spdX = g.flight[2];
		while (g.ball.bMove) {
			assertTrue(g.ball.cx >= left && g.ball.cx <= right);
			if (g.flight[2] != spdX)
				bounces++;
			spdX = g.flight[2];
			GameHost.frames(c, 1);
		}
		// At angle -60 the ball must hit a wall at least twice before it lands in row 0.
		assertTrue(bounces >= 2);
		// The path lasts one shot: bDrawPath is off after landing, and the help button was hidden
		// on the press.
		assertFalse(g.bDrawPath);
		CItem landed = null;
		for (CItem it : g.board.lineList.get(0).itemList)
			if (it.state == CItem.STATE_NORMAL && it.style == 1)
				landed = it;
		// Landing snaps the ball into the nearest cell of row 0, whose centre is within half a
		// cell width of the ball's.
		assertTrue(Math.abs(landed.cx - g.ball.cx) <= CItem.WIDTH / 2f);
		settle();

		// With (0,3) empty and a ball at (0,4), a straight shot stops in (1,3). That cell sits
		// shifted by the row's stagger, so its centre differs from the ball's x.
		board(new int[] {0, 4, 2});
		shoot(1, 0);
		assertEquals(CItem.STATE_NORMAL, cell(1, 3).state);
		assertEquals(1, cell(1, 3).style);
		assertEquals(CItem.STATE_HIDE, cell(0, 3).state);
		assertTrue(cell(1, 3).cx != g.ball.cx);
	}

	void assertStates(int state, int[]... cells) {
		for (int[] rc : cells)
			assertEquals(state, cell(rc[0], rc[1]).state);
	}

	@Test
	public void eachPropBoomsWhatItsSearchFinds() throws Exception {
		start(true);
		// The bomb lands in (1,3) and clears two rings: (1,5) is two steps away, (0,6) three.
		board(new int[] {0, 3, 1}, new int[] {0, 4, 2}, new int[] {1, 4, 1}, new int[] {1, 5, 2},
				new int[] {0, 6, 1}, new int[] {0, 7, 2});
		shoot(CData.PROP_BOOM, 0);
		// (1,3) is the bomb itself; (0,3), (0,4) and (1,4) touch it, and (1,5) is one ring
		// further.
		assertStates(CItem.STATE_BOOM, new int[] {1, 3}, new int[] {0, 3}, new int[] {0, 4}, new int[] {1, 4},
				new int[] {1, 5});
		assertStates(CItem.STATE_NORMAL, new int[] {0, 6}, new int[] {0, 7});
		settle();

		// The colour ball completes both groups it touches, one of each neighbour's style.
		board(new int[] {0, 2, 0}, new int[] {0, 3, 0}, new int[] {0, 4, 1}, new int[] {1, 4, 1},
				new int[] {0, 7, 2});
		shoot(CData.PROP_COLOR, 0);
		assertStates(CItem.STATE_BOOM, new int[] {1, 3}, new int[] {0, 2}, new int[] {0, 3}, new int[] {0, 4},
				new int[] {1, 4});
		assertStates(CItem.STATE_NORMAL, new int[] {0, 7});
		settle();

		// The star hits (0,3) and clears every ball of its style.
		board(new int[] {0, 0, 1}, new int[] {0, 3, 1}, new int[] {0, 4, 2}, new int[] {0, 5, 2},
				new int[] {0, 7, 1});
		shoot(CData.PROP_STAR, 0);
		// (1,3), where the star lands under (0,3), booms along with every style-1 ball.
		assertStates(CItem.STATE_BOOM, new int[] {1, 3}, new int[] {0, 0}, new int[] {0, 3}, new int[] {0, 7});
		assertStates(CItem.STATE_NORMAL, new int[] {0, 4}, new int[] {0, 5});
	}
}
