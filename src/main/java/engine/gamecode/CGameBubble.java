/*
 * Holds the motion manager, context and owning CGameContent, and forwards a press to checkPressPos
 * only while that content's gameState is GS_GAME.
 */
package engine.gamecode;

import android.content.Context;
import android.graphics.Canvas;

import engine.bitmap.CMotion;
import engine.bitmap.CMotionManager;
import engine.collide.CollideManager;
import engine.data.CData;

public class CGameBubble {
	
	Context context;
	CGameContent game;
	CollideManager cm = new CollideManager();
	CMotionManager mm;
	CMotion bg;
	
	public CGameBubble(CMotionManager mm,Context cx,CGameContent game){
		this.mm = mm;
		this.context = cx;
		this.game = game;
	}
	
	public void init(){
		
	}
	
	public void release(){
		
	}
	
	public void draw(Canvas canvas){
		
	}
	
	public void onPress(float x,float y){
		if(game.gameState == CData.GS_GAME){
			checkPressPos(x,y);
		}
	}
	
	public void checkPressPos(float x,float y){
		
	}
}
