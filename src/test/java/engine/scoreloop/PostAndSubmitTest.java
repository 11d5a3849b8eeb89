/*
 * Tests message posting and score submission. The message screen connects social providers through
 * its checkboxes and posts only to those that connected; setNextConnectAnswer decides how a
 * provider's next connect ends. Scores reach the Store either from the game's loss menu or from
 * GameOverActivity, and both ways open GameResultActivity. Store.ranking then shows what was
 * submitted in each mode.
 */
package engine.scoreloop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.core.model.SocialProvider;
import com.scoreloop.client.android.core.model.Store;

import engine.data.CData;
import engine.gamecode.CGameContent;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import peldelin.farmbubble.lite.chs.GameHost;

public class PostAndSubmitTest extends SLScreens {
	@Test
	public void messageIsPostedToTheConnectedNetworks() throws Exception {
		SocialProvider fb = SocialProvider.getSocialProviderForIdentifier(SocialProvider.FACEBOOK_IDENTIFIER);
		SocialProvider tt = SocialProvider.getSocialProviderForIdentifier(SocialProvider.TWITTER_IDENTIFIER);
		SocialProvider ms = SocialProvider.getSocialProviderForIdentifier(SocialProvider.MYSPACE_IDENTIFIER);
		m.startPostMsg();
		SL_MessagePostActivity a = SLScreens.<SL_MessagePostActivity>next(m).get();
		// A receive box stays disabled until its network has connected.
		assertFalse(a.findViewById(CSL_Res.cb_fb_receive).isEnabled());

		press(a, CSL_Res.cb_fb_conn);
		// Connecting Facebook enables and checks its receive box.
		assertTrue(((CheckBox) a.findViewById(CSL_Res.cb_fb_receive)).isChecked());
		tt.setNextConnectAnswer(SocialProvider.CONNECT_FAIL);
		press(a, CSL_Res.cb_tt_conn);
		assertEquals("Twitter: failed.", text(a, CSL_Res.text_post_status));
		// A failed connect unchecks the connect box and writes the network's outcome to the status
		// line.
		assertFalse(((CheckBox) a.findViewById(CSL_Res.cb_tt_conn)).isChecked());
		ms.setNextConnectAnswer(SocialProvider.CONNECT_INVALID_CREDENTIALS);
		press(a, CSL_Res.cb_ms_conn);
		assertEquals("MySpace: invalid credentials.", text(a, CSL_Res.text_post_status));
		assertFalse(a.findViewById(CSL_Res.cb_ms_recevie).isEnabled());

		press(a, CSL_Res.btn_msg_post);
		// With no text yet, nothing is posted.
		assertEquals("The message could not be posted.", text(a, CSL_Res.text_post_status));
		((EditText) a.findViewById(CSL_Res.edit_msg)).setText("beat me");
		press(a, CSL_Res.btn_msg_post);
		// Only Facebook connected, so only it gets the text; the status adds a line for each
		// network that posted.
		assertEquals("Message posted.\nFacebook: posted.", text(a, CSL_Res.text_post_status));
		assertEquals(Arrays.asList("beat me"), fb.getPostedMessages());
		assertEquals(Collections.emptyList(), tt.getPostedMessages());
	}

	@Test
	public void newBestIsSubmittedFromTheLossMenu() throws Exception {
		CGameContent gc = GameHost.content(m);
		m.startGame(1);
		gc.gameLoss(4200);
		assertEquals(CData.MENU_STYLE_LOSS, gc.menu.menuStyle);
		// This press on the loss menu leads to the submitted-score screen below.
		gc.menu.doPress(9);
		idle();
		GameResultActivity r = SLScreens.<GameResultActivity>next(m).get();
		assertEquals("Submitted score: 4200", text(r, CSL_Res.text_submitscore));
		// layout_result_c1 is hidden on a plain submit.
		assertEquals(View.GONE, r.findViewById(CSL_Res.layout_result_c1).getVisibility());
		List<Score> ranking = Store.ranking(1);
		assertSame(me, ranking.get(0).getUser());
		assertEquals(4200, ranking.get(0).getResult().longValue());
		press(r, CSL_Res.btn_rs_back);
		assertTrue(r.isFinishing());
	}

	@Test
	public void gameOverScreenSubmitsItsIntScoreThroughTheResultScreen() throws Exception {
		// With no extras the screen shows score 0, and submitting files it in mode 0.
		GameOverActivity g = Robolectric.buildActivity(GameOverActivity.class, CScoreLoopManager.Intent_GameOver).setup().get();
		assertEquals("0", text(g, CSL_Res.text_curscore));
		press(g, CSL_Res.btn_submit);
		assertTrue(g.isFinishing());
		GameResultActivity r = SLScreens.<GameResultActivity>next(g).get();
		// The result is read through Number, so the check holds whatever boxed width GAME_RESULT
		// was stored in.
		assertEquals(0, ((Number) r.getIntent().getExtras().get("GAME_RESULT")).intValue());
		assertSame(me, Store.ranking(0).get(0).getUser());

		// The mode it was started with is the one submitted.
		g = Robolectric.buildActivity(GameOverActivity.class, new Intent(CScoreLoopManager.Intent_GameOver)
				.putExtra("GAME_SCORE", 300).putExtra("GAME_MODE", 1)).setup().get();
		press(g, CSL_Res.btn_submit);
		SLScreens.<GameResultActivity>next(g);
		// GAME_MODE 1 puts the 300 into mode 1's ranking.
		assertEquals(300, Store.ranking(1).get(0).getResult().longValue());
	}
}
