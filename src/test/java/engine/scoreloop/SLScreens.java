/*
 * Base for the score-board screen tests. Before each test it empties the in-memory `Store`, clears
 * the manager's static challenge and opponent, and launches main through `GameHost`. Helpers seed
 * users, scores and challenges straight into `Store`, and follow the activities a screen starts.
 * They also press and click views, idling the main looper after each step, because the controllers
 * post their answers there and nothing is delivered until it runs.
 */
package engine.scoreloop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.scoreloop.client.android.core.model.Challenge;
import com.scoreloop.client.android.core.model.Money;
import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.model.Store;
import com.scoreloop.client.android.core.model.User;

import java.math.BigDecimal;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import peldelin.farmbubble.lite.chs.GameHost;
import peldelin.farmbubble.lite.chs.main;

/**
 * Starts the score board screens from main as the program does, with the service's data put in by
 * each test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h854dp-mdpi")
public abstract class SLScreens {
	main m;
	User me;

	@Before
	public void setUp() {
		// The store and the manager's challenge and opponent are static and outlive a test, so
		// they are cleared here; otherwise one test's users and challenges would show in the next.
		Store.reset();
		SL_ScoreloopManager.setCurrentChallenge(null);
		SL_ScoreloopManager.setPossibleOpponent(null);
		// The session user is read after the reset, so the user kept in `me` is the one the
		// screens of this test see.
		me = Session.getCurrentSession().getUser();
		m = GameHost.launch();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The screen that `from` started, built and set up, with the service's replies in. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> ActivityController<T> next(Activity from) throws Exception {
		Intent i = shadowOf(from).getNextStartedActivity();
		// `setup` runs create, start and resume, and the idle then delivers the answers to
		// requests made there; this throws if `from` started nothing.
		ActivityController<T> c = Robolectric.buildActivity((Class<T>) Class.forName(i.getComponent().getClassName()), i).setup();
		idle();
		return c;
	}

	static User user(String login, double result, int mode) {
		User u = new User(login, login + "@example.com");
		Store.submitUser(u);
		if (result >= 0)
			Store.submitScore(score(u, result, mode));
		return u;
	}

	static Score score(User u, double result, int mode) {
		Score s = new Score(result, null);
		s.setUser(u);
		s.setMode(mode);
		return s;
	}

	static Money coins(long n) {
		return new Money(BigDecimal.valueOf(n));
	}

	/** A challenge the contender has played and submitted: open, or assigned to the contestant. */
	static Challenge challenge(User contender, User contestant, long stake, double result, int mode) {
		Challenge c = new Challenge(coins(stake));
		c.setContender(contender);
		c.setContestant(contestant);
		c.setContenderScore(score(contender, result, mode));
		Store.submitChallenge(c);
		return c;
	}

	/** A challenge of the contender that the session player accepted and played for myResult. */
	Challenge played(User contender, double result, double myResult, int mode) {
		// Makes an open challenge with a stake of 100 from the contender, accepts it, then adds
		// the session user's score and submits it again to settle it.
		Challenge c = challenge(contender, null, 100, result, mode);
		Store.acceptChallenge(c);
		c.setContestantScore(score(me, myResult, mode));
		Store.submitChallenge(c);
		return c;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static View row(ListView lv, int pos) {
		// Builds a new row from the adapter rather than returning the one on screen, so it
		// reflects the adapter's current data.
		return lv.getAdapter().getView(pos, null, lv);
	}

	static void click(ListView lv, int pos) {
		// The position is also passed as the row id.
		lv.performItemClick(row(lv, pos), pos, pos);
		idle();
	}

	static void press(Activity a, int id) {
		// Searches the whole window, so any view of the activity can be pressed by id.
		press(a.getWindow().getDecorView(), id);
	}

	static void press(View root, int id) {
		root.findViewById(id).performClick();
		idle();
	}

	static String dialogMessage() {
		// Reads the latest alert dialog of the whole test, so each call sees only the message of
		// the most recent one shown.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}
}
