/*
 * Launch activity. It fills the shared statics that other classes read (save data, vibrator,
 * context, score-board manager) and seeds the sound and vibration switches. It then builds a
 * RelativeLayout holding the game view, with AdsManager attached to the same layout. The other
 * methods are entry points the game and menus call to open option screens, dialogs or score-board
 * screens, or to start a mode. The lifecycle overrides stop music on pause, restart it on resume,
 * and release the view, score board and ads on destroy.
 */
package peldelin.farmbubble.lite.chs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.scoreloop.client.android.core.model.Session;

import engine.ad.AdsManager;
import engine.data.CData;
import engine.file.SaveManager;
import engine.frame.info.CDisplay;
import engine.gamecode.CGameContent;
import engine.gamecode.CView;
import engine.gamecode.option.AboutMe;
import engine.gamecode.option.CSubmitScore;
import engine.gamecode.option.GameHelp;
import engine.gamecode.option.Option;
import engine.gamecode.option.Report;
import engine.gamecode.res.CResources;
import engine.scoreloop.CScoreLoopManager;

/**
 * The launcher: sets up the shared statics, then shows the game view in a RelativeLayout that also
 * holds the ad banner.
 */
public class main extends Activity {
	/**
	 * Set in onCreate. Static so that code without a reference to this activity can read and write
	 * preferences.
	 */
	public static SaveManager save;
	public static Vibrator vibrator;
	public static Context context;
	public static CScoreLoopManager scoreloop;
	public static boolean bFirst99 = true;
	public static boolean bFirstClassic = true;

	public CView view;
	public RelativeLayout rl;
	public AdsManager ads;
	Dialog optionDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		context = this;
		save = new SaveManager();
		// The preferences and their editor are created here, before any save data is read.
		save.gameStoreData = getSharedPreferences(save.PREFS_NAME, Context.MODE_PRIVATE);
		save.editor = save.gameStoreData.edit();
		// A switch never stored reads 0: the first start turns music, sound and vibration on.
		String[] switches = { "soundbgswitch", "soundswitch", "vibratorswitch" };
		for (int i = 0; i < switches.length; i++) {
			if (save.getData(switches[i], 0) == 0)
				save.updateData(switches[i], CData.SWITCH_OPEN);
		}
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		// Reset on every onCreate, because statics outlive the activity.
		bFirst99 = true;
		bFirstClassic = true;
		scoreloop = new CScoreLoopManager(this);

		CDisplay.getDisplayInfo(this);
		CData.initData();

		rl = new RelativeLayout(this);
		view = new CView(this);
		rl.addView(view);
		// AdsManager is given the layout so it can add its banner next to the game view.
		ads = new AdsManager(this, rl);
		setContentView(rl);
	}

	public void initOther() {
		ads.initAd();
	}

	public void startOption() {
		optionDialog = new Dialog(this);
		optionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		optionDialog.setContentView(R.layout.chooseoption);
		int[] ids = { R.id.co_help, R.id.co_set, R.id.co_about, R.id.co_more, R.id.co_back };
		for (int i = 0; i < ids.length; i++) {
			// Copied into a final local so each listener knows its own button; co_back matches no
			// branch and only dismisses the dialog.
			final int id = ids[i];
			optionDialog.findViewById(id).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					optionDialog.dismiss();
					if (id == R.id.co_help)
						startHelp();
					else if (id == R.id.co_set)
						startActivity(new Intent(main.this, Option.class));
					else if (id == R.id.co_about)
						startAbout();
					else if (id == R.id.co_more)
						moreGame();
				}
			});
		}
		optionDialog.show();
	}

	public void startReport() {
		startActivity(new Intent(this, Report.class));
	}

	public void moreGame() {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(CData.MORE_URL)));
	}

	public void startAbout() {
		startActivity(new Intent(this, AboutMe.class));
	}

	public void startHelp() {
		startActivity(new Intent(this, GameHelp.class));
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Activity caches a dialog per id after its first creation, so the listeners keep the game
		// content that existed at that time.
		final CGameContent gc = view.gameContent;
		DialogInterface.OnClickListener ok;
		int msg;
		if (id == CData.DIALOG_EXIT) {
			msg = R.string.exit;
			ok = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					gc.changeCanvas(CData.NEED_EXIT);
				}
			};
		} else if (id == CData.DIALOG_ID_BACKMENU) {
			msg = R.string.backmain;
			ok = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					gc.menu.backMainMenu();
				}
			};
		} else {
			return super.onCreateDialog(id);
		}
		// Both dialogs share the title and buttons. Cancel has no listener, so it only dismisses
		// the dialog.
		return new AlertDialog.Builder(this).setTitle(R.string.alert).setMessage(msg)
				.setPositiveButton(R.string.ok, ok).setNegativeButton(R.string.cancel, null).create();
	}

	/**
	 * The score-board mode is 0 for the 99 mode and 1 for classic, as in CGameContent.gameLoss.
	 */
	public void startSubmit() {
		CGameContent gc = view.gameContent;
		// Requires a current session user, because its login is read below. CSubmitScore gets
		// icurScore cast to int.
		scoreloop.startSubmit(gc.icurScore, gc.game.iGameMode == CData.GM_99BALL ? 0 : 1);
		CSubmitScore submit = new CSubmitScore();
		submit.bestScore = (int) gc.icurScore;
		submit.userName = Session.getCurrentSession().getUser().getLogin();
		submit.root = this;
		submit.start();
	}

	public void startProfile() {
		scoreloop.startProfile();
	}

	public void startPostMsg() {
		scoreloop.startPostMsg();
	}

	public static void startRank() {
		scoreloop.startHighScore();
	}

	public static void startChallenge() {
		scoreloop.startChallenge();
	}

	public void startGame() {
		CGameContent gc = view.gameContent;
		// The game handler hides the ads before play starts, and the menu is hidden after.
		gc.mHandler.sendEmptyMessage(CData.MSG_HIDEADS);
		gc.startGame();
		gc.menu.hideMenu();
	}

	/**
	 * Score-board mode 0 plays the 99 mode (602), 1 the classic mode (601).
	 */
	public void startGame(int mode) {
		CGameContent gc = view.gameContent;
		gc.mHandler.sendEmptyMessage(CData.MSG_HIDEADS);
		// Any mode other than 0 plays classic, so 1 and 5 both start GM_CLASSIC.
		gc.startGame(mode == 0 ? CData.GM_99BALL : CData.GM_CLASSIC);
		gc.menu.hideMenu();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		// Only back and d-pad centre go to the game view, and only once game content exists; all
		// other cases get the default handling.
		if (view.gameContent != null && (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_DPAD_CENTER))
			return view.onKeyDown(keyCode, msg);
		return super.onKeyDown(keyCode, msg);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The null check covers a pause before the sound manager exists.
		if (CResources.soundm != null)
			CResources.soundm.stopbg();
	}

	@Override
	protected void onResume() {
		super.onResume();
		CGameContent gc = view.gameContent;
		// The pause menu keeps the music off until play resumes.
		if (CResources.soundm != null && gc != null && gc.menu != null
				&& !(gc.gameState == CData.GS_MENU && gc.menu.menuStyle == CData.MENU_STYLE_PAUSE))
			CResources.soundm.openbg(save.getData("soundbgswitch", 0));
	}

	@Override
	protected void onDestroy() {
		if (CResources.soundm != null)
			CResources.soundm.stopAll();
		// Stops the game loop first, then releases the view, score board and ads, all before
		// super.onDestroy.
		if (view.gameloop != null)
			view.gameloop.setRunning(false);
		view.release();
		scoreloop.release();
		ads.onDestroy();
		super.onDestroy();
	}
}
