/*
 * Robolectric tests that drive main's option chooser, help, about, settings, report and
 * confirmation dialogs through the game's own menu buttons. Helpers press a menu button, take the
 * resulting dialog or started-activity intent, and build the target screen from that intent, so
 * each check follows the path a player takes. Several tests depend on messages posted to the main
 * looper and on GameHost frames to move the game forward.
 */
package engine.gamecode.option;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.Preference;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import engine.bitmap.CMotion;
import engine.data.CData;
import engine.frame.ui.menu.CMenu;
import engine.gamecode.CGameContent;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowVibrator;

import peldelin.farmbubble.lite.chs.GameHost;
import peldelin.farmbubble.lite.chs.R;
import peldelin.farmbubble.lite.chs.main;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h854dp-mdpi", shadows = GameHost.CanvasSurface.class)
public class OptionScreensTest {

	/** Presses the main menu's option button and clicks one of the chooser's buttons. */
	static Intent choose(main m, CGameContent c, int id) {
		GameHost.press(c, c.menu.btn_option);
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		d.findViewById(id).performClick();
		assertFalse(d.isShowing());
		// The started intent is consumed here, so each call sees only the activity that its own
		// click launched.
		return shadowOf(m).getNextStartedActivity();
	}

	static <T extends Activity> T open(Class<T> screen, Intent it) {
		// Checks that the intent names the expected class before building that screen from it.
		assertEquals(screen.getName(), it.getComponent().getClassName());
		return Robolectric.buildActivity(screen, it).setup().get();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void chooserOpensHelpAndAboutScreens() throws Exception {
		main m = GameHost.launch();
		CGameContent c = GameHost.content(m);
		GameHost.press(c, c.menu.btn_option);
		Dialog d = ShadowDialog.getLatestDialog();
		int[] ids = { R.id.co_help, R.id.co_set, R.id.co_about, R.id.co_more, R.id.co_back };
		int[] labels = { R.string.option_help, R.string.option_set, R.string.option_about, R.string.option_favorite, R.string.option_menu };
		// The labels are checked in the same order as the id list in main.startOption.
		for (int i = 0; i < ids.length; i++)
			assertEquals(m.getString(labels[i]), ((Button) d.findViewById(ids[i])).getText().toString());
		d.findViewById(R.id.co_back).performClick();
		assertFalse(d.isShowing());
		// co_back only dismisses, so no activity is queued.
		assertNull(shadowOf(m).getNextStartedActivity());

		GameHelp help = open(GameHelp.class, choose(m, c, R.id.co_help));
		assertEquals(" v1.0", text(help, R.id.help_version));
		help.findViewById(R.id.helpbtn_exit).performClick();
		assertTrue(help.isFinishing());

		AboutMe about = open(AboutMe.class, choose(m, c, R.id.co_about));
		assertEquals(" v1.0", text(about, R.id.aboutus_version));
		about.findViewById(R.id.aboutbtn_exit).performClick();
		assertTrue(about.isFinishing());
		assertNull(shadowOf(about).getNextStartedActivity());
		// About is opened a second time because the exit click finished the first instance.
		about = open(AboutMe.class, choose(m, c, R.id.co_about));
		about.findViewById(R.id.aboutbtn_more).performClick();
		assertTrue(about.isFinishing());
		Intent web = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://www.developer.example/mobile.aspx", web.getDataString());
	}

	@Test
	public void moreGamesFromMainMenuAndChooserOpenTheBrowser() throws Exception {
		main m = GameHost.launch();
		CGameContent c = GameHost.content(m);
		// moregame is private in CMenu, so the test reaches it through reflection.
		java.lang.reflect.Field f = CMenu.class.getDeclaredField("moregame");
		f.setAccessible(true);
		GameHost.press(c, (CMotion) f.get(c.menu));
		// Array initialisers run left to right, so the main-menu intent is read before choose
		// consumes the next one.
		Intent[] its = { shadowOf(m).getNextStartedActivity(), choose(m, c, R.id.co_more) };
		for (Intent it : its) {
			assertEquals(Intent.ACTION_VIEW, it.getAction());
			assertEquals(CData.MORE_URL, it.getDataString());
		}
	}

	@Test
	public void settingsSwitchIsStoredReadBackAndObeyed() throws Exception {
		main m = GameHost.launch();
		CGameContent c = GameHost.content(m);
		Intent it = choose(m, c, R.id.co_set);
		// Pressing the option button vibrates for 30 ms, because the vibrate switch is on from
		// first start.
		assertEquals(30, shadowOf(main.vibrator).getMilliseconds());
		Option o = open(Option.class, it);
		assertTrue(o.cbp_soundbg.isChecked() && o.cbp_vibrate.isChecked());
		// Each click toggles a box and writes SWITCH_CLOSE to the matching save key straight away.
		click(o, o.cbp_soundbg);
		click(o, o.cbp_vibrate);
		assertEquals(CData.SWITCH_CLOSE, main.save.getData("soundbgswitch", 0));
		assertEquals(CData.SWITCH_CLOSE, main.save.getData("vibratorswitch", 0));
		assertFalse(o.cbp_soundbg.isChecked());

		// A new Option screen reads the stored values, which shows the switches persist. Sound
		// effects were never touched and stay on.
		Option again = open(Option.class, new Intent(m, Option.class));
		assertFalse(again.cbp_soundbg.isChecked() || again.cbp_vibrate.isChecked());
		assertTrue(again.cbp_soundsfx.isChecked());
		click(again, again.cbp_soundbg);
		assertEquals(CData.SWITCH_OPEN, main.save.getData("soundbgswitch", 0));
		click(again, again.resume_item);
		assertTrue(again.isFinishing());

		// With vibration switched off, the next menu press must not vibrate.
		ShadowVibrator.reset();
		GameHost.press(c, c.menu.btn_option);
		assertEquals(0, shadowOf(main.vibrator).getMilliseconds());
	}

	/**
	 * Finds the preference's row in the root adapter and clicks that position, as a tap on the
	 * list would.
	 */
	static void click(Option o, Preference p) {
		for (int i = 0; i < o.getPreferenceScreen().getRootAdapter().getCount(); i++)
			if (o.getPreferenceScreen().getRootAdapter().getItem(i) == p)
				o.getPreferenceScreen().onItemClick(o.getListView(), null, i, 0);
	}

	/** Plays the 99 mode and opens the pause menu. */
	static CGameContent paused(main m) throws Exception {
		CGameContent c = GameHost.content(m);
		GameHost.play(c, c.menu.btn_mode_99);
		GameHost.press(c, c.game.pause);
		GameHost.settle(c);
		return c;
	}

	@Test
	public void reportFromPauseMenuMailsOpensStoreAndGoesBack() throws Exception {
		main m = GameHost.launch();
		CGameContent c = paused(m);
		assertEquals(CData.MENU_STYLE_PAUSE, c.menu.menuStyle);
		// btn[1] of the pause menu opens Report.
		GameHost.press(c, c.menu.btn[1]);
		Report r = open(Report.class, shadowOf(m).getNextStartedActivity());

		r.findViewById(R.id.btn_email).performClick();
		Intent chooser = shadowOf(r).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The mail intent is wrapped in a chooser, so it is read from EXTRA_INTENT.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("support@developer.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("Bug Report", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		r.findViewById(R.id.btn_market).performClick();
		assertEquals(CData.MYAPK_URL, shadowOf(r).getNextStartedActivity().getDataString());
		// The mail and store clicks leave Report open; only back finishes it.
		assertFalse(r.isFinishing());
		r.findViewById(R.id.btn_back).performClick();
		assertTrue(r.isFinishing());
	}

	static AlertDialog dialog(main m, int msg) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		assertEquals(m.getString(R.string.alert), shadowOf(d).getTitle().toString());
		assertEquals(m.getString(msg), shadowOf(d).getMessage().toString());
		return d;
	}

	/** Clicks a dialog button; its listener and the dismiss run as posted messages. */
	static void click(AlertDialog d, int which) {
		d.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(d.isShowing());
	}

	@Test
	public void exitDialogCancelStaysOkLeavesThroughExitPath() throws Exception {
		main m = GameHost.launch();
		CGameContent c = GameHost.content(m);
		// The first pass presses back and cancels; the second presses back and confirms.
		for (int i = 0; i < 2; i++) {
			m.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			// The dialog is looked up only after one game frame has run.
			GameHost.frames(c, 1);
			AlertDialog d = dialog(m, R.string.exit);
			click(d, i == 0 ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_POSITIVE);
			if (i == 0) {
				// After cancel, 30 frames confirm the game stays in its menu and the process is
				// not killed.
				GameHost.frames(c, 30);
				assertEquals(CData.GS_MENU, c.gameState);
				assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
			}
		}
		// Confirming runs CData.NEED_EXIT through the game. Up to 100 frames are allowed for the
		// game content to clear and the process to be killed.
		for (int i = 0; i < 100 && m.view.gameContent != null; i++)
			GameHost.frames(c, 1);
		assertNull(m.view.gameContent);
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void backToMenuDialogCancelStaysPausedOkReturnsToMainMenu() throws Exception {
		main m = GameHost.launch();
		CGameContent c = paused(m);
		// btn[3] of the pause menu asks to go back to the main menu.
		GameHost.press(c, c.menu.btn[3]);
		click(dialog(m, R.string.backmain), DialogInterface.BUTTON_NEGATIVE);
		GameHost.frames(c, 5);
		// Cancel keeps the pause menu style, even after frames have run.
		assertEquals(CData.MENU_STYLE_PAUSE, c.menu.menuStyle);
		assertEquals(CData.GS_MENU, c.gameState);

		GameHost.press(c, c.menu.btn[3]);
		click(dialog(m, R.string.backmain), DialogInterface.BUTTON_POSITIVE);
		GameHost.settle(c);
		// OK calls backMainMenu, which switches to the start menu style with the mode buttons
		// shown.
		assertEquals(CData.MENU_STYLE_START, c.menu.menuStyle);
		assertTrue(c.menu.btn_mode_99.bShow);
	}
}
