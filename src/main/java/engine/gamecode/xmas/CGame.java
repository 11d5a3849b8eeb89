/*
 * Runs one round of the bubble-shooting game. init builds the round's sprites, board, gun and
 * numbers, and each frame listener advances time through run and then paints everything. A shot
 * moves the ball in fixed sub-steps that bounce off the side walls until it touches a ball or the
 * top; land then places it in the nearest free cell, and resolve booms matching groups or a prop's
 * targets. Once the board is at rest, checkBoard decides between game over, a pass and the next
 * shot, and the shot timer fires by itself when the player waits too long.
 */
package engine.gamecode.xmas;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;

import engine.bitmap.CMotion;
import engine.bitmap.CMotionManager;
import engine.data.CData;
import engine.frame.info.CDisplay;
import engine.frame.ui.CNumber;
import engine.gamecode.CGameContent;
import engine.gamecode.CView;
import engine.gamecode.res.CMotionData;
import engine.gamecode.res.CResources;

import peldelin.farmbubble.lite.chs.main;

import java.util.ArrayList;

/**
 * One round of either mode. gameState: 201 shows the first-play hint until CGameContent's first
 * touch sets 203, 203 runs ready/go, 200 plays, 204 shows game over and then calls gameLoss. The
 * game advances only while CGameContent is in 200; it is drawn in every state.
 * The classic mode (601) scores points; the 99 mode (602) scores the time played, in ms.
 */
public class CGame {
	static final int STEPS = 4;				// sub-steps of the flying ball a frame
	/**
	 * Four sub-steps of an eighth of a ball width each move the flying ball half a ball width per
	 * frame.
	 */
	static final float STEP = CItem.WIDTH / 8f;	// length of one sub-step
	static final int DOT_GAP = 4;			// sub-steps between two dots of the aim path
	static final int MAX_ANGLE = 75;
	static final int HELP_COUNT = 3;
	static final int SCORE_BOOM = 10;
	static final int SCORE_DOWN = 20;
	static final int STAR_FADE = 15;
	/**
	 * Part i of a time score is score / TIME_DIV[i] % TIME_MOD[i], giving minutes, seconds and
	 * hundredths in turn.
	 */
	static final long[] TIME_DIV = {60000, 1000, 10};
	static final long[] TIME_MOD = {100, 60, 100};

	/**
	 * The styles of the balls on the board; new balls are drawn from it. Never left empty.
	 */
	public static ArrayList<Integer> styleArr = new ArrayList<Integer>();

	public int iGameMode = CData.GM_99BALL;
	public int gameState = CData.GS_INIT;
	/**
	 * Drawn after the best-score label; it is filled only in classic mode, so in the 99 mode it
	 * stays empty.
	 */
	public String strBestScore = "";
	public CMotion pause;
	public CMotion[] btnHelp = new CMotion[HELP_COUNT];
	public boolean bDrawPath = false;
	public CItem ball;

	Context ct;
	CGameContent parent;
	Resources res;
	CMotionManager mm_bg = new CMotionManager();
	CMotionManager mm = new CMotionManager();
	CBoard board;
	CArrow arrow;
	CMotion hint, ready, over, shotTime;
	CNumber scoreNum, addNum;
	CNumber[] timeNum = new CNumber[3];
	ArrayList<CSmallStar> starList = new ArrayList<CSmallStar>();
	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	float[] flight = new float[4];	// cx, cy, spdX, spdY of the flying ball
	CItem hitItem;					// the ball that the last step touched
	/**
	 * score is points in classic mode and elapsed ms in the 99 mode. ptime is the uptime of the
	 * last frame, stateTime the ms spent in the current gameState, waitTime the ms since the shot
	 * timer started, and addTime the ms the added-points number has been visible.
	 */
	long score, ptime, stateTime, waitTime, addTime;
	/**
	 * addValue sums the points that addNum shows while it stays visible; shotCount counts only the
	 * shots that found a cell.
	 */
	int addValue, shotCount;
	/**
	 * bAddLine marks a new line as due at the next rest; bCanShot is true only between checkBoard
	 * allowing a shot and that shot being fired.
	 */
	boolean bAddLine, bCanShot;

	public CGame(Context ct, CGameContent parent) {
		this.ct = ct;
		this.parent = parent;
		res = ct.getResources();
		paint.setColor(Color.WHITE);
		paint.setTextSize(18 * CDisplay.getScaleX());
	}

	/**
	 * The 99 mode's score (ms) as minutes:seconds:hundredths, the three digit pairs it shows.
	 */
	public static String transScore2Time(long score) {
		// Worked example: 125430 ms gives 125430/60000 % 100 = 2, 125430/1000 % 60 = 5 and
		// 125430/10 % 100 = 43, so "02:05:43"; minutes wrap past 99.
		return String.format("%02d:%02d:%02d", timePart(score, 0), timePart(score, 1), timePart(score, 2));
	}

	static long timePart(long t, int i) {
		return t / TIME_DIV[i] % TIME_MOD[i];
	}

	/**
	 * gm -1 keeps the mode. Any round still held is released first.
	 */
	public void init(int gm) {
		release();
		if (gm != -1)
			iGameMode = gm;
		parent.gameMode = iGameMode;
		resetStyles();

		CResources rs = CView.loadRs;
		// place offsets each position by the display's top-left corner; mm_bg holds the pieces
		// painted under the board, and mm holds the pieces painted over it.
		place(mm_bg, new CMotion(rs.gamebg), CData.POS_GAME_BGU);
		place(mm_bg, new CMotion(rs.gamebg2), CData.POS_GAME_BGD);
		place(mm_bg, new CMotion(rs.safeline), CData.POS_BOTTOM);

		shotTime = place(mm, new CMotion(rs.shottime, CMotionData.mo_shottime), CData.POS_GAME_SHOTTIME);
		pause = place(mm, new CMotion(rs.pause), CData.POS_GAME_PAUSE);
		// The pause and help motions are also registered with the parent's bm, and release removes
		// them again.
		parent.bm.add(pause);
		for (int i = 0; i < btnHelp.length; i++) {
			btnHelp[i] = place(mm, new CMotion(rs.help), CData.POS_GAME_HELP);
			// The help buttons stack downward, one ball height apart.
			btnHelp[i].setY(btnHelp[i].getY() + i * CItem.HEIGH);
			parent.bm.add(btnHelp[i]);
		}
		for (int i = 0; i < 2; i++) {
			CMotion mh = place(mm, new CMotion(rs.maohao), CData.POS_GAME_SCORETIME_MH + i);
			// The two colons separate the time digits and appear only in the 99 mode.
			if (iGameMode != CData.GM_99BALL)
				mh.hide();
		}

		// On a mode's first play the hint is shown and the round waits in GS_INIT; otherwise it
		// goes straight to the ready/go sequence.
		boolean first = iGameMode == CData.GM_99BALL ? main.bFirst99 : main.bFirstClassic;
		hint = place(mm, new CMotion(rs.gameHelp[iGameMode == CData.GM_99BALL ? 0 : 1]), CData.POS_GAME_READY);
		hint.setMidPos(hint.getX(), hint.getY());
		if (!first)
			hint.hide();
		ready = place(mm, new CMotion(rs.gameready), CData.POS_GAME_READY);
		ready.setMidPos(ready.getX(), ready.getY());
		// Stopped so that its frames change only through setFrameId in run: frame 0 for ready,
		// frame 1 for go.
		ready.stop();
		ready.hide();
		over = place(mm, new CMotion(rs.gameover), CData.POS_GAME_OVER);
		over.setMidPos(over.getX(), over.getY());
		over.hide();

		scoreNum = number(6, CData.POS_GAME_SCORE, false, rs.num, null);
		addNum = number(4, CData.POS_GAME_ADDSCORE, false, rs.nums, rs.num_add);
		addNum.hide();
		for (int i = 0; i < timeNum.length; i++)
			timeNum[i] = number(2, CData.POS_GAME_SCORETIME_NUM + i, true, rs.num, null);

		// The board starts one line short of LINE_COUNT_INIT.
		board = new CBoard(res, mm, this, CData.LINE_COUNT_INIT - 1);
		arrow = new CArrow(res, this);
		ball = new CItem(res, mm, 0, 0);
		ball.hide();

		if (iGameMode == CData.GM_CLASSIC)
			strBestScore = String.valueOf(main.save.getData("BEST_SCORE0", 0L));
		score = 0;
		parent.icurScore = score;
		shotCount = 0;
		bAddLine = false;
		bCanShot = false;
		bDrawPath = false;
		stateTime = 0;
		waitTime = 0;
		// Resetting ptime keeps the first frame's dt from including the setup time.
		ptime = SystemClock.uptimeMillis();
		gameState = first ? CData.GS_INIT : CData.GS_PAUSE;
	}

	CMotion place(CMotionManager m, CMotion motion, int pos) {
		motion.setPos(CDisplay.getTopLeftX() + CData.gamePos[pos][0], CDisplay.getTopLeftY() + CData.gamePos[pos][1]);
		m.add(motion);
		return motion;
	}

	CNumber number(int count, int pos, boolean bZero, Bitmap[] digits, Bitmap sign) {
		CNumber n = new CNumber(ct, count, CDisplay.getTopLeftX() + CData.gamePos[pos][0],
				CDisplay.getTopLeftY() + CData.gamePos[pos][1], CNumber.ALIGN_LEFT, bZero);
		if (sign == null)
			n.init(digits, CMotionData.mo_num);
		else
			n.init(digits, CMotionData.mo_num, sign);
		n.numChange(0);
		return n;
	}

	void resetStyles() {
		// Restores the full set of styles, 0 through COUNT_INIT_STYLE - 1.
		styleArr = new ArrayList<Integer>();
		for (int i = 0; i < CData.COUNT_INIT_STYLE; i++)
			styleArr.add(i);
	}

	public void release() {
		// board is null before the first init and after release, so a second release does nothing
		// and listener stops painting.
		if (board == null)
			return;
		parent.bm.remove(pause);
		for (int i = 0; i < btnHelp.length; i++)
			parent.bm.remove(btnHelp[i]);
		releaseAll(mm_bg);
		releaseAll(mm);
		board.release();
		board = null;
		arrow.release();
		ball.release();
		scoreNum.release();
		addNum.release();
		for (int i = 0; i < timeNum.length; i++)
			timeNum[i].release();
		for (int i = 0; i < starList.size(); i++)
			starList.get(i).release();
		starList.clear();
	}

	void releaseAll(CMotionManager m) {
		for (int i = 0; i < m.getSize(); i++)
			m.getMotion(i).release();
		m.clear();
	}

	void sound(int id) {
		// Passes the saved sound switch, which is 0 when it was never saved.
		CResources.soundm.play(id, main.save.getData("soundswitch", 0));
	}

	public void allBtnStop() {
		setBtnRun(false);
	}

	public void allBtnRun() {
		setBtnRun(true);
	}

	void setBtnRun(boolean b) {
		pause.bBtnRun = b;
		for (int i = 0; i < btnHelp.length; i++)
			btnHelp[i].bBtnRun = b;
	}

	public void startDrawPath() {
		bDrawPath = true;
	}

	/**
	 * Points the gun at the touch, taken mirrored when it is below the gun's centre.
	 */
	public void turnArrow(float x, float y) {
		// atan2 of the horizontal offset over the vertical distance gives the angle from straight
		// up, positive to the right: a touch 100 px right of and 100 px above the centre gives 45.
		// Any angle is clamped to ±75.
		float a = (float) Math.toDegrees(Math.atan2(x - arrow.cx, Math.abs(arrow.cy - y)));
		arrow.angle = Math.max(-MAX_ANGLE, Math.min(MAX_ANGLE, a));
	}

	public void turnDownArrow(float x, float y) {
		turnArrow(x, y);
		sound(CResources.sfx_turn);
	}

	/**
	 * Fires the gun's ball along the gun; x, y are not used. Only while playing and once the last
	 * shot has settled.
	 */
	public void shotBall(float x, float y) {
		// waitShot also calls this when its timer runs out; the round, the parent and bCanShot
		// must all allow the shot.
		if (gameState != CData.GS_GAME || parent.gameState != CData.GS_GAME || !bCanShot)
			return;
		// Cleared at once, so no second shot can start before checkBoard allows one.
		bCanShot = false;
		aim(flight);
		ball.show(arrow.curStyle);
		ball.setMidPos(flight[0], flight[1]);
		ball.bMove = true;
		arrow.shot();
		bDrawPath = false;
		waitTime = 0;
		// Resets the timer display to its first frame.
		shotTime.changeAction(0);
		sound(CResources.sfx_shot);
	}

	void aim(float[] p) {
		double a = Math.toRadians(arrow.angle);
		p[0] = arrow.cx;
		p[1] = arrow.cy;
		// Angle 0 gives speed (0, -STEP), straight up, because screen y grows downward.
		p[2] = (float) Math.sin(a) * STEP;
		p[3] = (float) -Math.cos(a) * STEP;
	}

	/**
	 * Moves p one sub-step, bouncing off the side walls. True once it touches a ball or the top.
	 */
	boolean step(float[] p) {
		p[0] += p[2];
		p[1] += p[3];
		float l = CLine.OU_START_X + CItem.WIDTH / 2f;
		float r = CLine.OU_START_X + CItem.WIDTH * (CLine.ITEM_COUNT_OU - 0.5f);
		if (p[0] < l || p[0] > r) {
			// Reflects the ball across the wall: if l were 20, an x of 17 would become 23, and the
			// horizontal speed flips.
			p[0] = 2 * (p[0] < l ? l : r) - p[0];
			p[2] = -p[2];
		}
		hitItem = null;
		// Lines are checked in order and the first collision wins; resolve reads hitItem
		// afterwards for the star prop.
		for (int i = 0; hitItem == null && i < board.lineList.size(); i++)
			hitItem = board.lineList.get(i).checkCollide(p[0], p[1]);
		// The ball also stops when its top edge reaches START_Y.
		return hitItem != null || p[1] - CItem.HEIGH / 2f <= CLine.START_Y;
	}

	/**
	 * The ball takes the free cell nearest to where it stopped.
	 */
	void land() {
		ball.bMove = false;
		ball.hide();
		arrow.shotOver();
		CItem cell = null;
		float dis = 0;
		for (int i = 0; i < board.lineList.size(); i++) {
			ArrayList<CItem> items = board.lineList.get(i).itemList;
			for (int j = 0; j < items.size(); j++) {
				CItem it = items.get(j);
				float dx = it.cx - flight[0], dy = it.cy - flight[1];
				// Comparing squared distances gives the same order as comparing distances, without
				// a square root.
				if (it.state == CItem.STATE_HIDE && (cell == null || dx * dx + dy * dy < dis)) {
					cell = it;
					dis = dx * dx + dy * dy;
				}
			}
		}
		// With no free cell the shot is dropped: nothing is placed, nothing is scored and
		// shotCount stays as it was.
		if (cell == null)
			return;
		cell.show(ball.style);
		resolve(cell);
		// Every COUNT_ADDLINE-th landed shot marks a line as due, and checkBoard adds it at the
		// next rest.
		if (++shotCount % CData.COUNT_ADDLINE == 0)
			bAddLine = true;
	}

	/**
	 * A normal ball booms with its group of COUNT_CAN_DIS or more. A prop always booms, with what
	 * its search finds: the bomb the two rings around it, the colour ball every group it completes
	 * with a neighbour's style, the star every ball of the style it hit.
	 */
	void resolve(CItem it) {
		// linkArr collects the balls to boom, so it must start empty for each search.
		board.clearLink();
		boolean prop = CLine.IsProp(it.style);
		switch (it.style) {
		case CData.PROP_BOOM:
			board.getRound(it, 2);
			break;
		case CData.PROP_COLOR:
			board.getColor(it);
			break;
		case CData.PROP_STAR:
			// When the star hit the top rather than a ball, hitItem is null and only the star
			// itself booms.
			for (int i = 0; hitItem != null && i < board.lineList.size(); i++) {
				ArrayList<CItem> items = board.lineList.get(i).itemList;
				for (int j = 0; j < items.size(); j++)
					if (items.get(j).state == CItem.STATE_NORMAL && items.get(j).style == hitItem.style)
						board.linkArr.add(items.get(j));
			}
			break;
		default:
			// getLink fills linkArr with the group and returns its size; a group that is too small
			// stays, and only the collide sound plays.
			if (board.getLink(it) < CData.COUNT_CAN_DIS) {
				sound(CResources.sfx_collide);
				return;
			}
		}
		// The prop itself booms even when its own search did not include it.
		if (prop && !board.IsHave(it))
			board.linkArr.add(it);

		// Each ball that booms also spawns a fading star at its centre.
		for (int i = 0; i < board.linkArr.size(); i++) {
			CItem b = board.linkArr.get(i);
			b.boom();
			CSmallStar s = new CSmallStar(ct);
			s.setPos(b.cx, b.cy);
			starList.add(s);
		}
		board.boom();
		// Each boomed ball scores SCORE_BOOM, so a group of 3 gives 30.
		addScore(board.linkArr.size() * SCORE_BOOM);
		sound(it.style == CData.PROP_STAR ? CResources.sfx_star : CResources.sfx_boom);
	}

	/**
	 * Called by the board with the balls no longer hanging from the top line.
	 */
	public void downList(ArrayList<CItem> list) {
		for (int i = 0; i < list.size(); i++)
			list.get(i).down();
		// Each fallen ball scores SCORE_DOWN, so 4 falling balls give 80.
		addScore(list.size() * SCORE_DOWN);
		sound(CResources.sfx_disapper);
	}

	void addScore(int s) {
		// The 99 mode's score is time, so points are ignored there.
		if (iGameMode != CData.GM_CLASSIC)
			return;
		score += s;
		parent.icurScore = score;
		scoreNum.numChange(score);
		// While the last addition is still shown, new points add to it, so 30 then 20 shows 50;
		// once it hides, the sum starts afresh.
		addValue = (addNum.IsShow() ? addValue : 0) + s;
		addNum.numChange(addValue);
		addNum.showNum();
		addTime = 0;
	}

	/**
	 * Runs once the board is at rest after a shot: game over when a ball reaches the bottom line,
	 * pass when the board is empty, else a pending line comes in or the next shot is allowed.
	 */
	void checkBoard() {
		ArrayList<Integer> styles = new ArrayList<Integer>();
		boolean bOver = false;
		for (int i = 0; i < board.lineList.size(); i++) {
			ArrayList<CItem> items = board.lineList.get(i).itemList;
			for (int j = 0; j < items.size(); j++) {
				CItem it = items.get(j);
				if (it.state == CItem.STATE_NORMAL) {
					// A ball whose bottom edge lies below the bottom line ends the game; this is
					// checked before the empty-board case.
					bOver |= it.y + CItem.HEIGH > CDisplay.getTopLeftY() + CData.gamePos[CData.POS_BOTTOM][1];
					if (!styles.contains(it.style))
						styles.add(it.style);
				}
			}
		}
		if (bOver) {
			gameState = CData.GS_OVER;
			stateTime = 0;
			over.show();
			sound(CResources.sfx_gameover);
		} else if (styles.isEmpty()) {
			sound(CResources.sfx_over);
			resetStyles();
			board.release();
			board = new CBoard(res, mm, this, CData.LINE_COUNT_INIT - 1);
			// With no ball left, the styles and the board are rebuilt for the next pass before the
			// parent is told.
			parent.gamePass();
		} else {
			// New balls are then drawn only from styles still on the board.
			styleArr = styles;
			if (bAddLine) {
				bAddLine = false;
				// bCanShot stays false, so checkBoard runs again at the next rest before any shot
				// is allowed.
				board.addLine();
			} else {
				bCanShot = true;
			}
		}
	}

	/**
	 * The shot timer: after timeArr[0][0] tenths of a second the ball fires; its last two steps
	 * warn.
	 */
	void waitShot(long dt) {
		waitTime += dt;
		// The elapsed share of timeArr[0][0] * 100 ms picks the frame: with 5000 ms and 10 frames,
		// 2600 ms gives frame 5, and at 5000 ms or more the ball fires.
		int k = (int) (waitTime * shotTime.getTotalAction() / (CData.timeArr[0][0] * 100L));
		if (k >= shotTime.getTotalAction()) {
			shotBall(0, 0);
		} else if (k != shotTime.getActionId()) {
			shotTime.changeAction(k);
			// Of 10 frames, frames 8 and 9 warn, once each as the frame changes.
			if (k >= shotTime.getTotalAction() - 2)
				sound(CResources.sfx_timehint);
		}
	}

	void run(long dt) {
		stateTime += dt;
		switch (gameState) {
		case CData.GS_PAUSE:
			// On first entry it shows ready's frame 0 and restarts stateTime, so the go and start
			// times count from here.
			if (!ready.bShow) {
				hint.hide();
				ready.setFrameId(0);
				ready.show();
				sound(CResources.sfx_ready);
				stateTime = 0;
			} else if (stateTime >= 2 * CData.READY_GO_TIME) {
				ready.hide();
				gameState = CData.GS_GAME;
			} else if (stateTime >= CData.READY_GO_TIME && ready.getFrameId() == 0) {
				ready.setFrameId(1);
				sound(CResources.sfx_go);
			}
			break;

		case CData.GS_GAME:
			if (iGameMode == CData.GM_99BALL) {
				// The 99 mode's score counts only the ms of frames spent in GS_GAME.
				score += dt;
				parent.icurScore = score;
				for (int i = 0; i < timeNum.length; i++)
					timeNum[i].numChange(timePart(score, i));
			}
			if (ball.bMove) {
				// The loop stops early once land clears bMove, so the ball never moves past where
				// it landed.
				for (int i = 0; i < STEPS && ball.bMove; i++)
					if (step(flight))
						land();
				ball.setMidPos(flight[0], flight[1]);
			} else if (board.iState == CBoard.BS_NORMAL) {
				// checkBoard runs once per rest, and when it allows a shot the timer starts in
				// that same frame.
				if (!bCanShot)
					checkBoard();
				if (bCanShot)
					waitShot(dt);
			}
			break;

		case CData.GS_OVER:
			// Game over stays on screen for one second before the parent is told.
			if (stateTime >= CData.ONE_SEC)
				parent.gameLoss(score);
			break;
		}
		// addNum hides TIME_NUM tenths of a second after its last change.
		if (addNum.IsShow() && (addTime += dt) >= CData.TIME_NUM * 100)
			addNum.hide();
	}

	/**
	 * One frame: advances the round while CGameContent plays, then draws it.
	 */
	public void listener(Canvas canvas) {
		if (board == null)
			return;
		long now = SystemClock.uptimeMillis();
		// Time advances only while the parent plays, but ptime always moves, so paused time is
		// never counted in dt.
		if (parent.gameState == CData.GS_GAME)
			run(now - ptime);
		ptime = now;

		mm_bg.paint(canvas);
		board.paint(canvas);
		if (ball.bMove)
			ball.paint(canvas);
		else if (bDrawPath)
			drawPath(canvas);
		arrow.listener(canvas);

		if (iGameMode == CData.GM_CLASSIC) {
			scoreNum.paint(canvas);
		} else {
			for (int i = 0; i < timeNum.length; i++)
				timeNum[i].paint(canvas);
		}
		if (addNum.IsShow())
			addNum.paint(canvas);
		canvas.drawText(parent.sbestScore + strBestScore, CDisplay.getTopLeftX() + CData.gamePos[CData.POS_GAME_SCORE][0],
				CDisplay.getTopLeftY() + CData.gamePos[CData.POS_GAME_SCORE][1], paint);

		// Walks backward so that removing a star keeps the indices still to be visited; each frame
		// lowers alpha by 15, and a star at 15 or below is released.
		for (int i = starList.size() - 1; i >= 0; i--) {
			CSmallStar s = starList.get(i);
			s.draw(canvas);
			if (s.getAlpha() <= STAR_FADE) {
				s.release();
				starList.remove(i);
			} else {
				s.setAlpha(s.getAlpha() - STAR_FADE);
			}
		}
		// mm is painted last, so the buttons, hint, ready and over images appear above the board
		// and the stars.
		mm.paint(canvas);
	}

	/**
	 * The path the ball would take now, in big and small dots by turns.
	 */
	void drawPath(Canvas canvas) {
		float[] p = new float[4];
		aim(p);
		// Follows the same sub-steps as a real shot until it touches a ball or the top. step also
		// sets hitItem, but drawPath runs only while no ball flies, after run has already used it.
		for (int i = 1; !step(p); i++) {
			if (i % DOT_GAP == 0) {
				// A dot is drawn every 4 sub-steps, big at multiples of 8 and small in between.
				Bitmap dot = i % (2 * DOT_GAP) == 0 ? CView.loadRs.hintb : CView.loadRs.hints;
				canvas.drawBitmap(dot, p[0] - dot.getWidth() / 2f, p[1] - dot.getHeight() / 2f, null);
			}
		}
	}
}
