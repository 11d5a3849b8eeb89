/*
 * Checks that a best score reaches a local RankServer over HTTP. Before each test a server is
 * started and GT_Http is pointed at it through a system property, which the after-method clears
 * again. One test goes from a lost game through the loss menu; the other calls CSubmitScore
 * directly and reads the codes its SubmitBestScore returns.
 */
package engine.gamecode.option;

import static org.junit.Assert.assertEquals;

import com.scoreloop.client.android.core.model.Session;

import engine.data.CData;
import engine.gamecode.CGameContent;
import engine.url.GT_Http;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import peldelin.farmbubble.lite.chs.GameHost;
import peldelin.farmbubble.lite.chs.main;
import rankserver.RankServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h854dp-mdpi", shadows = GameHost.CanvasSurface.class)
public class SubmitScoreTest {
	RankServer rs;

	@Before
	public void startRankServer() throws Exception {
		// Port 0 leaves the choice of port to the server; getPort reports the one it took, and the
		// URL below is built from it.
		rs = new RankServer(0);
		System.setProperty(GT_Http.RANK_URL_KEY, "http://127.0.0.1:" + rs.getPort());
	}

	@After
	public void stopRankServer() {
		rs.stop();
		// Clearing the property keeps a later test from aiming at this stopped server.
		System.clearProperty(GT_Http.RANK_URL_KEY);
	}

	@Test
	public void newBestFromLossMenuReachesRankServer() throws Exception {
		main m = GameHost.launch();
		Session.getCurrentSession().getUser().setLogin("Zoe Li");
		CGameContent c = GameHost.content(m);
		GameHost.play(c, c.menu.btn_mode_99);
		c.gameLoss(4321);
		GameHost.settle(c);
		assertEquals(CData.MENU_STYLE_LOSS, c.menu.menuStyle);
		GameHost.press(c, c.menu.btn[2]);
		// The score may arrive after press returns, so this polls up to 500 times at 10 ms, about
		// five seconds, until the server holds a score.
		for (int i = 0; i < 500 && rs.scores.isEmpty(); i++)
			Thread.sleep(10);
		assertEquals(1, rs.scores.size());
		assertEquals(4321, rs.scores.get(0).score);
		assertEquals("Zoe Li", rs.scores.get(0).name);
	}

	@Test
	public void serverReplyIsToldApart() {
		CSubmitScore s = new CSubmitScore();
		s.bestScore = 75;
		s.userName = "农夫";
		// 1 means the server stored the score; an empty user name gives -2 and stores nothing;
		// once the server is stopped the call gives -1.
		assertEquals(1, s.SubmitBestScore());
		assertEquals("农夫", rs.scores.get(0).name);
		s.userName = "";
		assertEquals(-2, s.SubmitBestScore());
		assertEquals(1, rs.scores.size());
		rs.stop();
		assertEquals(-1, s.SubmitBestScore());
	}
}
