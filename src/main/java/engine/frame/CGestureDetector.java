/*
 * Turns swipe gestures into one of four CData directions, either from fling velocities or from a
 * start and end point. onFling acts only after setContent has supplied a game.
 */
package engine.frame;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import engine.data.CData;
import engine.gamecode.CGameContent;

public class CGestureDetector extends GestureDetector.SimpleOnGestureListener{
	CGameContent game;
	Context ct;
	public CGestureDetector(Context context) {
		ct=context;
	}
	public void setContent(CGameContent games){
		game=games;
	}
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Returning false leaves the fling unconsumed until a game is attached.
		if(game==null)
			return false;
		
		getFlingDirect(velocityX,velocityY);
			
		return true;
	}
	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return super.onDoubleTap(e);
	}
	/**
	 * Negative vy means an upward swipe, since screen y grows downward; horizontal wins only when
	 * strictly larger, so a tie goes vertical. With vx=-300 and vy=100, vy is not negative, vx is,
	 * and 300>100, giving DIRECT_LEFT.
	 */
	public int getFlingDirect(float vx,float vy){
		float avx=Math.abs(vx);
		float avy=Math.abs(vy);
		return vy<0?(vx<0?(avx>avy?CData.DIRECT_LEFT:CData.DIRECT_UP):(avx>avy?CData.DIRECT_RIGHT:CData.DIRECT_UP)):(vx<0?(avx>avy?CData.DIRECT_LEFT:CData.DIRECT_DOWN):(avx>avy?CData.DIRECT_RIGHT:CData.DIRECT_DOWN));
	}
	/**
	 * Differences are start minus end, truncated to int. With x1=10, x2=50 and equal y, sumx=-40
	 * and sumy=0, so the result is DIRECT_LEFT.
	 */
	public static int getFlingDirect(float x1,float y1,float x2,float y2){
		int sumx=(int)(x1-x2);
		int sumy=(int)(y1-y2);
		return sumx<0?(sumy<0?(Math.abs(sumx)>Math.abs(sumy)?CData.DIRECT_LEFT:CData.DIRECT_UP):(Math.abs(sumx)>Math.abs(sumy)?CData.DIRECT_LEFT:CData.DIRECT_DOWN)):
	(sumy<0?(Math.abs(sumx)>Math.abs(sumy)?CData.DIRECT_RIGHT:CData.DIRECT_UP):(Math.abs(sumx)>Math.abs(sumy)?CData.DIRECT_RIGHT:CData.DIRECT_DOWN));
	}
}
