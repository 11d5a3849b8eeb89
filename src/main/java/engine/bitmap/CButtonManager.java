/*
 * Keeps an ordered list of CMotion buttons and turns touch points into button events. listener
 * takes style 0 on press, 1 on move and 2 on release, and btnNum carries the held button's index
 * between those calls. A pressed button shows action 1 if it has exactly two actions, else it is
 * scaled by scaleBtn about its center; either is undone on release or when the pointer leaves.
 */
package engine.bitmap;

import android.graphics.Canvas;
import android.graphics.Paint;

import engine.collide.CollideManager;
import engine.data.CData;

import java.util.ArrayList;

public class CButtonManager {

	public static final int BS_NULL		= 0; //没有按钮所在的位置
	public static final int BS_PRESS	= 1; //按下
	public static final int BS_CLICK	= 2; //单击
	public static final int BS_DBCLICK	= 3; //双击
	public static final int BS_MOVE		= 4; //进入某按钮
	
	public float scaleBtn = 1.2f;
	CollideManager cm = new CollideManager();
	
	/**
	 * CData.EMPTY means no button is held. Any other value is an index into motionList.
	 */
	public int btnNum = CData.EMPTY;
	public class btn
	{
		public int  btnStyle = BS_NULL;
		public CMotion btnMotion = null;
		public btn(int style,CMotion motion)
		{
			btnStyle = style;
			btnMotion = motion;
		}
	}

	ArrayList<CMotion> motionList = new ArrayList<CMotion>();

	
	//==========向列表中添加一个动作，并返回动画的id号
	public int	add( CMotion motion ) {
		motionList.add( motion );
		// Returns the new size, one more than the added motion's index: the first add returns 1
		// though the motion sits at index 0.
		return motionList.size();
	}

	public void insert ( CMotion motion , int location) {
		motionList.add(location,motion);
	}

	public void remove( CMotion motion ){
		motionList.remove(motion);
	}
	
	/**
	 * Removing or inserting while a button is held shifts indices, so btnNum may then point at
	 * another motion.
	 */
	public void remove( int id ){
		motionList.remove(id);
	}
	
	public void clear() {
		//清空
		motionList.clear();
	}

	public void setDraw( Canvas canvas, Paint paint ){
		for(int i=0; i< motionList.size(); i++){
			// Depth follows list order, so later entries get a higher depth.
			motionList.get(i).setDepth(i);
			motionList.get(i).setDraw(canvas, paint);
		} 
	}

	public void paint() {
		for(int i=0; i< motionList.size(); i++){
			motionList.get(i).paint();
		} 
	}
	
	public int getSize(){
		return motionList.size();
	}
	
	public CMotion getMotion(int i){
		return motionList.get(i);
	}
	

	//=================================事件侦听===================================
	public btn listener(float xx, float yy,int style) 
	{
		int size = motionList.size();
		
		switch(style)
		{
		case 0:
			//有按下效果
			for(int i=0; i<size; i++)
			{
				// The first shown, running motion hit by the point wins and the method returns;
				// missed motions before it are reset, those after it are not touched.
				if(motionList.get(i).bShow && motionList.get(i).bBtnRun)
				{
					if(cm.collidePoint2Motion( xx, yy, motionList.get(i)))
					{
						if(motionList.get(i).getTotalAction() == 2){
							motionList.get(i).changeAction( 1);
						}else{
							motionList.get(i).setScale(scaleBtn,CMotion.ALIGN_CENTER); 
						}
						
						btnNum = i;
						
						return new btn(BS_PRESS,motionList.get(btnNum));
					}
					else
					{
						if(motionList.get(i).getTotalAction() == 2){
							motionList.get(i).changeAction(0);
						}else{
							motionList.get(i).setScale(1.0f, CMotion.ALIGN_CENTER);
						}
					}
				}
			}
			break;
			
		case 1:
			//有没有移动效果
			if( btnNum != CData.EMPTY )
			{
				// The else belongs to the collision test, so a hidden held button is neither reset
				// nor released and still yields BS_MOVE.
				if(motionList.get(btnNum).bShow)
				if(cm.collidePoint2Motion( xx, yy, motionList.get(btnNum)))
				{
				}
				else
				{
					if(motionList.get(btnNum).getTotalAction() == 2){
						motionList.get(btnNum).changeAction( 0);
					}else{
						motionList.get(btnNum).setScale(1.0f, CMotion.ALIGN_CENTER);
					}
					btnNum = CData.EMPTY;
				}
				
				if(btnNum != CData.EMPTY){
					return new btn(BS_MOVE,motionList.get(btnNum));
				}
			}
			break;
		
		case 2:
			//抬起 ＋ 移动参数! 判断是否有单击过移动完成后操作
			if(btnNum != CData.EMPTY)
			if(motionList.get(btnNum).bShow){
				if(cm.collidePoint2Motion( xx, yy, motionList.get(btnNum)))
				{
					if(motionList.get(btnNum).getTotalAction() == 2){
						motionList.get(btnNum).changeAction( 0);
					}else{
						motionList.get(btnNum).setScale(1.0f, CMotion.ALIGN_CENTER);
					}
					
					btn b = new btn(BS_CLICK,motionList.get(btnNum));
					
					btnNum = CData.EMPTY;
					
					return b;
				}
				else
				{
					if(motionList.get(btnNum).getTotalAction() == 2){
						motionList.get(btnNum).changeAction( 0);
					}else{
						motionList.get(btnNum).setScale(1.0f, CMotion.ALIGN_CENTER);
					}
					
					btnNum = CData.EMPTY;
				}
			}
			// A button hidden while held is dropped on release too.
			btnNum = CData.EMPTY;
			break;
		}
		
		// null means no event: no hit on press, the pointer left on move, or a release away from
		// the held button.
		return null;
	}
}
