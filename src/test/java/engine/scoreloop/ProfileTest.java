/*
 * Drives the profile screen as a player would, opening it from main and working its PROFILE, STATS
 * and FRIENDS tabs, then checks both what the views show and what the session user `me` holds.
 * Each test seeds the service's data first, because `next` sets the screen up and idles, so its
 * first answers are already delivered by the time `startProfile` returns. The helpers share `pc`
 * and `p`, which only `startProfile` sets, so it must run before `tab`, `update` or `back`. Child
 * screens (search, click) are built from the intent the profile fired, used, and then the profile
 * is resumed with `back` so it shows the result.
 */
package engine.scoreloop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;

import com.scoreloop.client.android.core.model.User;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class ProfileTest extends SLScreens {
	ActivityController<SL_profileActivity> pc;
	SL_profileActivity p;

	/**
	 * Builds the activity that main's `startProfile` fired; the controller is kept so `back` can
	 * pause and resume this same instance.
	 */
	void startProfile() throws Exception {
		m.startProfile();
		pc = next(m);
		p = pc.get();
	}

	/** The content of the tab with this tag, made current (the host keeps it out of the window). */
	View tab(String tag) {
		TabHost host = (TabHost) p.findViewById(CSL_Res.tb_pro_host);
		host.setCurrentTabByTag(tag);
		// Idling lets anything the tab switch posted to the main looper run before the current
		// view is read.
		idle();
		return host.getCurrentView();
	}

	void update(String login, String email) {
		View v = tab("PROFILE");
		((EditText) v.findViewById(CSL_Res.text_name)).setText(login);
		((EditText) v.findViewById(CSL_Res.text_pro_email)).setText(email);
		// `press` idles, so the controller's answer to the update has been delivered before the
		// caller checks anything.
		press(v, CSL_Res.btn_pro_update);
	}

	/** A screen started from the profile, set up, used by the test, then the profile shown again. */
	void back() {
		// Pausing and resuming stands for the return from a child screen; the idle delivers
		// anything posted on resume before the test reads the list.
		pc.pause().resume();
		idle();
	}

	@Test
	public void profileUpdateStoresLoginAndEmail() throws Exception {
		startProfile();
		View v = tab("PROFILE");
		assertEquals("player", text(v, CSL_Res.text_name));
		// The session user starts each test with 1000 coins, as `getCoinsOpensThePaymentPage` also
		// expects.
		assertEquals("Balance: 1000 coins", text(v, CSL_Res.text_pro_balance));
		// The padded login must come back trimmed, both in the session user and in the name field.
		update(" neo ", "neo@zion.org");
		assertEquals("neo", me.getLogin());
		assertEquals("neo@zion.org", me.getEmailAddress());
		assertEquals("neo", text(v, CSL_Res.text_name));
	}

	@Test
	public void refusedUpdatesRestoreTheOldValues() throws Exception {
		user("taken", -1, 0);
		startProfile();
		String[][] cases = { { "taken", "new@zion.org", p.getString(CSL_Res.str_error_msg_name_already_taken) },
				{ "neo", "not-an-email", p.getString(CSL_Res.str_error_msg_invalid_email_format) },
				{ "neo", "taken@example.com", p.getString(CSL_Res.str_error_msg_email_already_taken) } };
		for (String[] c : cases) {
			update(c[0], c[1]);
			assertEquals(c[2], dialogMessage());
			// A refusal must leave the session user's login and e-mail at their old values.
			assertEquals(Arrays.asList("player", "player@example.com"), Arrays.asList(me.getLogin(), me.getEmailAddress()));
			View v = tab("PROFILE");
			// Reading the tab again checks that the fields were put back as well, not only the
			// user.
			assertEquals(Arrays.asList("player", "player@example.com"), Arrays.asList(text(v, CSL_Res.text_name), text(v, CSL_Res.text_pro_email)));
		}
	}

	@Test
	public void statsShowWonAndLost() throws Exception {
		User neo = user("neo", -1, 0);
		// With 500 as neo's score and the session player's 900, 100 and 200, the player wins one
		// challenge and loses two (the third in mode 1), so the won and lost counts cover every
		// mode: 1 and 2.
		played(neo, 500, 900, 0);
		played(neo, 500, 100, 0);
		played(neo, 500, 200, 1);
		startProfile();
		View v = tab("STATS");
		assertEquals(Arrays.asList("player", "1", "2"), Arrays.asList(text(v, CSL_Res.text_pro_statsname),
				text(v, CSL_Res.text_pro_statswon), text(v, CSL_Res.text_pro_statslost)));
	}

	@Test
	public void friendsAreSearchedAddedRemovedAndChallenged() throws Exception {
		User neo = user("neo", -1, 0), trin = user("trinity", -1, 0);
		startProfile();
		View v = tab("FRIENDS");
		ListView friends = (ListView) v.findViewById(CSL_Res.list_pro_friends);
		// With no friends yet, this text is visible on the tab.
		assertEquals(View.VISIBLE, v.findViewById(CSL_Res.text_pro_friends_rs).getVisibility());

		press(v, CSL_Res.btn_pro_friend);
		// The first search screen is closed with BACK before any search, so leaving without a
		// search must not break the profile.
		SLScreens.<SL_profile_searchActivity>next(p).get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		back();
		press(v, CSL_Res.btn_pro_friend);
		SL_profile_searchActivity s = SLScreens.<SL_profile_searchActivity>next(p).get();
		((EditText) s.findViewById(CSL_Res.text_pro_search)).setText("TRIN");
		press(s, CSL_Res.btn_pro_search_name);
		back();
		// After the search the list holds its single hit, trinity.
		assertEquals(1, friends.getCount());
		assertEquals("trinity", text(row(friends, 0), CSL_Res.text_name));

		click(friends, 0);
		// The first click screen is opened and left untouched, so a visit without action must
		// change no buddy.
		SLScreens.<SL_profile_clickActivity>next(p).get();
		back();
		click(friends, 0);
		SL_profile_clickActivity add = SLScreens.<SL_profile_clickActivity>next(p).get();
		// For a user who is not yet a buddy, the remove button reads "Add Friend" and adds
		// instead.
		assertEquals("Add Friend", text(add, CSL_Res.btn_pro_click_remove));
		press(add, CSL_Res.btn_pro_click_remove);
		back();
		assertEquals(Arrays.asList(trin), me.getBuddyUsers());
		assertEquals(1, friends.getCount());

		press(v, CSL_Res.btn_pro_friend);
		s = SLScreens.<SL_profile_searchActivity>next(p).get();
		((EditText) s.findViewById(CSL_Res.text_pro_search)).setText("neo@example.com");
		press(s, CSL_Res.btn_pro_search_email);
		back();
		click(friends, 0);
		press(SLScreens.<SL_profile_clickActivity>next(p).get(), CSL_Res.btn_pro_click_remove);
		back();
		// Buddies keep the order in which they were added, and the list now shows both of them.
		assertEquals(Arrays.asList(trin, neo), me.getBuddyUsers());
		assertEquals(2, friends.getCount());

		click(friends, 0);
		SL_profile_clickActivity rm = SLScreens.<SL_profile_clickActivity>next(p).get();
		// Row 0 is trinity, already a buddy, so the same button now reads "Remove Friend".
		assertEquals("Remove Friend", text(rm, CSL_Res.btn_pro_click_remove));
		press(rm, CSL_Res.btn_profile_click_challenge);
		Intent i = shadowOf(rm).getNextStartedActivity();
		assertEquals(SL_ChallengeDirectActivity.class.getName(), i.getComponent().getClassName());
		// Challenging from the click screen opens the direct-challenge screen with trinity stored
		// as the possible opponent.
		assertSame(trin, SL_ScoreloopManager.getPossibleOpponent());
		press(rm, CSL_Res.btn_pro_click_remove);
		back();
		assertEquals(Arrays.asList(neo), me.getBuddyUsers());
		assertEquals("neo", text(row(friends, 0), CSL_Res.text_name));
	}

	@Test
	public void getCoinsOpensThePaymentPage() throws Exception {
		startProfile();
		press(tab("PROFILE"), CSL_Res.btn_pro_getcoin);
		// Get coins only fires a VIEW intent, and the last line checks the balance is still 1000;
		// compareTo is used because the check is on the amount.
		assertEquals(Intent.ACTION_VIEW, shadowOf(p).getNextStartedActivity().getAction());
		assertEquals(0, coins(1000).compareTo(me.getBalance()));
	}
}
