/*
 * Checks the high-score screen opened from main. The list shows one page of one mode's scores, a
 * spinner picks the mode, and prev, next and me move between pages. The player's own row is marked
 * with the highlight colour. Clicking a row keeps that user as possible opponent and opens an
 * action screen, which adds a buddy or starts a direct challenge.
 */
package engine.scoreloop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.scoreloop.client.android.core.model.Store;
import com.scoreloop.client.android.core.model.User;

import engine.gamecode.xmas.CGame;

import java.util.Arrays;

import org.junit.Test;

import peldelin.farmbubble.lite.chs.main;

public class HighscoresTest extends SLScreens {
	SL_highscoresActivity a;
	ListView lv;

	void startRank() throws Exception {
		main.startRank();
		a = SLScreens.<SL_highscoresActivity>next(m).get();
		lv = (ListView) a.findViewById(CSL_Res.list_view);
	}

	boolean highlighted(int pos) {
		// A row counts as highlighted only if its background is a plain colour equal to
		// color_hl_bg.
		return row(lv, pos).getBackground() instanceof ColorDrawable
				&& ((ColorDrawable) row(lv, pos).getBackground()).getColor() == a.getResources().getColor(CSL_Res.color_hl_bg);
	}

	@Test
	public void listPagesThroughTheModeAndFindsThePlayer() throws Exception {
		// Users p1 to p11 score 999 down to 989 in mode 1, above the player's 5 and the other
		// user's 3.
		for (int i = 1; i <= 11; i++)
			user("p" + i, 1000 - i, 1);
		user("player2", 3, 1);
		Store.submitScore(score(me, 5, 1));
		user("storm", 65, 0);
		startRank();
		// The list opens on mode 0, which holds only the score 65, shown as a time.
		assertEquals(1, lv.getCount());
		assertEquals(CGame.transScore2Time(65), text(row(lv, 0), CSL_Res.text_scoreinfo));

		((Spinner) a.findViewById(CSL_Res.search_list_spinner)).setSelection(1);
		idle();
		// Mode 1 holds 13 scores and a page holds 10, so on page one prev is off and next is on.
		assertEquals(10, lv.getCount());
		assertEquals(Arrays.asList("1", "p1", "999"), Arrays.asList(text(row(lv, 0), CSL_Res.text_scorerank),
				text(row(lv, 0), CSL_Res.text_playername), text(row(lv, 0), CSL_Res.text_scoreinfo)));
		assertFalse(a.findViewById(CSL_Res.btn_prev).isEnabled());
		assertTrue(a.findViewById(CSL_Res.btn_next).isEnabled());
		assertFalse(highlighted(0));

		press(a, CSL_Res.btn_next);
		// Page two holds ranks 11 to 13; the player's 5 is rank 12 on row 1 and is highlighted.
		assertEquals(3, lv.getCount());
		assertEquals("12", text(row(lv, 1), CSL_Res.text_scorerank));
		assertEquals("player", text(row(lv, 1), CSL_Res.text_playername));
		assertTrue(highlighted(1));
		assertFalse(a.findViewById(CSL_Res.btn_next).isEnabled());
		assertTrue(a.findViewById(CSL_Res.btn_prev).isEnabled());

		press(a, CSL_Res.btn_prev);
		assertEquals("1", text(row(lv, 0), CSL_Res.text_scorerank));
		// me goes back to the page with the player's row.
		press(a, CSL_Res.btn_me);
		assertEquals("player", text(row(lv, 1), CSL_Res.text_playername));
	}

	@Test
	public void meWithoutAScoreInTheModeSaysSo() throws Exception {
		user("storm", 65, 0);
		startRank();
		press(a, CSL_Res.btn_me);
		assertEquals(0, lv.getCount());
		// The player has no score in mode 0, so the list empties and a dialog says so.
		assertEquals(a.getString(CSL_Res.str_error_msg_not_on_hightscore), dialogMessage());
	}

	@Test
	public void rowOpensTheOpponentToChallengeOrAddAsBuddy() throws Exception {
		User neo = user("neo", 500, 0);
		// The played challenge shows on the action screen as 1 won and 0 lost.
		played(neo, 500, 100, 0);
		startRank();
		click(lv, 0);
		assertSame(neo, SL_ScoreloopManager.getPossibleOpponent());
		SL_highscoresActionActivity h = SLScreens.<SL_highscoresActionActivity>next(a).get();
		assertEquals("neo", text(h, CSL_Res.text_ha_name));
		assertEquals("1", text(h, CSL_Res.text_ha_won));
		assertEquals("0", text(h, CSL_Res.text_ha_lost));

		press(h, CSL_Res.btn_ha_add);
		// Adding makes the user the only buddy, disables the button and shows the hint.
		assertEquals(Arrays.asList(neo), me.getBuddyUsers());
		assertFalse(h.findViewById(CSL_Res.btn_ha_add).isEnabled());
		assertEquals(View.VISIBLE, h.findViewById(CSL_Res.text_ha_hint).getVisibility());
		assertEquals("neo is now your buddy.", text(h, CSL_Res.text_ha_hint));

		press(h, CSL_Res.btn_ha_challenge);
		Intent i = shadowOf(h).getNextStartedActivity();
		assertEquals(SL_ChallengeDirectActivity.class.getName(), i.getComponent().getClassName());
		// The direct-challenge intent carries the list's mode, 0, under CUR_MODE.
		assertEquals(0, i.getIntExtra(SL_highscoresActionActivity.CUR_MODE, -1));
	}
}
