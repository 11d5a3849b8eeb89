/*
 * Game loop that swaps whole screens behind a fade and routes input by state. changeCanvas starts
 * a fade-out and records the target; when update sees the fade fully out, changeContent tears down
 * every motion and builds the logo, the menu with a new game, play or exit, then the fade comes
 * back in. Controller input is read only while the fade is fully shown and goes by gameState to
 * the touch and key handlers, which feed the button manager, the menu or the game. The menu's
 * slide state decides when play resumes.
 */
package engine.gamecode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import engine.bitmap.CButtonManager;
import engine.bitmap.CMotion;
import engine.bitmap.CMotionManager;
import engine.collide.CollideManager;
import engine.data.CData;
import engine.frame.CGameLoop;
import engine.frame.CMotionEvent;
import engine.frame.info.CDisplay;
import engine.frame.info.CInfo;
import engine.frame.ui.CFade;
import engine.frame.ui.fps.CFps;
import engine.frame.ui.menu.CMenu;
import engine.gamecode.res.CResources;
import engine.gamecode.xmas.CGame;

import peldelin.farmbubble.lite.chs.R;
import peldelin.farmbubble.lite.chs.main;

import java.util.Random;

/**
 * Main loop owner. needTo holds the screen code to load on the next fade-out, and CData.EMPTY
 * means none is pending.
 */
public class CGameContent extends CGameLoop {

	// ------------------------------ public ----------------------------------
	public int gameState = CData.GS_INIT;
	public int gameMode = 0;

	public long ibestScore = 0;
	public long icurScore = 0;
	public String sbestScore = "";
	public String scurScore = "";

	public CButtonManager bm = new CButtonManager();

	CMotionManager mm = new CMotionManager();
	CMotionManager mm_menu = new CMotionManager();

	CollideManager cm = new CollideManager();
	Context ct;
	CMotion logo;

	long ctime = 0, ptime = 0;

	boolean bTouchMove = false;
	int fade1 = -1, fade2 = -1;
	Random rd = new Random();

	int boomX = 0, boomY = 0;

	main root;
	int needTo = CData.EMPTY;

	

	public CMenu menu;
	public CFade fade;

	boolean changeMenu = false;
	Bitmap bitmap;
	Paint paint;

	/**
	 * The context must be the main activity, since it is cast to main. The fade starts out and
	 * needTo is set to the logo, so the first update loads the logo at once.
	 */
	public CGameContent(SurfaceHolder s, Context ct, Handler handler) {
		super(s, ct, handler);
		this.root = (main) ct;
		this.ct = ct;

		sbestScore = this.ct.getString(R.string.score_best);
		scurScore = this.ct.getString(R.string.score_cur);

		paint = new Paint();

		fade = new CFade(this);

		fade.state = CFade.FS_OUT;
		fade.alpha = 0;

		needTo = CData.NEED_SHOW_LOGO;
	}

	public void setSleep(long time) {
		sleepTime = time;
	}

	public void changeCanvas(int sName) {
		fade.fadeOut();
		needTo = sName;
	}

	/**
	 * needTo is reset afterwards so the switch runs once per fade-out; an unrecognised code only
	 * tears down, and NEED_GAME only changes state.
	 */
	public void changeContent() {

		removeAllMotion();

		switch (needTo) {
		case CData.NEED_SHOW_LOGO:
			initLogo();
			ctime = System.currentTimeMillis();
			ptime = ctime;
			this.gameState = CData.GS_LOGO;
			break;

		case CData.NEED_MENU:
			
			CResources.soundm.openbg(main.save.getData("soundbgswitch", 0));
			initGame();
			initMenu();
			this.gameState = CData.GS_MENU;
			break;
			
		case CData.NEED_GAME:
			this.gameState = CData.GS_GAME;
			break;
			
		case CData.NEED_EXIT:
			CResources.soundm.stopbg();
			this.mHandler.sendEmptyMessage(CData.MSG_FINISH);
			break;

		default:
			break;
		}
		needTo = CData.EMPTY;
	}

	public void removeAllMotion() {

		try {
			removeLogo();
			removeMenu();
			releaseGame();

			for (int i = 0; i < mm.getSize(); i++) {
				mm.getMotion(i).release();
			}
			
			mm.clear();

			for (int i = 0; i < mm_menu.getSize(); i++) {
				mm_menu.getMotion(i).release();
			}
			
			mm_menu.clear();

		} catch (Exception e) {
		}
	}

	public void initLogo() {
		logo = new CMotion(CView.loadRs.logo);
		logo.setPos(CDisplay.getTopLeftX(), CDisplay.getTopLeftY());
		mm.add(logo);
	}

	/**
	 * Clears all of mm, not just the logo, then asks the runtime to run garbage collection.
	 */
	public void removeLogo() {
		if (logo != null) {
			logo.release();
			mm.remove(logo);
		}
		mm.clear();
		logo = null;
		System.gc();

	}

	// game
	public CGame game;

	// menu

	public void initMenu() {
		menu = new CMenu(mm_menu, bm, ct, this);
	}

	public void removeMenu() {
		menu.release();
		menu = null;
	}

	public void restartGame() {
		this.gameState = CData.GS_GAME;
	}

	public void initGame() {

		game = new CGame(ct, this);
	}

	/**
	 * Releases the running round first, printing rather than propagating any failure, then calls
	 * init(-1) and loads the saved best score for the resulting mode; the 99-ball mode also stores
	 * it converted by transScore2Time.
	 */
	public void startGame() {
		try {
			game.release();
		} catch (Exception e) {
			e.printStackTrace();
		}
		game.init(-1);

		switch (game.iGameMode) {
		case CData.GM_CLASSIC:
			ibestScore = main.save.getData("BEST_SCORE0", 0L);
			break;

		case CData.GM_99BALL:
			ibestScore = main.save.getData("BEST_SCORE1", 0L);
			this.game.strBestScore = CGame.transScore2Time(ibestScore);
			break;

		default:
			break;
		}
	}

	public void startGame(int gm) {
		game.init(gm);

		switch (game.iGameMode) {
		case CData.GM_CLASSIC:
			ibestScore = main.save.getData("BEST_SCORE0", 0L);
			break;

		case CData.GM_99BALL:
			ibestScore = main.save.getData("BEST_SCORE1", 0L);
			this.game.strBestScore = CGame.transScore2Time(ibestScore);
			break;

		default:
			break;
		}
	}

	public void releaseGame() {

	}

	/**
	 * Touches are ignored until the fade is fully shown, and the result is true only when a button
	 * took the press. Listener phase 0 marks a press, 1 a move and 2 a release.
	 */
	public boolean touchDown(float x, float y) {
		boolean intercept = false;
		if (this.fade.state != CFade.FS_SHOWN) {
			
		} else {
			
			CButtonManager.btn temp = null;
			switch (this.gameState) {
			case CData.GS_GAME:

				// The first touch of a round still in GS_INIT clears the first-play flag for its
				// mode and moves the round to GS_PAUSE.
				if (game.gameState == CData.GS_INIT) {
					if(game.iGameMode == CData.GM_99BALL){
						main.bFirst99 = false;
					}else{
						main.bFirstClassic = false;
					}
					game.gameState = CData.GS_PAUSE;
				}

				temp = bm.listener(x, y, 0);

				if (temp == null) {

					// A touch on no button is split at top-left y + gamePos[POS_BOTTOM][1]: with
					// those at 0 and 700, y = 650 shoots and y = 720 turns the arrow.
					if (y <= CDisplay.getTopLeftY()
							+ (CData.gamePos[CData.POS_BOTTOM][1])) {
						game.shotBall(x, y);
					} else if (y > CDisplay.getTopLeftY()
							+ (CData.gamePos[CData.POS_BOTTOM][1])) {
						game.turnDownArrow(x, y);
					}
				} else {

					CInfo.LogD("touch down", "b:" + temp.btnStyle);

				}

				break;

			case CData.GS_MENU:
				temp = bm.listener(x, y, 0);
				break;

			default:
				break;
			}
			
			intercept = (temp != null);
		}
		return intercept;
	}

	/**
	 * Always returns false; during play, a move below the bottom line that misses every button
	 * turns the arrow.
	 */
	public boolean touchMove(float x, float y) {
		if (this.fade.state != CFade.FS_SHOWN) {
			
		} else {
			
			CButtonManager.btn temp = null;

			switch (this.gameState) {
			case CData.GS_GAME:
				 temp = bm.listener(x, y, 1);
				 if (temp == null) {
					 if (y > CDisplay.getTopLeftY()
								+ (CData.gamePos[CData.POS_BOTTOM][1])) {
						 	game.turnArrow(x, y);
					 }
				 }
				break;

			case CData.GS_MENU:
				bm.listener(x, y, 1);
				break;

			default:
				break;
			}
		}
		return false;
	}

	/**
	 * During play, a click on the pause button pauses, and a click on a shown help button hides it
	 * and starts path drawing unless a path is already drawn. In the menu, the click's BtnRelease
	 * result is returned directly.
	 */
	public boolean touchUp(float x, float y) {
		boolean intercept = false;
		if (this.fade.state != CFade.FS_SHOWN) {
			
		} else {
			
			CButtonManager.btn temp = null;
			switch (this.gameState) {
			case CData.GS_GAME:
				temp = bm.listener(x, y, 2);
				
				if (temp != null) {
					CInfo.LogD("touch up", "b:" + temp.btnStyle);
					if (temp.btnStyle == CButtonManager.BS_CLICK) {
						CInfo.LogD("up", "b.btnMotion:" + temp.btnMotion
								+ "\n game.pause:" + game.pause);
						
						if (temp.btnMotion == game.pause) {
							CInfo.LogD("up", "==pause");
							pause();
						} else {
							for (int i = 0; i < game.btnHelp.length; i++) {
								if (game.btnHelp[i].bShow
										&& game.btnHelp[i] == temp.btnMotion && !game.bDrawPath) {
									game.btnHelp[i].hide();
									game.startDrawPath();
								}
							}
						}
						}
					}
	
					break;
			
			case CData.GS_MENU:
				temp = bm.listener(x, y, 2);

				if (temp != null) {
					if (temp.btnStyle == CButtonManager.BS_CLICK) {
						return menu.BtnRelease(temp.btnMotion);
					}
				}
				break;

			default:
				break;
			}
			intercept = (temp != null);
		}
		return intercept;
	}

	public void onPressBtn(int btnid) {
		menu.onPress(btnid);
	}

	public void release() {

		gameState = 0;

		removeAllMotion();

		try {
			if (fade != null) {
				fade.release();
			}
			fade = null;
		} catch (Exception e) {
		}
	}

	/**
	 * Acts only when both this loop and the round are in GS_GAME, so calls from the menu or
	 * repeated calls do nothing.
	 */
	public void pause() {

		if (gameState == CData.GS_GAME && game.gameState == CData.GS_GAME) {

			game.allBtnStop();

			menu.showMenu(CData.MENU_STYLE_PAUSE, this);

			gameState = CData.GS_MENU;
			
			controller.close();
			
			CResources.soundm.stopbg();
			
			this.mHandler.sendEmptyMessage(CData.MSG_SHOWADS);
		}
	}

	public void unpause() {
		gameState = CData.GS_GAME;
	}

	public void gamePass() {
		menu.showMenu(CData.MENU_STYLE_PASS, this);

		gameState = CData.GS_MENU;

		controller.close();
	}

	/**
	 * A score above the loaded best is saved under its mode's key and brings up the loss menu;
	 * otherwise the over menu appears. The reported mode is 1 for classic and 0 for every other
	 * mode.
	 */
	public void gameLoss(long score) {

		this.icurScore = score;

		this.mHandler.sendEmptyMessage(CData.MSG_SHOWADS);
		
		gameState = CData.GS_MENU;

		if (icurScore > ibestScore) {
			switch (game.iGameMode) {
			case CData.GM_CLASSIC:
				main.save.updateData("BEST_SCORE0", icurScore);
				break;

			case CData.GM_99BALL:
				main.save.updateData("BEST_SCORE1", icurScore);
				break;

			default:
				break;
			}
			
			menu.showMenu(CData.MENU_STYLE_LOSS, this);
		} else {
			menu.showMenu(CData.MENU_STYLE_OVER, this);
		}

		int mode = 0;

		switch (game.iGameMode) {
		case CData.GM_CLASSIC:
			mode = 1;
			CInfo.LogD("gameLoss", "classic");
			break;

		case CData.GM_99BALL:
			mode = 0;
			CInfo.LogD("gameLoss", "99");
			break;

		default:
			break;
		}

		CInfo.LogD("gameLoss", "mode:" + mode);

		main.scoreloop.startGameOver(icurScore, mode);
	}

	/**
	 * Back in the menu presses action 6 on the start menu and action 11 on any other menu;
	 * anywhere else it pauses and ignores failures. The centre pad key shoots at (0, 0).
	 */
	public void KeyDown(int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {

				try {
					CInfo.LogE("back:" + game.ball.bMove, "gameState:"
							+ gameState);
				} catch (Exception e) {
					e.printStackTrace();
				}

				switch (gameState) {
				case CData.GS_MENU:

					if (menu.menuStyle == CData.MENU_STYLE_START) {
						menu.doPress(6);
					} else {
						menu.doPress(11);
					}

					break;

				default:
					try {
						pause();
					} catch (Exception e) {

					}
					break;
				}
			} else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
				game.shotBall(0, 0);
			}
		}
	}
	
	public boolean TouchEvent(CMotionEvent event) {
		boolean bResult = false;
		float x = event.getX();
		float y = event.getY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			bResult = touchDown(x, y);
			break;
		case MotionEvent.ACTION_UP:
			bResult = touchUp(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			bResult = touchMove(x, y);
			break;
		}
		return bResult;
	}

	/**
	 * fade.listener advances the fade first, the content swap happens only while the fade is fully
	 * out, and input and state logic run only once it is fully shown. Keys are handled in any
	 * state, touches only in play and the menu.
	 */
	@Override
	public void update() {

		fade.listener();

		CFps.countFps();
		if (this.fade.state == CFade.FS_OUT) {
			changeContent();
			fade.fadeIn();
		}

		if (fade.state == CFade.FS_SHOWN) {
			if (controller.bKey && controller.isOpen()) {
				KeyDown(controller.keyCode, controller.kEvent);
				controller.bKey = false;
			}
			
			switch (this.gameState) {
			case CData.GS_GAME:
				if (controller.bTouch && controller.isOpen()) {
					 TouchEvent(controller.touchEvent);
					 controller.clear();
					 controller.bTouch = false;
				}
				break;

			case CData.GS_LOGO:

				ctime = System.currentTimeMillis();

				// After TIME_LOGO_SHOW ms the scaled resources load and MSG_INIT_GAME is posted;
				// moving to GS_LOGO_WAIT keeps this from firing again.
				if (ctime - ptime >= CData.TIME_LOGO_SHOW) {
					ptime = ctime;

					CView.loadRs.loadScaleResources();
					
					this.mHandler.sendEmptyMessage(CData.MSG_INIT_GAME);

					gameState = CData.GS_LOGO_WAIT;

				}
				break;
				
			case CData.GS_MENU:
				if (controller.bTouch && controller.isOpen()) {
					TouchEvent(controller.touchEvent);
					controller.clear();
					controller.bTouch = false;
				}

				// The menu advances one slide step first. Input stays closed while it moves and
				// reopens once it is shown, and a fully hidden menu hands control back to play
				// with cleared input.
				menu.menuRun();

				switch (menu.menuState) {
				case CMenu.MS_SHOW:

					if (controller.isOpen() == false) {
						controller.start();
					}

					break;

				case CMenu.MS_HIDE:
					gameState = CData.GS_GAME;

					controller.clear();
					controller.start();

					break;

				case CMenu.MS_GO_SHOW:

					if (controller.isOpen()) {
						controller.close();
					}

					break;

				case CMenu.MS_GO_HIDE:

					if (controller.isOpen()) {
						controller.close();
					}

					break;
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Snapshots the current frame so doDraw can show it while the next menu slides in; menuok ends
	 * that when the slide completes.
	 */
	public void Menu2Menu() {
		bitmap = getCanvasBmp();
		changeMenu = true;
	}

	public void menuok() {
		changeMenu = false;
	}

	/**
	 * In GS_LOGO_WAIT nothing is drawn. Otherwise the order is black, then the snapshot or the
	 * live motions and round, then the menu in GS_MENU, then the fade when its alpha is non-zero;
	 * failures from the round or menu are ignored.
	 */
	@Override
	public void doDraw(Canvas canvas) {
		if (this.gameState == CData.GS_LOGO_WAIT) {

		} else {
			canvas.drawColor(Color.BLACK);

			if (changeMenu) {
				canvas.drawBitmap(bitmap, 0, 0, paint);
			} else {
				mm.paint(canvas);
				
				try {
					game.listener(canvas);
				} catch (Exception e) {
				}
			}

			try {
				if (this.gameState == CData.GS_MENU) {
					menu.paint(canvas);
					menu.drawMenuBtn(canvas);
				}
			} catch (Exception e) {
			}

			// fade逻辑
			if (fade.alpha != 0) {
				fade.draw(canvas);
			}
		}
	}
}
