/*
 * Drives a sliding game menu drawn on a canvas: a background pad, falling animated balls, eight
 * generic text buttons and seven image buttons, all registered with a shared button manager.
 * showMenu picks a button layout from the style and hideMenu starts a slide off screen. menuRun,
 * called each tick, moves the whole menu through setPos until it reaches the shown or hidden
 * position, and animates the balls while the menu is shown. Button releases come in through
 * BtnRelease, onPress turns them into action codes, and doPress sends messages to the game's
 * handler or starts, pauses or leaves a game. The paints are public static, so instances share
 * them and each constructor replaces them.
 */
package engine.frame.ui.menu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Typeface;

import com.mobclick.android.MobclickAgent;

import engine.bitmap.CButtonManager;
import engine.bitmap.CMotion;
import engine.bitmap.CMotionManager;
import engine.data.CData;
import engine.frame.info.CDisplay;
import engine.frame.info.CInfo;
import engine.gamecode.CGameContent;
import engine.gamecode.res.CMotionData;
import engine.gamecode.res.CResources;

import peldelin.farmbubble.lite.chs.main;

import java.util.ArrayList;
import java.util.Random;

public class CMenu
{
	CGameContent parent;
	CButtonManager bm;
	Context ct;
	public static Paint fhPaint;
	public static Paint overPaint;
	public static Paint scorePaint;
	public static Paint uiPaint;
	public static Paint missionPaint;
	public static Paint btnPaint;
	CGameContent game;
	CMotion pad;
	/**
	 * Generic buttons: only the first btnArr.length of them are shown, placed and labelled for
	 * non-start styles, so a layout may hold at most eight entries.
	 */
	public CMotion[] btn = new CMotion[8];// 8个button
	public CMotion btn_challenge;
	public CMotion btn_highscore;
	public CMotion btn_option;
	public CMotion btn_profile;
	public CMotion btn_mode_99;
	public CMotion btn_mode_classic;
	CMotion moregame;

	public ArrayList<CMotion> ballList;
	public int ballListX = 0;
	public int ballListY = -50;
	/**
	 * initx/inity is the shown position and endx/endy is the hidden one below the screen; the
	 * slides in and out run between the two.
	 */
	int initx = 0, inity = 0, endx = 0, endy = 0;
	/**
	 * spdy is the slide step in pixels per menuRun call.
	 */
	int spdx = 0, spdy = 45;

	int btn_starty = 0;
	int btn_jiange = 0;

	Random rd = new Random();

	public int menuState = MS_HIDE;
	long ctime = 0;
	long ptime = 0;
	public static final int MS_SHOW = 0x0;
	public static final int MS_HIDE = 0x1;
	public static final int MS_GO_SHOW = 0x2;
	public static final int MS_GO_HIDE = 0x3;
	/**
	 * Ball speeds: nextInt(2)+0 gives a horizontal speed of 0 or 1, and nextInt(5)+1 gives a
	 * vertical speed from 1 to 5.
	 */
	int ballSpdX = 2/* 2 */, ballSpdY = 5/* 5 */, ballSpdInitX = 0/* 0 */,
			ballSpdInitY = 1/* 1 */;
	/**
	 * Holds string resource IDs for the generic buttons of the current style; it stays null until
	 * showMenu first runs, and setPos reads its length.
	 */
	int[] btnArr;/* 上次菜单数组 */

	public int menuStyle = CData.MENU_STYLE_START;/*
	 * 0过关 1主菜单 2暂停 3失败 4结束 5模式
	 */

	public void release()
	{
		// This also nulls the static paints, so every user of them loses them; call it once and
		// only after drawing stops, since a second call would throw on the already-null pad.
		bm = null;
		ct = null;
		game = null;
		fhPaint = null;
		overPaint = null;
		scorePaint = null;
		uiPaint = null;
		missionPaint = null;
		btnPaint = null;
		mFace = null;
		pad.release();
		pad = null;
		int size = ballList.size();
		for (int i = 0; i < size; i++)
		{
			ballList.get(i).release();
		}
		ballList.clear();
		ballList = null;
		for (int i = 0; i < btn.length; i++)
		{
			btn[i].release();
		}
		btn = null;
		btn_challenge.release();
		btn_challenge = null;
		btn_highscore.release();
		btn_highscore = null;
		btn_option.release();
		btn_option = null;
		btn_profile.release();
		btn_profile = null;
		btn_mode_99.release();
		btn_mode_99 = null;
		btn_mode_classic.release();
		btn_mode_classic = null;
		 moregame.release();
		 moregame=null;
	}

	public CMenu(CMotionManager mm, CButtonManager bm, Context ct,
			CGameContent game)
	{
		this.bm = bm;
		this.ct = ct;
		this.game = game;
		fhPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		fhPaint.setColor(Color.WHITE);
		fhPaint.setTextSize(20);
		fhPaint.setTextAlign(Align.LEFT);
		overPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		overPaint.setColor(Color.WHITE);
		overPaint.setTextSize(20);
		overPaint.setTextAlign(Align.CENTER);
		scorePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		scorePaint.setColor(Color.WHITE);
		scorePaint.setTextSize(15);
		scorePaint.setTextAlign(Align.CENTER);
		uiPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		uiPaint.setColor(Color.WHITE);
		uiPaint.setTextSize(18);
		uiPaint.setTextAlign(Align.LEFT);
		missionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		missionPaint.setColor(Color.WHITE);
		missionPaint.setTextSize(32);
		missionPaint.setTextAlign(Align.LEFT);
		btnPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		btnPaint.setColor(Color.WHITE);
		btnPaint.setTextSize(20);
		btnPaint.setTextAlign(Align.CENTER);
		mFace = Typeface.createFromAsset(ct.getAssets(), "MINYN.TTF");
		btnPaint.setTypeface(mFace);
		uiPaint.setTypeface(mFace);
		missionPaint.setTypeface(mFace);
		fhPaint.setTypeface(mFace);
		x = CDisplay.getTopLeftX();
		y = CDisplay.getTopLeftY();
		initx = x;
		inity = y;
		ballListX = x;
		ballListY = y;
		pad = new CMotion(engine.gamecode.CView.loadRs.menubg);
		pad.setPos(x, y);

		ballList = new ArrayList<CMotion>();
		for (int i = 0; i < 10; i++)
		{
			CMotion lb = new CMotion(engine.gamecode.CView.loadRs.ball,
					CMotionData.mo_ball);
			// Each ball starts at a random x from 0 to 319, just above the menu top, with one of
			// 13 actions (0 to 12).
			lb.setMidPos(rd.nextInt(320), y - lb.getHeight());
			lb.spdx = rd.nextInt(ballSpdX) + ballSpdInitX;
			lb.spdy = rd.nextInt(ballSpdY) + ballSpdInitY;
			lb.changeAction(rd.nextInt(13));
			ballList.add(lb);
		}
		// endy = y + |y| + screen height: for a top-left y of -40 and a 480 px screen it is -40 +
		// 40 + 480 = 480, so the hidden menu sits just below the screen.
		int sum = Math.abs(0 - y);
		endx = x;
		endy = y + sum + CDisplay.getCurScreenHei();
		for (int i = 0; i < btn.length; i++)
		{
			btn[i] = new CMotion(engine.gamecode.CView.loadRs.btnNormal,
					CMotionData.mo_btn);
			bm.add(btn[i]);
		}

		btn_challenge = new CMotion(engine.gamecode.CView.loadRs.btn[0]);
		bm.add(btn_challenge);

		btn_highscore = new CMotion(engine.gamecode.CView.loadRs.btn[1]);
		bm.add(btn_highscore);

		btn_option = new CMotion(engine.gamecode.CView.loadRs.btn[2]);
		bm.add(btn_option);

		btn_profile = new CMotion(engine.gamecode.CView.loadRs.btn[3]);
		bm.add(btn_profile);

		btn_mode_99 = new CMotion(engine.gamecode.CView.loadRs.btn[4]);
		bm.add(btn_mode_99);

		btn_mode_classic = new CMotion(engine.gamecode.CView.loadRs.btn[5]);
		bm.add(btn_mode_classic);

		moregame = new CMotion(engine.gamecode.CView.loadRs.moregame);
		bm.add(moregame);

		// showMenu must come before setPos because it assigns btnArr, whose length setPos divides
		// by. menuState still starts at MS_HIDE, so showMenu skips its setPos branch here, and the
		// first menuRun snaps the menu straight to the shown position.
		showMenu(CData.MENU_STYLE_START, null);

		setPos(x, y);
	}

	/**
	 * x and y are the menu's current top-left; menuRun changes y during slides.
	 */
	int x = 0, y = 0;

	public void setPos(int x_, int y_)
	{
		this.x = x_;
		this.y = y_;
		pad.setPos(x, y);
		// With the pad at y 0, scale 1 and a 480 px screen, buttons start at 285 and end by 430.
		// Three buttons therefore get 145/3 = 48 px spacing, at rows 285, 333 and 381; integer
		// division drops the remainder.
		btn_starty = (int) (285 * CDisplay.getScaleX() + Math.abs(pad.getY()));
		int maxy = (int) (CDisplay.getCurScreenHei()
				+ Math.abs(pad.getY()) - 50);
		int total = btnArr.length;
		int tHei = maxy - btn_starty;
		btn_jiange = tHei / total;

		// Only the generic buttons of the current layout are placed; the others keep their old
		// positions but stay hidden.
		for (int i = 0; i < btnArr.length; i++)
		{
			int w = (int) btn[i].getWidth();
			int sx = CDisplay.getCurScreenWid() / 2 - w / 2;
			int sy = (int) (btn_jiange * i + btn_starty + pad.getY());
			btn[i].setPos(sx, sy);
		}

		// Image buttons are offsets from the CData.gamePos table added to the menu's origin, so
		// they slide with it.
		btn_challenge.setPos(CData.gamePos[CData.POS_MENU_CHAL][0] + x, CData.gamePos[CData.POS_MENU_CHAL][1] + y);
		btn_highscore.setPos(CData.gamePos[CData.POS_MENU_HIGH][0] + x, CData.gamePos[CData.POS_MENU_HIGH][1] + y);
		btn_option.setPos(CData.gamePos[CData.POS_MENU_OPTI][0] + x, CData.gamePos[CData.POS_MENU_OPTI][1] + y);
		btn_profile.setPos(CData.gamePos[CData.POS_MENU_PROF][0] + x, CData.gamePos[CData.POS_MENU_PROF][1] + y);
		btn_mode_99.setPos(CData.gamePos[CData.POS_MENU_MD_9][0] + x, CData.gamePos[CData.POS_MENU_MD_9][1] + y);
		btn_mode_classic.setPos(CData.gamePos[CData.POS_MENU_MD_C][0] + x,
				CData.gamePos[CData.POS_MENU_MD_C][1] + y);
		// moregame takes only its x from the table; its y is the menu's y itself.
		moregame.setPos(CData.gamePos[CData.POS_MENU_MORE][0],y);
		int size = ballList.size();
		for (int i = 0; i < size; i++)
		{
			ballList.get(i).setPos(x - ballListX + ballList.get(i).getX(),
					y - ballListY + ballList.get(i).getY());
		}
		// The balls follow the menu: they move by how far it moved since the last setPos.
		ballListX = x;
		ballListY = y;
	}

	/**
	 * Advances one tick; nothing happens in MS_HIDE or for an unknown state.
	 */
	public void menuRun()
	{
		float tmpx, tmpy;
		switch (menuState)
		{
		case MS_SHOW:
			int size = ballList.size();
			for (int i = 0; i < size; i++)
			{
				tmpx = ballList.get(i).getMidX() + ballList.get(i).spdx;
				tmpy = ballList.get(i).getMidY() + ballList.get(i).spdy;
				// A ball is recycled once its next centre passes the bottom or right edge by its
				// own size. It is then respawned above the menu top and is not moved on this tick.
				if (tmpy >= CDisplay.getCurScreenHei()
						+ ballList.get(i).getHeight()
						|| tmpx >= CDisplay.getCurScreenWid()
								+ ballList.get(i).getWidth())
				{
					ballList.get(i).setMidPos(rd.nextInt(320), y
							- ballList.get(i).getHeight());
					ballList.get(i).spdx = rd.nextInt(ballSpdX) + ballSpdInitX;
					ballList.get(i).spdy = rd.nextInt(ballSpdY) + ballSpdInitY;
					ballList.get(i).changeAction(rd.nextInt(13));
					tmpx = ballList.get(i).getMidX();
					tmpy = ballList.get(i).getMidY();
				}
				ballList.get(i).setMidPos(tmpx, tmpy);
			}
			break;
		case MS_HIDE:

			break;
		case MS_GO_SHOW:
			// Slides up by spdy until y reaches inity, then snaps to it exactly, since 45 px steps
			// rarely land on it. From 480 the y runs 435, 390 ... 30, -15, then snaps to 0, and
			// the parent, if any, gets menuok.
			if (y > inity)
			{
				y -= spdy;
				setPos(x, y);

			} else
			{
				setPos(initx, inity);
				menuState = MS_SHOW;
				if (parent != null)
				{
					parent.menuok();
				}
			}
			ptime = ctime;
			break;
		// Mirror of the slide in: from 0 with endy 480 the menu takes eleven 45 px steps to reach
		// 495, then snaps back to 480 and becomes MS_HIDE.
		case MS_GO_HIDE:
			if (y < endy)
			{
				y += spdy;
				setPos(x, y);
			} else
			{
				setPos(endx, endy);
				menuState = MS_HIDE;
			}
			ptime = ctime;
			break;
		default:

			break;
		}
	}

	/**
	 * Only starts the slide; menuRun does the motion.
	 */
	public void hideMenu()
	{
		menuState = MS_GO_HIDE;
	}

	/**
	 * If the menu is already shown, parent is taken from p (only when none is set yet) and told
	 * through Menu2Menu. The menu then jumps to the hidden position so it slides back in with the
	 * new layout. parent is assigned nowhere else in this class.
	 */
	public void showMenu(int style, CGameContent p)
	{

		if (menuState == MS_SHOW)
		{
			if (parent == null && p != null)
			{
				parent = p;
			}
			if (parent != null)
				parent.Menu2Menu();
			setPos(endx, endy);
		}

		// The pad is shown by default and hidden again for the pause, loss and over styles.
		pad.show();
		menuState = MS_GO_SHOW;
		menuStyle = style;
		switch (menuStyle)
		{

		case CData.MENU_STYLE_PASS:
			btnArr = CData.BTN_PASS;
			break;
		case CData.MENU_STYLE_START:
			btnArr = CData.BTN_START;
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
		}
		// All buttons are hidden first, then only this style's set is shown: the seven image
		// buttons for the start style, otherwise the first btnArr.length generic ones. A style
		// matching no case keeps the previous btnArr.
		btn_challenge.hide();
		btn_highscore.hide();
		btn_option.hide();
		btn_profile.hide();
		btn_mode_99.hide();
		btn_mode_classic.hide();
		moregame.hide();
		for (int i = 0; i < btn.length; i++)
		{
			btn[i].hide();
		}
		if (menuStyle != CData.MENU_STYLE_START)
			for (int i = 0; i < btnArr.length; i++)
			{
				btn[i].show();
			}
		else
		{
			btn_challenge.show();
			btn_highscore.show();
			btn_option.show();
			btn_profile.show();
			btn_mode_99.show();
			btn_mode_classic.show();
			moregame.show();
		}

	}

	/**
	 * Labels the generic buttons with the strings in btnArr; the +7 pushes the text baseline down
	 * so the text sits near each button's middle. Nothing is drawn for the start style, whose
	 * buttons are images.
	 */
	public void drawMenuBtn(Canvas c)
	{
		if (menuStyle != CData.MENU_STYLE_START)
		{
			for (int i = 0; i < btnArr.length; i++)
			{
				c.drawText(ct.getString(btnArr[i]), btn[i].getMidX(),
						btn[i].getMidY() + 7, btnPaint);
			}
		}
	}

	Typeface mFace;

	/**
	 * Returns true only for a generic button, after calling onPress. Image buttons map straight to
	 * doPress codes, and the method returns false for them and for unknown buttons.
	 */
	public boolean BtnRelease(CMotion button)
	{
		for (int i = 0; i < btn.length; i++)
		{
			if (button == btn[i])
			{
				onPress(i);
				return true;
			}
		}
		if (button == btn_challenge)
		{
			doPress(12);
		} else if (btn_highscore == button)
		{
			doPress(1);

		} else if (btn_option == button)
		{
			doPress(2);
		} else if (btn_profile == button)
		{
			doPress(13);
		} else if (btn_mode_99 == button)
		{
			doPress(16);

		} else if (btn_mode_classic == button)
		{
			doPress(17);
		}else if(moregame==button){
		
			doPress(5);
		}
		return false;
	}

	/**
	 * A negative id means the back action. Otherwise the string ID in that slot is searched for in
	 * CData.BTN_ALL_STR, and its index becomes the doPress code. An id past the layout gives -1,
	 * which fires only if the table holds -1; a string listed twice fires twice.
	 */
	public void onPress(int id)
	{
		if (id < 0)
		{
			doPress(-1);
		} else
		{
			int btns = -1;
			if (id < btnArr.length)
				btns = btnArr[id];
			for (int i = 0; i < CData.BTN_ALL_STR.length; i++)
			{
				if (btns == CData.BTN_ALL_STR[i])
					doPress(i);
			}
		}
	}

	/**
	 * Submits the current score with a mode flag: 1 for classic, 0 for 99-ball or any other mode.
	 * It then shows the start menu, releases the running game and restores background music from
	 * the saved switch; a failure in release is printed and does not stop the return.
	 */
	public void backMainMenu()
	{
		CInfo.LogD("backMainMenu", "1");
		int mode = 0;
		// 601 maps to 1 and 602 to 0, as in CGameContent.gameLoss.
		switch (game.gameMode)
		{
		case CData.GM_CLASSIC:
			mode = 1;
			break;
		case CData.GM_99BALL:
			mode = 0;
			break;
		}
		main.scoreloop.startGameOver(game.icurScore, mode);
		showMenu(CData.MENU_STYLE_START, game);
		try
		{
			game.game.release();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		
		CResources.soundm.openbg(main.save.getData("soundbgswitch", 0));

	}

	/**
	 * Every call, even one with an unknown code, plays the click sound and vibrates when that
	 * setting is open.
	 */
	public void doPress(int btnsId)
	{
		{
			CResources.soundm.play(CResources.sfx_btn,
					main.save.getData("soundswitch", 0));
			if (main.save.getData("vibratorswitch", 0) == CData.SWITCH_OPEN)
				main.vibrator.vibrate(CData.TIME_VIBRATE);
			// btnsId 对应 CData.BTN_ALL_STR 的下标，消息交给 game.mHandler 处理
			switch (btnsId)
			{
			// Back action: in a game it pauses, closing the controller and stopping the music;
			// otherwise it shows the start menu. Both cases show ads and set the state to GS_MENU.
			case -1:
				if (game.gameState == CData.GS_GAME)
				{
					showMenu(CData.MENU_STYLE_PAUSE, game);
					game.controller.close();
					CResources.soundm.stopbg();

				} else
					showMenu(CData.MENU_STYLE_START, game);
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
				game.mHandler.sendEmptyMessage(CData.MSG_HIDEADS);
				game.startGame();
				hideMenu();
				break;
			case 9:
				game.mHandler.sendEmptyMessage(CData.MSG_SUBMIT);
				break;
			case 10:
				// Resume: restarts the game's buttons, restores the music and slides the menu
				// away.
				game.game.allBtnRun();
				CResources.soundm.openbg(main.save
						.getData("soundbgswitch", 0));
				hideMenu();
				game.mHandler.sendEmptyMessage(CData.MSG_HIDEADS);

				break;
			case 11:
				// In pause this asks the handler to exit; in any other style it returns to the
				// start menu through backMainMenu, which also submits the score.
				if (menuStyle == CData.MENU_STYLE_PAUSE)
				{
					game.mHandler.sendEmptyMessage(CData.MSG_EXIT_GAME);
				} else
				{
					showMenu(CData.MENU_STYLE_START, game);
					backMainMenu();
					CResources.soundm.openbg(main.save.getData("soundbgswitch",
							0));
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
			case 16:

				// Records a usage event before starting 99-ball mode; code 17 does the same for
				// classic.
				MobclickAgent.onEvent(ct, "EnterMode0");
				game.mHandler.sendEmptyMessage(CData.MSG_HIDEADS);
				game.startGame(CData.GM_99BALL);
				hideMenu();

				break;
			case 17:
				MobclickAgent.onEvent(ct, "EnterMode1");
				game.mHandler.sendEmptyMessage(CData.MSG_HIDEADS);
				game.startGame(CData.GM_CLASSIC);
				hideMenu();

				break;
			case 18:
				game.mHandler.sendEmptyMessage(CData.MSG_SHOWREPORT);
				break;
			case 19:
				game.mHandler.sendEmptyMessage(CData.MSG_MORE_GAME);
				break;
			}
		}
	}

	/**
	 * Draw order sets the layering: the pad at the back, then balls, generic buttons and image
	 * buttons, with moregame on top.
	 */
	public void paint(Canvas c)
	{
		pad.paint(c);
		int size = this.ballList.size();
		for (int i = 0; i < size; i++)
			ballList.get(i).paint(c);
		for (int i = 0; i < btn.length; i++)
			btn[i].paint(c);
		btn_mode_99.paint(c);
		btn_mode_classic.paint(c);
		btn_challenge.paint(c);
		btn_highscore.paint(c);
		btn_option.paint(c);
		btn_profile.paint(c);
		moregame.paint(c);
	}

}
