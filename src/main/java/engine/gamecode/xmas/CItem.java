/*
 * Represents one ball: its sprite plus an explosion sprite and a shine sprite placed from the same
 * corner, a centre used for neighbour tests, and a state of normal, exploding, falling or hidden.
 * paint advances the state each frame. Resting balls shine at random, exploding balls hide once
 * the blast reaches BOOM_FRAME_ID, and falling balls follow a random arc until they pass the floor
 * line.
 */
package engine.gamecode.xmas;

import android.content.res.Resources;
import android.graphics.Canvas;

import engine.bitmap.CMotion;
import engine.bitmap.CMotionManager;
import engine.data.CData;
import engine.frame.info.CDisplay;
import engine.gamecode.CView;
import engine.gamecode.res.CMotionData;

import java.util.Random;

public class CItem {
	public static final int BOOM_FRAME_ID = 3;
	public static final int BOOM_SPY = 12;
	public static final int STATE_NORMAL = 0;
	public static final int STATE_BOOM = 1;
	public static final int STATE_DOWN = 2;
	public static final int STATE_HIDE = 3;
	
	/**
	 * Sizes use the X scale alone and are fixed when the class is initialised; at scale 1.5 WIDTH
	 * is 69, HEIGH 70 and HEIGH_POS 70 - 12 = 58.
	 */
	public static final int WIDTH = (int)(46 * CDisplay.getScaleX());
	public static final int HEIGH = (int)(47 * CDisplay.getScaleX());
	
	public static final int HEIGH_POS = HEIGH - (int)(8 * CDisplay.getScaleX());
	
	public float x = 0;
	public float y = 0;
	public float cx = 0;
	public float cy = 0;
	
	public float spdX = 0;
	public float spdY = 0;
	public float aspd = 0;
	public boolean bMove = false;
	
	public int style = 0;
	
	public int lineNum = 0;
	public int lieNum = 0;
	
	public int fromh = CData.EMPTY;
	public int fromv = CData.EMPTY;
	
	/**
	 * Visit mark for CBoard's floating search, which resets it after each scan; show and hide
	 * clear it as well.
	 */
	public boolean bFind = false;
	public int state = STATE_NORMAL;
	
	Random rd = new Random();
	
	/**
	 * Fall position, kept apart from x and y so the resting place survives while the sprite moves.
	 */
	public float movex = 0;
	public float movey = 0;
	
	CMotionManager mm;
	CMotion item;
	CMotion itemBoom;
	CMotion itemShine;
	
	public CItem(Resources res,CMotionManager motionManager,int lineN,int lieN){
		mm = motionManager;
		
		lineNum = lineN;
		lieNum = lieN;
		
		item = new CMotion(CView.loadRs.ball,CMotionData.mo_ball);
		
		itemBoom = new CMotion(CView.loadRs.boom);
		itemBoom.hide();
		itemBoom.stop();
		
		itemShine = new CMotion(CView.loadRs.ballShine);
		itemShine.stop();
		itemShine.hide();
		itemShine.setPlaySpd(200);
	}
	
	public void release()
	{
		itemShine.release();
		itemShine = null;
		item.release();
		item = null;
		itemBoom.release();
		itemBoom = null;
	}
	
	public void show(int styles)
	{
		// setPos with the current corner places the sprites again and recomputes the centre.
		setPos(x,y);
		setStyle(styles);
		item.show();
		bFind = false;
		state = STATE_NORMAL;
	}
	
	public void show()
	{
		setPos(x,y);
		item.show();
		bFind = false;
		state = STATE_NORMAL;
	}
	
	public void hide()
	{
		item.hide();
		bFind = false;
		// Hidden balls are left out of getLink and the floating search, which only take
		// STATE_NORMAL balls.
		state = STATE_HIDE;
	}
	
	public void setY(float ys)
	{
		y = ys;
		// Only cy is refreshed; cx keeps its last value.
		cy = y + item.height / 2.0f;
		
		item.setPos(x, y);
		itemBoom.setPos(x - CData.gamePos[15][0], y - CData.gamePos[15][1]);
		itemShine.setPos(x, y);
	}
	
	public void setPos(float xs,float ys)
	{
		x = xs;
		y = ys;
		cx = x + item.width / 2.0f;		
		cy = y + item.height / 2.0f;		
		
		item.setPos(x, y);
		itemBoom.setPos(x - CData.gamePos[15][0], y - CData.gamePos[15][1]);
		itemShine.setPos(x, y);
	}
	
	public void setMidPos(float xs,float ys)
	{
		cx = xs;
		cy = ys;
		x = cx - item.width / 2.0f;
		y = cy - item.height / 2.0f;
		
		item.setPos(x, y);
		itemBoom.setPos(x - CData.gamePos[15][0], y - CData.gamePos[15][1]);
		itemShine.setPos(x, y);
	}
	
	public void boom()//爆炸
	{
		state = STATE_BOOM;
		
		itemBoom.setFrameId(0);
		itemBoom.play();
		itemBoom.show(0);
		
		itemShine.hide();//取消反光
	}
	
	public void shine(){
		
		itemShine.setFrameId(0);
		itemShine.play();
		itemShine.show(1);
	}
	
	public void down()
	{
		state = STATE_DOWN;
		
		movex = x;
		movey = y;
		
		spdX = 2.0f / (rd.nextInt(2) + 1);
		if(rd.nextInt(2) == 0)
		{
			spdX *= -1;
		}
		
		spdY = rd.nextInt(10) + 5;
		
		aspd = 9.8f / (rd.nextInt(8) + 1);
	}
	
	public void setStyle(int styles){
		style = styles;
		item.changeAction(style);
	}
	
	public void paint(Canvas canvas){
		switch(state){
		case STATE_NORMAL:
			// nextInt(5000) <= 5 matches 6 of 5000 values, so a resting ball starts a shine on
			// about 0.12% of frames.
			if(itemShine.bShow == false && rd.nextInt(5000) <= 5){
				shine();
			}
			break;
			
		case STATE_BOOM:
			// Once the blast reaches frame index 3 it is stopped, rewound and hidden, and the ball
			// is hidden too.
			if(itemBoom.getFrameId() >= BOOM_FRAME_ID){
				state = STATE_HIDE;
				
				itemBoom.stop();
				itemBoom.setFrameId(0);
				itemBoom.hide();
				
				hide();
			}
			break;
			
		case STATE_DOWN:
		{
			// Speed is added before gravity, so with spdY 5 and aspd 9.8 the ball drops 5, then
			// 14.8, then 24.6 pixels.
			movex += spdX;//因为有初始的速度
			movey += spdY;
			spdY += aspd;//下落加速度
			
			item.setPos(movex, movey);
			
			// Only the sprite moves; x, y, cx and cy keep the resting place until show places the
			// sprite there again.
			if(movey >= CData.gamePos[CData.POS_GAME_DOWNOVER][1] + CDisplay.getTopLeftY())
			{
				hide();
				state = STATE_HIDE;
			}
			
			break;
		}
		}
		
		// The ball is drawn first so the shine and then the blast appear over it.
		item.paint(canvas);
		itemShine.paint(canvas);
		itemBoom.paint(canvas);
	}
}
