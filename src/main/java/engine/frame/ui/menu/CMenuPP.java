/*
 * Slide-in menu panel made of a background pad and eight pooled button motions, each registered
 * with both the motion and button managers. showMenu picks the label set for a menu style, shows
 * that many buttons and starts the MS_GO_SHOW slide. menuRun, called each frame, moves the pad by
 * spdy until it reaches the shown or hidden position, and setPos lays out the visible buttons
 * under it. Presses arrive as slot indexes through onPress, are mapped to a position in
 * CData.BTN_ALL_STR, and doPress turns that position into game actions or handler messages.
 */
package engine.frame.ui.menu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import engine.bitmap.CButtonManager;
import engine.bitmap.CMotion;
import engine.bitmap.CMotionManager;
import engine.data.CData;
import engine.frame.info.CDisplay;
import engine.gamecode.CGameContent;
import engine.gamecode.CView;
import engine.gamecode.res.CMotionData;
import engine.gamecode.res.CResources;

import peldelin.farmbubble.lite.chs.main;

public class CMenuPP {
	/**
	 * Only the first btnArr.length buttons are shown and laid out, so no label set may have more
	 * than eight entries.
	 */
	public CMotion[] btn = new CMotion[8];
	CGameContent parent;
	/**
	 * String resource ids of the current menu's labels; entry i labels btn[i].
	 */
	int[] btnArr;

	public static final int MS_SHOW = 0;
	public static final int MS_HIDE = 1;
	public static final int MS_GO_SHOW = 2;
	public static final int MS_GO_HIDE = 3;

	public static Paint fhPaint;
	public static Paint overPaint;
	public static Paint scorePaint;
	public static Paint uiPaint;
	public static Paint missionPaint;
	public static Paint btnPaint;

	CMotionManager mm;
	CButtonManager bm;
	Context ct;
	Typeface mFace;

	CGameContent game;

	CMotion pad;

	/**
	 * x and y track the pad while it slides, initx and inity are the resting shown position, endx
	 * and endy the hidden one, and spdy is the pixel step per menuRun call.
	 */
	int x = 0, y = 0, initx = 0, inity = 0, endx = 0, endy = 0, spdx = 0,
			spdy = 45;

	int btn_starty = 0, btn_jiange = 0;

	public int menuState = MS_HIDE;
	
	long ctime = 0, ptime = 0;
	public int menuStyle = CData.MENU_STYLE_START;

	public CMenuPP(CMotionManager mm, CButtonManager bm, Context ct,
			CGameContent game) {
		this.mm = mm;
		this.bm = bm;
		this.ct = ct;
		this.game = game;

		
		fhPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		fhPaint.setColor(Color.WHITE);
		fhPaint.setTextSize(20.0F);
		fhPaint.setTextAlign(Paint.Align.LEFT);

		overPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		overPaint.setColor(Color.WHITE);
		overPaint.setTextSize(20.0F);
		overPaint.setTextAlign(Paint.Align.CENTER);

		scorePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		scorePaint.setColor(Color.WHITE);
		scorePaint.setTextSize(15.0F);
		scorePaint.setTextAlign(Paint.Align.CENTER);

		uiPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		uiPaint.setColor(Color.WHITE);
		uiPaint.setTextSize(18.0F);
		uiPaint.setTextAlign(Paint.Align.LEFT);

		missionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		missionPaint.setColor(Color.WHITE);
		missionPaint.setTextSize(32.0F);
		missionPaint.setTextAlign(Paint.Align.LEFT);

		btnPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		btnPaint.setColor(Color.WHITE);
		btnPaint.setTextSize(20.0F);
		btnPaint.setTextAlign(Paint.Align.CENTER);

		mFace = Typeface.createFromAsset(ct.getAssets(), "MINYN.TTF");

		btnPaint.setTypeface(mFace);
		uiPaint.setTypeface(mFace);
		missionPaint.setTypeface(mFace);
		fhPaint.setTypeface(mFace);

		x = CDisplay.getTopLeftX();
		y = CDisplay.getTopLeftY();

		initx = x;
		inity = y;
		
		pad = new CMotion(CView.loadRs.menubg);
		pad.setPos(x, y);
		mm.add(pad);

		// endy becomes y + |y| + screen height; for y = -40 and an 800 px screen that is 800, so
		// the hidden pad sits one screen below y = 0.
		int touch2left = Math.abs(0 - y);

		endx = x;
		endy = y + touch2left + CDisplay.getCurScreenHei();


		for (int i = 0; i < btn.length; i++) {
			btn[i] = new CMotion(CView.loadRs.btn, CMotionData.mo_btn);
			mm.add(btn[i]);
			bm.add(btn[i]);
		}

		// Must run before setPos, which reads btnArr. It leaves the menu in MS_GO_SHOW at the
		// resting position, so the first menuRun only snaps to MS_SHOW.
		showMenu(CData.MENU_STYLE_START, null);

		setPos(x, y);
	}

	public void setPos(int x, int y) {
		this.x = x;
		this.y = y;

		pad.setPos(x, y);

		// Buttons span from 285 scaled px down to 50 px above the screen bottom; with scale 1, pad
		// y 0, an 800 px screen and four buttons, spacing is (750 - 285) / 4 = 116, giving rows at
		// 285, 401, 517 and 633.
		btn_starty = (int) (285 * CDisplay.getScaleX() + Math.abs(pad.getY()));
		int lasty = (int) (CDisplay.getCurScreenHei()
				+ Math.abs(pad.getY()) - 50.0F);

		int total = btnArr.length;

		int h = lasty - btn_starty;

		btn_jiange = h / total;

		for (int i = 0; i < btnArr.length; i++) {
			int tx = (int) btn[i].getWidth();
			tx = CDisplay.getCurScreenWid() / 2 - tx / 2;
			int ty = (int) (btn_jiange * i + btn_starty + pad.getY());
			btn[i].setPos(tx, ty);
		}

	}

	public void menuRun() {
		switch (menuState) {
		case MS_SHOW:
			break;

		case MS_HIDE:
			break;

		// Moves up 45 px per call and may overshoot past inity; the next call snaps to the resting
		// position, sets MS_SHOW and calls menuok so the parent stops drawing its snapshot.
		case MS_GO_SHOW:			
			if (y > this.inity) {
				y -= spdy;
				setPos(x, y);
			} else {

				setPos(initx, inity);
				menuState = MS_SHOW;

				if (parent != null) {
					parent.menuok();
				}
			}
			ptime = ctime;
			break;

		// Mirrors MS_GO_SHOW: slides down by spdy until reaching endy, then snaps there and sets
		// MS_HIDE.
		case MS_GO_HIDE:
			if (y < this.endy) {
				y += spdy;
				setPos(x, y);
			} else {
				setPos(endx, endy);
				menuState = MS_HIDE;
			}
			ptime = ctime;
			break;
		}
	}

	public void hideMenu() {
		menuState = MS_GO_HIDE;
	}

	public void showMenu(int menuST, CGameContent parent) {

		boolean bMenu2Menu = false;
		
		// If a menu is already shown, the first non-null parent is kept and asked via Menu2Menu to
		// snapshot the screen, and the pad jumps to the hidden position so the new menu slides in
		// from below.
		if (menuState == MS_SHOW) {
			if (this.parent == null && parent != null) {
				this.parent = parent;
			}
			if (this.parent != null) {
				this.parent.Menu2Menu();
				bMenu2Menu = true;
			}
			setPos(endx, endy);
		}

		pad.show();
		menuState = MS_GO_SHOW;
		menuStyle = menuST;

		switch (menuStyle) {
		case CData.MENU_STYLE_PASS:
			btnArr = CData.BTN_PASS;
			break;
		case CData.MENU_STYLE_START:
			btnArr = CData.BTN_START;

			// Returning to the start menu from another menu also releases the current round,
			// ignoring any exception.
			if (bMenu2Menu) {
				try {
					game.game.release();
				} catch (Exception e) {
				}
			}

			break;

		case CData.MENU_STYLE_PAUSE:
			btnArr = CData.BTN_PAUSE;
			pad.hide();
			break;

		case CData.MENU_STYLE_LOSS:
			btnArr = CData.BTN_LOSS;
			pad.hide();
			break;

		case CData.MENU_STYLE_OVER:
			btnArr = CData.BTN_OVER;
			pad.hide();
			break;

		case CData.MENU_STYLE_MODE:
			btnArr = CData.BTN_MODE;
			break;
		default:
			break;
		}

		for (int i = 0; i < btn.length; i++) {
			btn[i].hide();
		}

		for (int i = 0; i < btnArr.length; i++) {
			btn[i].show();
		}
	}

	public void drawMenuBtn(Canvas canvas) {
		for (int i = 0; i < btnArr.length; i++) {
			// Each label is centred on its button, with the baseline 7 px below the midpoint so
			// the text sits near the vertical middle.
			canvas.drawText(ct.getString(btnArr[i]), btn[i].getMidX(),
					btn[i].getMidY() + 7, btnPaint);
		}
	}

	public void onPress(int btnid) {
		if (btnid < 0) {
			doPress(-1);
		} else {

			// The slot index becomes its resource id, then that id's position in BTN_ALL_STR,
			// which is the case number doPress switches on; an out-of-range slot gives -1, and a
			// value matching no entry does nothing.
			int id = -1;
			if (btnid < btnArr.length) {
				id = btnArr[btnid];
			}

			for (int i = 0; i < CData.BTN_ALL_STR.length; i++) {
				if (id == CData.BTN_ALL_STR[i]) {
					doPress(i);
				}
			}
		}
	}

	public void backMainMenu() {

		int mode = 0;

		switch (game.gameMode) {
		case CData.GM_CLASSIC:
			mode = 1;
			break;

		default:
			break;
		}

		main.scoreloop.startGameOver(game.icurScore, mode);

		showMenu(CData.MENU_STYLE_START, game);
		
		CResources.soundm.openbg(main.save.getData("soundbgswitch", 0));
	}

	public void doPress(int btnid) {

		CResources.soundm.play(CResources.sfx_btn,
				main.save.getData("soundswitch", 0));

		if (main.save.getData("vibratorswitch", 0) == CData.SWITCH_OPEN) {
			main.vibrator.vibrate(CData.TIME_VIBRATE);
		}

		switch (btnid) {
		// During play this opens the pause menu and stops input and music; otherwise it shows the
		// start menu. In both cases ads are shown and the game enters GS_MENU.
		case -1:
			if (game.gameState == CData.GS_GAME) {
				showMenu(CData.MENU_STYLE_PAUSE, game);
				game.controller.close();
				CResources.soundm.stopbg();
			} else {
				showMenu(CData.MENU_STYLE_START, game);
			}

			game.mHandler.sendEmptyMessage(CData.MSG_SHOWADS);
			game.gameState = CData.GS_MENU;

			break;

		case 0:
			game.startGame();
			hideMenu();
			break;

		case 1:
			game.mHandler.sendEmptyMessage(CData.MSG_START_RANK);
			break;

		case 2:
			game.mHandler.sendEmptyMessage(CData.MSG_START_SET);
			break;

		case 3:
			game.mHandler.sendEmptyMessage(CData.MSG_START_HELP);
			break;

		case 4:
			game.mHandler.sendEmptyMessage(CData.MSG_START_ABOUT);
			break;

		case 5:
			game.mHandler.sendEmptyMessage(CData.MSG_START_MORE);
			break;

		case 6:
			game.mHandler.sendEmptyMessage(CData.MSG_START_EXIT);
			break;

		case 7:
			hideMenu();
			break;

		case 8:
			// Restart: hides ads, releases the current round while ignoring failures, then starts
			// a new round and slides the menu away.
			game.mHandler.sendEmptyMessage(CData.MSG_HIDEADS);

			try {
				game.game.release();
			} catch (Exception e) {
			}

			game.startGame();
			hideMenu();
			break;

		case 9:
			game.mHandler.sendEmptyMessage(CData.MSG_SUBMIT);
			break;

		case 10:
			CResources.soundm.openbg(main.save.getData("soundbgswitch", 0));
			hideMenu();
			game.mHandler.sendEmptyMessage(CData.MSG_HIDEADS);
			break;

		case 11:
			// From the pause menu this asks the handler to exit the game; from any other menu it
			// returns to the start menu and restores music.
			if (menuStyle == CData.MENU_STYLE_PAUSE) {
				game.mHandler.sendEmptyMessage(CData.MSG_EXIT_GAME);
			} else {
				showMenu(CData.MENU_STYLE_START, game);
				CResources.soundm.openbg(main.save.getData("soundbgswitch", 0));
			}

			game.mHandler.sendEmptyMessage(CData.MSG_SHOWADS);
			break;

		case 12:
			game.mHandler.sendEmptyMessage(CData.MSG_START_CHALLENGE);
			break;

		case 13:
			game.mHandler.sendEmptyMessage(CData.MSG_START_PROFILE);
			break;

		case 14:
			game.mHandler.sendEmptyMessage(CData.MSG_START_POST);
			break;

		case 15:
			game.mHandler.sendEmptyMessage(CData.MSG_HIDEADS);

			game.startGame(CData.GM_CLASSIC);

			hideMenu();
			break;

		default:
			break;
		}
	}

}
