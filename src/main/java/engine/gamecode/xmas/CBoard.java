/*
 * Holds a fixed stack of LINE_COUNT ball rows and answers the board queries the game needs: which
 * balls touch (centres closer than CLOSE_DIS), which same-style group a ball joins, which balls no
 * longer connect to the top row, and when explosions and falls have ended. Group searches fill the
 * shared linkArr and the counter diguiCount, which clearLink resets. The floating search fills
 * xuankongArr, which clearXuankong resets. paint runs a normal/boom/down state machine that hands
 * floating balls to parent.downList after a blast, then draws every row.
 */
package engine.gamecode.xmas;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.util.Log;

import engine.bitmap.CMotionManager;
import engine.data.CData;
import engine.frame.info.CInfo;
import engine.gamecode.res.CResources;

import peldelin.farmbubble.lite.chs.main;

import java.util.ArrayList;

public class CBoard {
	public static final int BS_BOOM = 0;
	public static final int BS_NORMAL = 1;
	public static final int BS_DOWN = 2;
	
	public static final int LINE_COUNT = 13;
	/**
	 * TOP_Y and BOTTOM_Y are static and init overwrites them from CItem.HEIGH and CLine.START_Y,
	 * so every board shares the last values written.
	 */
	public static int  TOP_Y = 30;
	public static int  BOTTOM_Y = 380;
	/**
	 * Two centres closer than this are neighbours; with WIDTH 46 the limit is 51, so balls 46
	 * apart touch and balls 52 apart do not.
	 */
	public static final int CLOSE_DIS = CItem.WIDTH + 5;
	
	public CGame parent;
	public int curShowLine = 5;
	public int iState = BS_NORMAL;
	
	ArrayList<CLine> lineList;
	
	/**
	 * Balls that getXuankong found unconnected to the top row.
	 */
	ArrayList<CItem> xuankongArr = new ArrayList<CItem>();
	ArrayList<CItem> notFloat = new ArrayList<CItem>();
	ArrayList<CItem> linkArr = new ArrayList<CItem>();
	/**
	 * Call counter for getLink's recursion; once it reaches 1000 the current call stops and
	 * returns 0.
	 */
	int diguiCount = 0;
	
	/**
	 * Parity flipped by addLine to alternate the kind of row inserted at the top.
	 */
	int lastNum = 1;//0-偶数，1-奇数
	
	Resources res;
	CMotionManager mm;
	
	public CBoard(Resources resources,CMotionManager motionManager,CGame game,int curShowLines){
		parent = game;
		res = resources;
		mm = motionManager;
		
		curShowLine = curShowLines;
		
		init(curShowLines);
	}
	
	public void init(int curShowLines)
	{
		lineList = new ArrayList<CLine>();
		
		for(int i = 0;i < LINE_COUNT;i ++)
		{
			CLine line = new CLine(res,mm,i);
			// Rows 0 to curShowLine stay visible, so curShowLine 5 shows six rows and hides the
			// other seven.
			if(i > curShowLine)
			{
				line.hide();
			}
			
			lineList.add(line);
		}
		
		TOP_Y = CItem.HEIGH * 1 + CLine.START_Y;
		// With HEIGH 47 this gives TOP_Y = 47 + START_Y and BOTTOM_Y = 44 * 14 + START_Y = 616 +
		// START_Y.
		BOTTOM_Y = (CItem.HEIGH - 3) * 14 + CLine.START_Y;
	}
	
	public void release()
	{
		for(int i = 0;i < LINE_COUNT;i ++)
		{
			lineList.get(i).release();
		}
		
		lineList.clear();
		lineList = null;
	}
	
	public void clearXuankong()
	{
		xuankongArr.clear();
		diguiCount = 0;
		notFloat.clear();
	}
	
	/**
	 * Counts balls not connected to the top row. Each unmarked normal ball of the top row seeds a
	 * flood fill that sets bFind. A ball is its own neighbour at distance 0, so the seed is marked
	 * too. Every normal ball still unmarked goes into xuankongArr, then every flag is reset so the
	 * next search starts unmarked.
	 */
	public int getXuankong()
	{
		{
			int first = getTopLine();//找到第一层
			
			if(first == CData.EMPTY)
			{
				CInfo.LogE("getXuankong","no first");
				return 0;
			}
			
			int sizeLineOne = lineList.get(first).itemList.size();
			
			//找到完好的球(一步到位)
			for(int j = 0;j < sizeLineOne;j ++)
			{
				if(lineList.get(first).itemList.get(j).bFind == false &&
					lineList.get(first).itemList.get(j).state == CItem.STATE_NORMAL)
				{
					findNotFloat(lineList.get(first).itemList.get(j));
				}
			}
			
			int sizeLine0 = lineList.size();
			for(int m = 0;m < sizeLine0;m ++)
			{
				int sizeItem = lineList.get(m).itemList.size();
				for(int n = 0;n < sizeItem;n ++)
				{
					if(lineList.get(m).itemList.get(n).bFind == false &&
						lineList.get(m).itemList.get(n).state == CItem.STATE_NORMAL)
					{
						xuankongArr.add(lineList.get(m).itemList.get(n));
					}
				}
			}
			
			//清空所有的比较标志
			int sizeLine = lineList.size();
			for(int k = 0;k < sizeLine;k ++)
			{
				int sizeItem = lineList.get(k).itemList.size();
				for(int l = 0;l < sizeItem;l ++)
				{
					lineList.get(k).itemList.get(l).bFind = false;
				}
			}
			
			// xuankongArr is appended to and not cleared here, so clearXuankong has to run first
			// for the count to cover a single search.
			return xuankongArr.size();
		}
	}

	/**
	 * Depth-first, with rows scanned from last to first. Each unmarked normal ball touching item
	 * is marked, added to notFloat and searched from in turn, so the recursion depth grows with
	 * the size of the connected group.
	 */
	public void findNotFloat(CItem item)
	{
		int sizeLine = lineList.size();
		
		for(int i = sizeLine - 1;i >= 0;i --)
		{
			int sizeItem = lineList.get(i).itemList.size();
			for(int j = 0;j < sizeItem;j ++)
			{
				if(lineList.get(i).itemList.get(j).bFind == false &&
					lineList.get(i).itemList.get(j).state == CItem.STATE_NORMAL)	
				{
					if(IsNeighbor(lineList.get(i).itemList.get(j),item))
					{
						lineList.get(i).itemList.get(j).bFind = true;
						notFloat.add(lineList.get(i).itemList.get(j));
						findNotFloat(lineList.get(i).itemList.get(j));
					}
				}
			}
		}
	}
	
	/**
	 * No state check is made, and a ball counts as its own neighbour because its distance is 0.
	 */
	public boolean IsNeighbor(CItem im1,CItem im2)
	{
		{
			float sumcx = im1.cx - im2.cx;
			float sumcy = im1.cy - im2.cy;
			float sumc = sumcx * sumcx + sumcy * sumcy;
			sumc = (float)Math.sqrt(sumc);
			
			if(sumc < CLOSE_DIS)
			{
				return true;
			}
			else
			{
				return false;
			}
		}
	}
	
	public void clearLink()
	{
		linkArr.clear();
		diguiCount = 0;
	}
	
	/**
	 * Neighbours of item in any state, leaving out item itself by identity.
	 */
	public ArrayList<CItem> getNeighbor(CItem item){
		ArrayList<CItem> neibor = new ArrayList<CItem>();
		int sizeLine = lineList.size();
		for(int j = 0;j < sizeLine;j ++){
			int sizeItem = lineList.get(j).itemList.size();
			for(int i = 0;i < sizeItem;i ++){
				if(item != lineList.get(j).itemList.get(i)){
					if(IsNeighbor(item,lineList.get(j).itemList.get(i))){
						neibor.add(lineList.get(j).itemList.get(i));
					}
				}
			}
		}
		return neibor;
	}
	
	/**
	 * Finds what a ball would clear by giving it each normal neighbour's style in turn. For each
	 * style it rebuilds linkArr with getLink, keeps groups of at least COUNT_CAN_DIS and merges
	 * them without duplicates. If two neighbours share a style, the second pass finds the same
	 * group and adds nothing. linkArr ends as the union, and item.style is restored before its
	 * size is returned.
	 */
	public int getColor(CItem item) {
		int itemStyle = item.style;
		
		ArrayList<CItem> link = new ArrayList<CItem>();
		ArrayList<CItem> neibor = getNeighbor(item);
		
		int size = neibor.size();
		for(int i = 0;i<size;i++){
			if (neibor.get(i).state == CItem.STATE_NORMAL){
				item.style = neibor.get(i).style;
				linkArr.clear();
				
				int curCount = getLink(item);
				
				if (curCount >= CData.COUNT_CAN_DIS){
					for(int j = 0;j < curCount;j ++){
						if (IsHave(linkArr.get(j),link) == false){
							link.add(linkArr.get(j));
						}
					}
				}
			}
		}
		
		linkArr.clear();
		size = link.size();
		for(int i = 0;i<size;i++){
			linkArr.add(link.get(i));
		}
		
		item.style = itemStyle;
		return linkArr.size();
	}
	
	public boolean IsHave(CItem item,ArrayList<CItem> arr){
		boolean have = false;
		int size = arr.size();
		for(int i = 0;i < size;i ++){
			if (arr.get(i) == item){
				have = true;
				break;
			}
		}
		
		return have;
	}
	
	/**
	 * Gathers item's neighbours and their neighbours into linkArr, then filters them by state; n
	 * is not read. linkArr is appended to, and item itself can enter through a neighbour's list.
	 */
	public int getRound(CItem item,int n){
		
		ArrayList<CItem> neibor_root = getNeighbor(item);
		int size = neibor_root.size();
		for(int i = 0;i < size;i ++){
			linkArr.add(neibor_root.get(i));
		}
		for(int i = 0;i < size;i ++){
			ArrayList<CItem> neibor = getNeighbor(neibor_root.get(i));
			int size2 = neibor.size();
			for(int j = 0;j < size2;j ++){
				if (IsHave(neibor.get(j)) == false){
					linkArr.add(neibor.get(j));
				}
			}
		}
		
		// Each removal steps i and size back by one so the loop follows the shortened list; the
		// same pass runs twice.
		size = linkArr.size();
		for (int i = 0;i < size;i ++){
			if (linkArr.get(i).state != CItem.STATE_NORMAL){
				linkArr.remove(i);
				i--;
				size--;
				
				if (i < 0){
					i = 0;
				}
			}
		}
		
		size = linkArr.size();
		for (int i = 0;i < size;i ++){
			if (linkArr.get(i).state != CItem.STATE_NORMAL){
				linkArr.remove(i);
				i--;
				size--;
				
				if (i < 0){
					i = 0;
				}
			}
		}
		
		return linkArr.size();
	}
	
	//递归求连通域
	public int getLink(CItem item)
	{
		// diguiCount keeps counting across calls until clearLink or clearXuankong resets it.
		diguiCount ++;
		
		int sizeLine = lineList.size();
		
		for(int i = 0;i < sizeLine;i ++)
		{
			int sizeItem = lineList.get(i).itemList.size();
			for(int j = 0;j < sizeItem;j ++)
			{
				if(lineList.get(i).itemList.get(j).state == CItem.STATE_NORMAL)//可连通部分
				{
					float sumcx = lineList.get(i).itemList.get(j).cx - item.cx;
					float sumcy = lineList.get(i).itemList.get(j).cy - item.cy;
					float sumc = sumcx * sumcx + sumcy * sumcy;
					sumc = (float)Math.sqrt(sumc);
					
					// A ball joins when it touches item, has item's style and is not yet in
					// linkArr; adding it before recursing keeps the search from coming back to it.
					if(IsNeighbor(lineList.get(i).itemList.get(j),item) && 
							lineList.get(i).itemList.get(j).style == item.style &&
							IsHave(lineList.get(i).itemList.get(j)) == false)
					{
						linkArr.add(lineList.get(i).itemList.get(j));
						
						if(diguiCount >= 1000)
						{
							Log.e("getLink","diguiCount > 1000:" + diguiCount);
							return 0;
						}
						
						getLink(lineList.get(i).itemList.get(j));
					}
				}
			}
		}
		
		// item is added last if absent, which covers a ball held in no row; the size returned is
		// all of linkArr, entries from earlier uncleared calls included.
		if (IsHave(item) == false)
		{
			linkArr.add(item);
		}
		
		
		
		return linkArr.size();
	}
	
	public boolean IsHave(CItem item){
		int size = linkArr.size();
		for (int i = 0;i < size;i ++){
			if (linkArr.get(i) == item){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * True once no ball is exploding or falling.
	 */
	public boolean IsBoomOver()
	{
		int size = lineList.size();
		for(int i = 0;i < size;i ++)
			{
			int sizeItem = lineList.get(i).itemList.size();
			for(int j = 0;j < sizeItem;j ++)
			{
				if(lineList.get(i).itemList.get(j).state == CItem.STATE_BOOM ||
						lineList.get(i).itemList.get(j).state == CItem.STATE_DOWN)
				{
					return false;
				}
			}
		}
		
		return true;
	}
	
	/**
	 * Returns true while any ball is still in STATE_DOWN; paint leaves BS_DOWN once it turns
	 * false.
	 */
	public boolean IsDownOver()
	{
		int size = lineList.size();
		for(int i = 0;i < size;i ++)
			{
			int sizeItem = lineList.get(i).itemList.size();
			for(int j = 0;j < sizeItem;j ++)
			{
				if(lineList.get(i).itemList.get(j).state == CItem.STATE_DOWN)
				{
					return true;
				}
			}
		}
		
		return false;
	}
	
	
	public void boom(){
		iState = BS_BOOM;
	}
	
	public void addLine()
	{
		// Sound plays with the saved soundswitch value, which defaults to 0.
		CResources.soundm.play(CResources.sfx_addline, main.save.getData("soundswitch", 0));
		
		int size = lineList.size();
		for(int i = 0;i < size;i ++)
			{
			lineList.get(i).downLine();//下移
		}
		
		CLine line;
		
		// The first call (lastNum 1) builds row kind 1, calls upLine and sets lastNum to 0; the
		// next builds kind 0 and sets it back to 1.
		if(lastNum % 2 == 1)
		{
			line = new CLine(res,mm,1);
			line.upLine();
			lastNum = 0;
		}
		else
		{
			line = new CLine(res,mm,0);
			lastNum = 1;
		}
		
		// Inserting at 0 and dropping the last row keeps exactly LINE_COUNT rows; the dropped row
		// is released before it is removed.
		lineList.add(0, line);
		
		int lastIndex = lineList.size() - 1;
		
		lineList.get(lastIndex).release();
		
		lineList.remove(lastIndex);
		
		System.gc();
	}
	
	/**
	 * Needs a non-empty first line in every line. Returns CData.EMPTY when no line's first centre
	 * is at or above TOP_Y, and getXuankong tests for that value.
	 */
	public int getTopLine()
	{
		int size = lineList.size();
		for(int i = 0;i < size;i ++)
			{
			if(lineList.get(i).itemList.get(0).cy <= TOP_Y)
			{
				return i;
			}
		}
		return CData.EMPTY;
	}
	
	public void paint(Canvas canvas)
	{
		// BS_BOOM waits until every explosion and fall has ended, then looks for floating balls.
		// If there are any, they go to parent.downList and the board waits in BS_DOWN until none
		// is falling; otherwise it goes back to BS_NORMAL.
		switch(iState)
		{
		case BS_BOOM:
			boolean bBoom = IsBoomOver();
			if(bBoom)
			{
				clearXuankong();
				int xuankongCount = getXuankong();
				if(xuankongCount > 0)
				{
					parent.downList(xuankongArr);
					iState = BS_DOWN;
				}
				else{
					iState = BS_NORMAL;
				}
			}
			break;
			
		case BS_DOWN:
		{
			bBoom = IsDownOver();
			if(!bBoom)
			{
				iState = BS_NORMAL;
			}
			
			break;
		}
		}
		
		// Rows are drawn in every state, after the state step.
		int size = lineList.size();
		for(int i = 0;i < size;i ++)
			{
			lineList.get(i).paint(canvas);
		}
	}
}
