/*
 * Draws the launcher: the gun and its background rotated about a pivot, the loaded ball at that
 * pivot, the next ball in a side slot, a shine circle over either ball when its style is a prop,
 * and nBall, which slides into the next slot after each shot. Styles come from CLine.getOneStyle,
 * with the classic-mode flag taken from parent.iGameMode. A shot goes shot() then shotOver().
 * listener() runs every frame to draw and to advance the slide.
 */
package engine.gamecode.xmas;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;

import engine.bitmap.CMotion;
import engine.data.CData;
import engine.frame.info.CDisplay;
import engine.gamecode.CView;
import engine.gamecode.res.CMotionData;

public class CArrow {
	int x = 0;
	int y = 0;
	float cx = 0;
	float cy = 0;
	
	/**
	 * Gun rotation in degrees, applied about (cx, cy) in listener; nothing in this class assigns
	 * it.
	 */
	float angle = 0;
	/**
	 * Spin angles for a PROP_COLOR ball, advanced 5 degrees per frame for the loaded ball and 1
	 * for the next ball.
	 */
	float iAngleCur = 0;
	float iAngleNext = 0;
	
	/**
	 * Slide state of nBall: 0 idle, 1 sliding left toward the next slot, 2 jumping back to its
	 * start.
	 */
	int iState = 0;
	/**
	 * Style drawn by randomStyle and held here until the slide ends, so the next ball only changes
	 * when nBall arrives.
	 */
	int iNextStyle = 0;
		
	public int curStyle = 0;
	public int nextStyle = 0;
	
	CGame parent;
	
	CMotion nBall;//当前球/下一个球

	CMotion arrow;
	CMotion arrowBg;
	
	CMotion curBall;
	CMotion nextBall;
	
	CMotion curShine;
	CMotion nextShine;
	
	public CArrow(Resources res,CGame game)
	{
		parent = game;
		
		arrow = new CMotion(CView.loadRs.gun,CMotionData.mo_gun);
		
		x = CData.gamePos[CData.POS_GAME_GUN][0] + CDisplay.getTopLeftX();
		y = CData.gamePos[CData.POS_GAME_GUN][1] + CDisplay.getTopLeftY();
		
		// Pivot is the gun's top-left plus the centre offset; the gun background, loaded ball and
		// its shine are all placed from it.
		cx = x + CData.gamePos[CData.POS_GAME_GUN_CENTER][0];
		cy = y + CData.gamePos[CData.POS_GAME_GUN_CENTER][1];
		
		arrow.setPos(x, y);
		
		arrowBg = new CMotion(CView.loadRs.gunbg);
		
		arrowBg.setBottomPos(cx, cy - 30);
		
		curBall = new CMotion(CView.loadRs.ball,CMotionData.mo_ball);
		
		curBall.setMidPos(cx, cy);
		
		nextBall = new CMotion(CView.loadRs.ball,CMotionData.mo_ball);
		
		nextBall.setPos(CData.gamePos[CData.POS_GAME_GUN_NEXT][0] + CDisplay.getTopLeftX(), 
				CData.gamePos[CData.POS_GAME_GUN_NEXT][1] + CDisplay.getTopLeftY());
		
		curShine = new CMotion(CView.loadRs.circle);
		curShine.hide();
		curShine.setMidPos(cx, cy);
		
		nextShine = new CMotion(CView.loadRs.circle);
		nextShine.hide();
		nextShine.setPos(CData.gamePos[CData.POS_GAME_GUN_NEXT][0] + CDisplay.getTopLeftX() - CData.gamePos[CData.POS_GAME_CIRCLE][0], 
				CData.gamePos[CData.POS_GAME_GUN_NEXT][1] + CDisplay.getTopLeftY() - CData.gamePos[CData.POS_GAME_CIRCLE][1]);
		
		// nBall shows action 12 and rests at the POS_GAME_WENHAO spot between slides.
		nBall = new CMotion(CView.loadRs.ball,CMotionData.mo_ball);
		nBall.changeAction(12);
		nBall.setPos(CData.gamePos[CData.POS_GAME_WENHAO][0] + CDisplay.getTopLeftX(), 
				CData.gamePos[CData.POS_GAME_WENHAO][1] + CDisplay.getTopLeftY());
		
		//默认为0
		iState = 0;
		
		//刷新数据
		if(parent.iGameMode == CData.GM_CLASSIC){
			setCurStyle(CLine.getOneStyle(true));
			setNextStyle(CLine.getOneStyle(true));
		}
		else{
		setCurStyle(CLine.getOneStyle(false));
		setNextStyle(CLine.getOneStyle(false));
		}
	}
	
	public void release()
	{
		nBall.release();
		nBall = null;
		
		arrow.release();
		arrow = null;
		
		arrowBg.release();
		arrowBg = null;
		
		curBall.release();
		curBall = null;
		
		nextBall.release();
		nextBall = null;
	}
	
	public void setDraw(Canvas canvas,Paint paint)
	{
		arrow.setDraw(canvas, paint);
		curBall.setDraw(canvas, paint);
		nextBall.setDraw(canvas, paint);
	}
	
	public void listener(Canvas canvas)
	{
		// save/restore limits the rotation to the gun and its background, so the balls are drawn
		// unrotated.
		canvas.save();
		canvas.rotate(angle,cx,cy);
		
		arrowBg.paint(canvas);
		arrow.paint(canvas);
		
		canvas.restore();
		
		if(curStyle == CData.PROP_COLOR)
		{
			canvas.save();
			canvas.rotate(iAngleCur,curBall.mx,curBall.my);
			iAngleCur += 5;
		}
		
		curBall.paint(canvas);
		
		if(curStyle == CData.PROP_COLOR)
		{
			canvas.restore();
		}
		
		if(nextStyle == CData.PROP_COLOR)
		{
			canvas.save();
			canvas.rotate(iAngleNext,nextBall.mx,nextBall.my);
			iAngleNext += 1;
		}
		
		nextBall.paint(canvas);
		
		if(nextStyle == CData.PROP_COLOR)
		{
			canvas.restore();
		}
		
		curShine.paint(canvas);
		nextShine.paint(canvas);
		
		switch(iState)
		{
		// Moves nBall 10 pixels left per frame. With a start x of 300 and a slot at 250 it goes
		// 290 down to 250; on the next frame 250 is not greater, so it snaps, the state becomes 2
		// and the held style is shown.
		case 1:
			if(nBall.getX() > CData.gamePos[CData.POS_GAME_GUN_NEXT][0] + CDisplay.getTopLeftX()){
				nBall.setX(nBall.getX() - 10);
			}
			else{
				nBall.setX(CData.gamePos[CData.POS_GAME_GUN_NEXT][0] + CDisplay.getTopLeftX());
				iState = 2;
				setNextStyle(iNextStyle);
			}
			break;
			
		// One frame after arriving, nBall jumps back to its start x and the slide goes idle.
		case 2:
			nBall.setX(CData.gamePos[CData.POS_GAME_WENHAO][0] + CDisplay.getTopLeftX());
			iState = 0;
			break;
		}
		
		nBall.paint(canvas);
	}
	
	public void randomStyle()
	{
		// The old next ball becomes the loaded ball at once, while the new next style waits in
		// iNextStyle.
		setCurStyle(nextStyle);
		int st;
		if(parent.iGameMode == CData.GM_CLASSIC){
			st = CLine.getOneStyle(true);
		}
		else{
			st = CLine.getOneStyle(false);
		}
		iNextStyle = st;
		
		nBall.setX(CData.gamePos[CData.POS_GAME_WENHAO][0] + CDisplay.getTopLeftX());
		iState = 1;
	}
	
	public void setCurStyle(int st)
	{
		curStyle = st;
		curBall.changeAction(curStyle);
		
		// The shine restarts from frame 0 only for styles CLine.IsProp accepts.
		if(CLine.IsProp(curStyle))
		{
			curShine.show();
			curShine.setFrameId(0);
		}
		else
		{
			curShine.hide();
		}
	}
	
	public void setNextStyle(int st)
	{
		nextStyle = st;
		nextBall.changeAction(nextStyle);
		
		if(CLine.IsProp(nextStyle))
		{
			nextShine.show();
			nextShine.setFrameId(0);
		}
		else
		{
			nextShine.hide();
		}
	}
	
	public void shot()
	{
		// Action 1 is the firing pose; the loaded ball and its shine stay hidden while the shot is
		// in flight.
		arrow.changeAction(1);
		
		curBall.hide();
		curShine.hide();
	}
	
	public void shotOver()
	{
		// Back to pose 0, then randomStyle advances the styles and starts the slide; setCurStyle
		// inside it shows the shine again if the new loaded style is a prop.
		arrow.changeAction(0);
		randomStyle();
		curBall.show();
	}
}
