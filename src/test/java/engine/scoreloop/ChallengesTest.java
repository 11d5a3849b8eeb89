/*
 * Covers the challenge screens. startChallenges opens SL_ChallengesActivity from main, whose tab
 * host holds NEW, OPEN, HISTORY and HELP, and each screen that is opened is fetched with next from
 * the one that started it. Challenges are made on the open or direct screen, or accepted on the
 * confirm screen, then played as a game in CGameContent. Ending the game settles the challenge and
 * opens GameResultActivity. The tests check the challenge state, both users' balances and the
 * texts shown. The player me starts with a balance of 1000 coins.
 */
package engine.scoreloop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TabHost;
import android.widget.TextView;

import com.scoreloop.client.android.core.model.Challenge;
import com.scoreloop.client.android.core.model.Store;
import com.scoreloop.client.android.core.model.User;

import engine.data.CData;
import engine.gamecode.CGameContent;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;

import peldelin.farmbubble.lite.chs.GameHost;
import peldelin.farmbubble.lite.chs.main;

public class ChallengesTest extends SLScreens {
	SL_ChallengesActivity c;

	/**
	 * Switching tab and idling lets the tab's list fill. NEW holds the menu list; every other tab
	 * holds a challenge list under its own id.
	 */
	ListView tab(String tag) {
		TabHost host = (TabHost) c.findViewById(CSL_Res.tab_host);
		host.setCurrentTabByTag(tag);
		idle();
		return (ListView) host.getCurrentView().findViewById(tag.equals("NEW") ? CSL_Res.list_menu : CSL_Res.list_challenges);
	}

	void startChallenges() throws Exception {
		main.startChallenge();
		// c is kept because the tabs and the screens opened from them are reached through it.
		c = SLScreens.<SL_ChallengesActivity>next(m).get();
	}

	/** The open challenge at pos, clicked on the OPEN tab: its confirm screen. */
	SL_ChallengeConfirmActivity confirm(int pos) throws Exception {
		click(tab("OPEN"), pos);
		return SLScreens.<SL_ChallengeConfirmActivity>next(c).get();
	}

	/** The game that ended with this score, and the result screen it opened. */
	GameResultActivity gameOver(CGameContent gc, long score) throws Exception {
		// Losing with a score is what ends a running challenge; the result screen is started from
		// main.
		gc.gameLoss(score);
		return SLScreens.<GameResultActivity>next(m).get();
	}

	@Test
	public void tabsShowNewMenuOpenListHistoryAndHelp() throws Exception {
		User neo = user("neo", -1, 0);
		// An open challenge with no named contestant, listed as 200 coins in mode 1, shown as
		// Classic.
		challenge(neo, null, 200, 500, 1);
		startChallenges();
		assertEquals("Balance: 1000 coins", text(c, CSL_Res.text_curbalance));
		ListView menu = tab("NEW");
		assertEquals("New Open Challenge", text(row(menu, 0), CSL_Res.text_menu));
		assertEquals("New Direct Challenge", text(row(menu, 1), CSL_Res.text_menu));
		ListView open = tab("OPEN");
		assertEquals(Arrays.asList("neo", "200 coins", "Classic"),
				Arrays.asList(text(row(open, 0), CSL_Res.text_name), text(row(open, 0), CSL_Res.text_stake), text(row(open, 0), CSL_Res.text_mode)));
		assertEquals(0, tab("HISTORY").getCount());
		TabHost host = (TabHost) c.findViewById(CSL_Res.tab_host);
		host.setCurrentTabByTag("HELP");
		ViewGroup help = (ViewGroup) ((ViewGroup) host.getCurrentView()).getChildAt(0);
		assertEquals("New challenge", ((TextView) help.getChildAt(0)).getText().toString());

		// A balance that can't be read shows empty, on resume as on create.
		me.setBalance(null);
		startChallenges();
		assertEquals("Balance: ", text(c, CSL_Res.text_curbalance));
	}

	@Test
	public void newOpenChallengeWithStakeIsPlayedAndStored() throws Exception {
		CGameContent gc = GameHost.content(m);
		startChallenges();
		click(tab("NEW"), 0);
		SL_ChallengeOpenActivity o = SLScreens.<SL_ChallengeOpenActivity>next(c).get();
		SeekBar stake = (SeekBar) o.findViewById(CSL_Res.text_newchallenge_stake_slider);
		// The slider has five steps, 0 to 4. Step 0 is 100 coins and step 4 is 2000, more than the
		// 1000 balance, so play is disabled and the too-low note shows. Step 3 fits again.
		assertEquals(4, stake.getMax());
		assertEquals("100 coins", text(o, CSL_Res.text_newchallenge_stake_display));
		assertEquals("Balance: 1000 coins", text(o, CSL_Res.text_newchallenge_balance));
		stake.setProgress(4);
		assertEquals("2000 coins", text(o, CSL_Res.text_newchallenge_stake_display));
		assertFalse(o.findViewById(CSL_Res.btn_challenge_play).isEnabled());
		assertEquals(View.VISIBLE, o.findViewById(CSL_Res.text_newchallenge_balance_toolow).getVisibility());
		stake.setProgress(3);
		assertTrue(o.findViewById(CSL_Res.btn_challenge_play).isEnabled());
		assertEquals(View.INVISIBLE, o.findViewById(CSL_Res.text_newchallenge_balance_toolow).getVisibility());

		// rb_mode_1 picks Classic, which the game then runs.
		press(o, CSL_Res.rb_mode_1);
		press(o, CSL_Res.btn_challenge_play);
		assertEquals(CData.GM_CLASSIC, gc.game.iGameMode);
		// Both the open screen and the list under it finish, so play goes on in the game.
		assertTrue(o.isFinishing() && c.isFinishing());
		Challenge ch = SL_ScoreloopManager.getCurrentChallenge();
		assertSame(me, ch.getContender());

		GameResultActivity r = gameOver(gc, 4200);
		// The contender's game leaves the challenge open with mode 1 kept. The step-3 stake, 1000,
		// comes off the balance and leaves 0.
		assertTrue(ch.isOpen());
		assertEquals(Integer.valueOf(1), ch.getMode());
		assertEquals(0, coins(0).compareTo(me.getBalance()));
		assertEquals("Challenge score: 4200", text(r, CSL_Res.text_submit_challenge_score));
		// layout_result_c2 stays hidden while the challenge is still open.
		assertEquals(View.GONE, r.findViewById(CSL_Res.layout_result_c2).getVisibility());
		// Once its score is in, the challenge is no longer the current one.
		assertNull(SL_ScoreloopManager.getCurrentChallenge());
	}

	@Test
	public void newDirectChallengeNeedsAnOpponentPickedFromHighScores() throws Exception {
		CGameContent gc = GameHost.content(m);
		User neo = user("neo", 500, 0);
		startChallenges();
		click(tab("NEW"), 1);
		// The controller is kept so the direct screen can run through pause, stop, restart and
		// resume, as on coming back from the high scores.
		ActivityController<SL_ChallengeDirectActivity> dc = next(c);
		SL_ChallengeDirectActivity d = dc.get();
		assertFalse(d.findViewById(CSL_Res.btn_challenge_play).isEnabled());

		press(d, CSL_Res.btn_choose_opponent);
		SL_highscoresActivity h = SLScreens.<SL_highscoresActivity>next(d).get();
		// Picking the first high-score row chooses that user as opponent and closes the list.
		click((ListView) h.findViewById(CSL_Res.list_view), 0);
		assertTrue(h.isFinishing());
		dc.pause().stop().restart().resume();
		idle();
		assertEquals("Challenge neo", text(d, CSL_Res.text_challenge_info));
		assertTrue(d.findViewById(CSL_Res.btn_challenge_play).isEnabled());

		press(d, CSL_Res.btn_challenge_play);
		// The direct challenge plays the 99-ball game.
		assertEquals(CData.GM_99BALL, gc.game.iGameMode);
		Challenge ch = SL_ScoreloopManager.getCurrentChallenge();
		gameOver(gc, 300);
		// After the game the challenge is assigned to the picked user, and the stake at step 0,
		// 100 coins, leaves 900.
		assertTrue(ch.isAssigned());
		assertSame(neo, ch.getContestant());
		assertEquals(0, coins(900).compareTo(me.getBalance()));
	}

	@Test
	public void acceptedOpenChallengeIsPlayedInItsModeAndSettled() throws Exception {
		CGameContent gc = GameHost.content(m);
		User neo = user("neo", -1, 0);
		// Stake 100 and an opponent score of 500 in mode 0; 500 later shows as 00:00:50.
		Challenge ch = challenge(neo, null, 100, 500, 0);
		startChallenges();
		SL_ChallengeConfirmActivity f = confirm(0);
		assertEquals("neo challenges you!", text(f, CSL_Res.text_challenge_info));
		assertEquals("Won 0, lost 0", text(f, CSL_Res.text_opponent_info));
		// Reject is gone here; it shows for a challenge that names the player, as in the reject
		// test.
		assertEquals(View.GONE, f.findViewById(CSL_Res.btn_reject).getVisibility());

		press(f, CSL_Res.btn_accept);
		assertEquals(CData.GM_99BALL, gc.game.iGameMode);
		assertTrue(f.isFinishing() && c.isFinishing());

		// Played for 800 ms, then quit from the pause menu.
		GameHost.play(gc, null);
		// 800 ms of play scores 800, shown as 00:00:80, which beats the opponent's 500.
		ShadowSystemClock.advanceBy(Duration.ofMillis(800));
		GameHost.frames(gc, 1);
		GameHost.press(gc, gc.game.pause);
		GameHost.settle(gc);
		// btn[3] of the pause menu quits, and the dialog's positive button confirms. That ends the
		// game with the time played.
		GameHost.press(gc, gc.menu.btn[3]);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		GameResultActivity r = SLScreens.<GameResultActivity>next(m).get();
		assertTrue(ch.isComplete());
		assertEquals("Challenge Won", text(r, CSL_Res.text_won_lost));
		assertEquals("Your score 00:00:80, opponent 00:00:50", text(r, CSL_Res.text_score_rs));
		assertEquals("You won 100 coins", text(r, CSL_Res.text_price));
		// The balance rises by the 100 won, from 1000 to 1100, and the loss is counted for the
		// opponent.
		assertEquals(0, coins(1100).compareTo(me.getBalance()));
		assertEquals(1, neo.getDetail().getChallengesLost());
		press(r, CSL_Res.btn_rs_ok);
		assertTrue(r.isFinishing());
	}

	@Test
	public void rejectedChallengeGivesTheStakeBack() throws Exception {
		User neo = user("neo", -1, 0);
		// This challenge names the player as contestant. Creating it takes the 300 stake from the
		// challenger at once, leaving 700.
		Challenge ch = challenge(neo, me, 300, 500, 0);
		assertEquals(0, coins(700).compareTo(neo.getBalance()));
		startChallenges();
		SL_ChallengeConfirmActivity f = confirm(0);
		press(f, CSL_Res.btn_reject);
		assertTrue(ch.isRejected());
		// Rejecting gives the 300 back, so the challenger is at 1000 again, and the OPEN list
		// empties.
		assertEquals(0, coins(1000).compareTo(neo.getBalance()));
		assertEquals(0, tab("OPEN").getCount());
	}

	@Test
	public void historyRowsTellWonAndLost() throws Exception {
		User neo = user("neo", -1, 0), trin = user("trinity", -1, 0);
		played(neo, 500, 900, 0);
		played(trin, 700, 100, 1);
		// startChallenge(1) opens on the tab with the played challenges, read straight from the
		// host without switching.
		m.scoreloop.startChallenge(1);
		c = SLScreens.<SL_ChallengesActivity>next(m).get();
		ListView history = (ListView) ((TabHost) c.findViewById(CSL_Res.tab_host)).getCurrentView().findViewById(CSL_Res.list_challenges);
		assertEquals(Arrays.asList("trinity", "Lost", "Classic"),
				Arrays.asList(text(row(history, 0), CSL_Res.text_name), text(row(history, 0), CSL_Res.text_status), text(row(history, 0), CSL_Res.text_mode)));
		assertEquals(Arrays.asList("neo", "Won", "99 Bubbles"),
				Arrays.asList(text(row(history, 1), CSL_Res.text_name), text(row(history, 1), CSL_Res.text_status), text(row(history, 1), CSL_Res.text_mode)));
		click(history, 1);
		// A history row opens a dialog whose message ends with the opponent's skill.
		assertTrue(dialogMessage().endsWith("opponent skill 900"));
	}

	@Test
	public void challengeRulesSelfStakeAndLostSettlement() throws Exception {
		User neo = user("neo", -1, 0), rich = user("rich", -1, 0);
		rich.setBalance(coins(5000));
		challenge(me, null, 100, 500, 0);
		challenge(rich, null, 2000, 500, 0);
		Challenge ch = challenge(neo, null, 400, 500, 1);
		startChallenges();
		click(tab("OPEN"), 0);
		// The player's own challenge can't be accepted, and a stake of 2000 is above the 1000
		// balance. Each shows an error dialog and starts no activity.
		assertEquals(c.getString(CSL_Res.str_error_msg_self_challenge), dialogMessage());
		click(tab("OPEN"), 1);
		assertEquals(c.getString(CSL_Res.str_error_msg_insufficient_balance), dialogMessage());
		assertNull(shadowOf(c).getNextStartedActivity());

		// Lost: the stake paid on accepting goes to the contender.
		click(tab("OPEN"), 2);
		// Clicking an acceptable challenge makes it current. The Store then accepts it, and
		// startGameOver(200, 1) ends it with 200, below the contender's 500.
		assertSame(ch, SL_ScoreloopManager.getCurrentChallenge());
		Store.acceptChallenge(ch);
		m.scoreloop.startGameOver(200, 1);
		GameResultActivity r = SLScreens.<GameResultActivity>next(m).get();
		assertEquals("Challenge Lost", text(r, CSL_Res.text_won_lost));
		assertEquals("You lost 400 coins", text(r, CSL_Res.text_price));
		// The player had 1000, less 100 for their own open challenge and 400 on accepting, which
		// leaves 500. The contender paid 400 on creating and takes both stakes, 600 + 800 = 1400.
		assertEquals(0, coins(500).compareTo(me.getBalance()));
		assertEquals(0, coins(1400).compareTo(neo.getBalance()));
	}
}
