/*
 * Wraps a list of animation actions and tracks which one is current, along with the sprite's
 * position, scale, alpha, visibility, rotation and collision block. Each constructor builds
 * actions in a different way: from one bitmap, a grid-cut sheet, a region, a frame array, or frame
 * ranges that chain to follow-up actions. Each constructor then sizes width, height and block from
 * the first action. The position setters keep x,y as the top-left corner and mx,my as the centre,
 * which ALIGN_CENTER rescaling uses as its anchor. setDraw must run before paint() or
 * paint(SurfaceHolder), and release must be the last call because it nulls the list.
 */
package engine.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.SurfaceHolder;

import engine.data.CData;

import java.util.ArrayList;
import java.util.Random;

public class CMotion {

	/**
	 * Passed unchanged to the current action by paint(Canvas); paint(SurfaceHolder) does not use
	 * it.
	 */
	int alpha = 255;

	public static final int ALIGN_LEFT_TOP = 0;
	public static final int ALIGN_CENTER = 1;
	public static final int ALIGN_BOTTOM_CENTER = 2;

	/**
	 * Every getter indexes this list through iActionId, so the list must hold at least one action
	 * and the id must stay in range.
	 */
	public ArrayList<CAction> actionList = new ArrayList<CAction>();
	public boolean bBtnRun = true;
	/**
	 * mx,my are the stored centre, set by setX/setY/setMidX/setMidY and used to re-centre after a
	 * size change.
	 */
	public float x = 0, y = 0, mx = 0, my = 0, width = 0, height = 0,
			initwidth = 0, initheight = 0;
	public int iActionId = 0;
	public boolean bShow = true;
	public int dep = 0;

	public boolean bRotate = false;
	public float angelRotate = 0;
	public int xRotate = 0;
	public int yRotate = 0;
	public boolean bPlay =true;
	/**
	 * Zero means no limit, so the over logic in paint follows the action chain; a positive value
	 * counts finished passes left before hiding.
	 */
	int playCount = 0;
	public float fScaled =1;
	Random rd = new Random();
	
	public Canvas mcanvas;
	public Paint mpaint;
	
	public CMotion(Bitmap bmp){
		CAction actionC = new CAction(bmp);
		actionList.add(actionC);
		width = actionList.get(0).width;
		height = actionList.get(0).height;
		initwidth = width;
		initheight = height;
		block = new CBlock(0, 0, width, height);
	}
	public float spdx =0;
	public float spdy = 0;
	/**
	 * Passes (-1, 1) to every action's flip when hv is true, and (1, -1) when it is false.
	 */
	public void flip(boolean hv){
		for (int i = 0; i < actionList.size(); i++) {
			if(hv)
			actionList.get(i).flip(-1, 1);
			else
				actionList.get(i).flip(1, -1);
		}
	}
	public void release(){
		for (int i = 0; i < actionList.size(); i++) {
			actionList.get(i).release();
		}
		actionList.clear();
		actionList = null;
	}
	/**
	 * Cuts the sheet into h columns by v rows, row by row, so the action index is row*h + col. For
	 * example, a 256x128 sheet with h=4 and v=2 gives 64x64 cells, and index 6 starts at (128,64);
	 * integer division drops any remainder pixels.
	 */
	public CMotion(Bitmap bmp, int h, int v) {
		int bw = bmp.getWidth();
		int bh = bmp.getHeight();
		int wid = bw / h;
		int hei = bh / v;
		for (int i = 0; i < v; i++) {
			for (int j = 0; j < h; j++) {

				int posx = j * wid;
				int posy = i * hei;
				CAction actionC = new CAction(bmp, posx, posy, wid, hei);
				actionList.add(actionC);
			}
		}
		width = actionList.get(0).width;
		height = actionList.get(0).height;
		
		initwidth=  actionList.get(0).width;
		initheight =  actionList.get(0).height;
		block = new CBlock(0, 0, width, height);
	}
	
	/**
	 * data needs at least four entries: left, top, width, height. They are offsets from x,y, since
	 * collidePoint2Motion adds the position.
	 */
	public void setBlock(float[] data){
		block.left = data[0];
		block.top = data[1];
		block.width = data[2];
		block.height = data[3];
	}
	public void setBlock(float l,float u,float w,float h){
		block.left = l;
		block.top = u;
		block.width = w;
		block.height = h;
	}
	
	
	/**
	 * Collision rectangle relative to (x,y); every setScale variant rebuilds it at (0,0),
	 * discarding setBlock values.
	 */
	public CBlock block;
	
	public CMotion(Bitmap bmp, CBlock blk) {
		CAction actionC = new CAction(bmp, (int)blk.left, (int)blk.top, (int)blk.width, (int)blk.height);
		actionList.add(actionC);
		width = actionList.get(0).width;
		height = actionList.get(0).height;
		initwidth = width;
		initheight = height;
		block = new CBlock(0, 0, width, height);
	}
	public int getAlpha(){
		return alpha;
	}
	public void setAlpha(int alphas){
		alpha = alphas;
	}
	/**
	 * Leaves width, height and block unchanged, and the new action does not get the canvas from an
	 * earlier setDraw.
	 */
	public void addAction(Bitmap bmp, CBlock blk){
		CAction actionC = new CAction(bmp, (int) blk.left, (int) blk.top, (int) blk.width, (int) blk.height);
		actionList.add(actionC);
	}

	public CMotion(Bitmap[] bmp) {
		CAction actionC = new CAction(bmp);
		actionList.add(actionC);
		width = actionList.get(0).width;
		height = actionList.get(0).height;
		initwidth = width;
		initheight = height;
		block = new CBlock(0, 0, width, height);
	}

	/**
	 * Each row is {start, count, next}. For example, {{0,4,1},{4,2,0}} makes action 0 from frames
	 * 0-3 chaining to action 1, and action 1 from frames 4-5 chaining back to 0. start+count must
	 * not exceed bmp.length, and empty data fails at get(0).
	 */
	public CMotion(Bitmap[] bmp, int data[][]) {
		for (int i = 0; i < data.length; i++) {
			int s = data[i][0];
			int c = data[i][1];
			int next = data[i][2];
			Bitmap[] newBmp = new Bitmap[c];
			for (int j = 0; j < c; j++) {
				newBmp[j] = bmp[s + j];
			}
			CAction actionC = new CAction(newBmp);
			actionC.doWhatWhenOver(next);
			actionList.add(actionC);
		}

		width = actionList.get(0).width;
		height = actionList.get(0).height;
		initwidth = width;
		initheight = height;
		block = new CBlock(0, 0, width, height);
	}
	public void setDepth(int depth){
		dep = depth;
	}
	public void setPlaySpd(int spd){
		for (int i = 0; i < actionList.size(); i++) {
			actionList.get(i).playSpd = spd;
		}
	}
	public void stop(){
		bPlay = false;
		for (int i = 0; i < actionList.size(); i++) {
			actionList.get(i).stop();
		}
	}
	public void play(){
		bPlay = true;
		for (int i = 0; i < actionList.size(); i++) {
			actionList.get(i).play();
		}
	}
	public void setDraw(Canvas canvas,Paint paint){
		mcanvas = canvas;
		mpaint = paint;
		for (int i = 0; i < actionList.size(); i++) {
			actionList.get(i).setDraw(mcanvas,mpaint);
		}
	}
	/**
	 * mx comes from the current action's width, e.g. x=100 with width 40 gives mx=120; it is not
	 * updated if the action changes later.
	 */
	public void setX(float px) {
		x = px;
		mx = x + actionList.get(iActionId).getWidth() / 2;
	}

	public void setY(float py) {
		y = py;
		my = y + actionList.get(iActionId).getHeight() / 2;
	}
	
	public float getX(){
		return x;
	}
	public float getY(){
		return y;
	}
	
	public float getMidX(){
		return x + actionList.get(iActionId).getWidth() / 2;
	}
	public float getMidY(){
		return y + actionList.get(iActionId).getHeight() / 2;
	}

	/**
	 * Uses the current action's width: a centre of 120 with width 40 gives x=100.
	 */
	public void setMidX(float mxs) {
		x = mxs - getWidth() / 2;
		mx = mxs;
	}

	public void setMidY(float mys) {
		y = mys - getHeight() / 2;
		my = mys;
	}

	public void setPos(float px, float py) {
		setX(px);
		setY(py);
	}

	// 根据中心点定位
	public void setMidPos(float px, float py) {
		setMidX(px);
		setMidY(py);
	}

	// 根据底部中心点定位
	public void setBottomPos(float px, float py) {
		setMidX(px);
		y = py - getHeight();
	}

	public void hide() {
		bShow = false;
	}

	public void show() {
		bShow = true;
	}
	/**
	 * For example, show(2) plays two full passes of the current action, then paint hides it and
	 * rewinds.
	 */
	public void show(int count) {
		playCount = count;
		bShow = true;
	}

	public void changeDepths(int deps) {
		dep = deps;
	}

	/**
	 * No bounds check here; the new action always restarts at frame 0.
	 */
	public void changeAction(int actionId) {
		iActionId = actionId;
		actionList.get(iActionId).setFrameId(0);
	}

	/**
	 * Wraps around, e.g. with 3 actions id 2 goes to 0.
	 */
	public void nextAction() {
		iActionId++;
		if (iActionId >= actionList.size()) {
			iActionId = 0;
		}
		actionList.get(iActionId).setFrameId(0);
	}

	public int getTotalAction() {
		return actionList.size();
	}

	public int getTotalFrame() {
		return actionList.get(iActionId).getTotalFrame();
	}

	public int getFrameId() {
		return actionList.get(iActionId).getFrameId();
	}

	public void setFrameId(int fid) {
		actionList.get(iActionId).setFrameId(fid);
	}

	/**
	 * ALIGN_CENTER resizes from the action's initial frame size times fScaled, then re-centres on
	 * (mx,my) so the visual centre stays put; any other align value only sets the frame.
	 */
	public void setFrameId(int fid, int align) {
		actionList.get(iActionId).setFrameId(fid);

		switch (align) {
		case ALIGN_CENTER:
			float frameW = actionList.get(iActionId).getInitWidth();
			float frameH = actionList.get(iActionId).getInitHeight();
			width = fScaled * frameW;
			height = fScaled * frameH;
			// 重新对齐下
			setMidPos(mx, my);
			break;

		default:
			break;
		}
	}

	// 动作精灵的缩放
	public float getScale() {
		return fScaled;
	}

	/**
	 * Applies the scale to all actions, but the size comes from the current action. For example,
	 * scale 2 on a 32x48 initial frame gives 64x96 and a block of (0,0,64,96), and ALIGN_CENTER
	 * then re-centres on (mx,my).
	 */
	public void setScale(float scaled, int duiqi) {
		fScaled = scaled;

		float frameW = actionList.get(iActionId).getInitWidth();
		float frameH = actionList.get(iActionId).getInitHeight();

		width = fScaled * frameW;
		height = fScaled * frameH;

		// 缩放
		for (int i = 0; i < actionList.size(); i++) {
			actionList.get(i).setScale(fScaled);
		}

		block = new CBlock(0, 0, width, height);
		// 重新对齐下
		switch (duiqi) {
		case ALIGN_CENTER:
			setMidPos(mx, my);
			break;

		default:
			break;
		}

	}

	/**
	 * Sets an explicit size on every action without touching fScaled or realigning.
	 */
	public void setScale(float wid, float hei) {
		width = wid;
		height = hei;
		
		// 缩放
		for (int i = 0; i < actionList.size(); i++) {
			actionList.get(i).setScale(width, height);
		}

		block = new CBlock(0, 0, width, height);
	}

	/**
	 * Read from the current action, so it can differ from the width field.
	 */
	public float getWidth() {
		return actionList.get(iActionId).getWidth();
	}

	public float getHeight() {
		return actionList.get(iActionId).getHeight();
	}

	// 只设置宽度
	public void setScaleWid(float wid) {
		width = wid;
		// 缩放
		actionList.get(iActionId).setScaleWid(width);
		block = new CBlock(0, 0, width, height);
	}

	public void setScaleHei(float hei) {
		height = hei;
		// 缩放
		actionList.get(iActionId).setScaleHei(height);

		block = new CBlock(0, 0, width, height);
	}

	/**
	 * Does not set bRotate, so paint(Canvas) applies this angle only when bRotate is already true.
	 */
	public void setRotate(float angel, int cx, int cy) {
		angelRotate = angel;
		xRotate = cx;
		yRotate = cy;
	}

	public void paint(Canvas c) {
		if (bShow) {
			// 如果隐藏就 不绘制

			if (bRotate) {
				// The save/restore pair keeps the rotation from leaking into later drawing on the
				// same canvas.
				c.save();
				c.rotate(angelRotate, xRotate, yRotate);

			}
			actionList.get(iActionId).paint(c, (int) x, (int) y, alpha);
			// With a play count, each finished pass counts down, and at zero the motion hides and
			// rewinds. Otherwise the action rewinds and then switches to its follow-up action,
			// unless that is itself or CData.EMPTY, in which case it loops.
			if (actionList.get(iActionId).IsOver()) {
				if (playCount!=0) {
					playCount--;
					if (playCount<=0) {
						hide();
						// playCount is now 0, so a later plain show() falls back to the follow-up
						// logic.
						actionList.get(iActionId).replay();
					}
				}else {
					actionList.get(iActionId).replay();
					if(actionList.get(iActionId).getDoWhat() !=iActionId && actionList.get(iActionId).getDoWhat()!=CData.EMPTY)
					iActionId = actionList.get(iActionId).getDoWhat();
				}
				
			}
			if (bRotate) {
				c.restore();
			}
		}
	}
	/**
	 * Draws on the canvas last given to setDraw.
	 */
	public void paint() {
		paint(mcanvas);
	}
	public void nextFrame(){
		actionList.get(iActionId).nextFrame();
	}
	/**
	 * Draws on the holder's locked canvas, posts it, then goes back to the canvas from setDraw.
	 * The rotation is always applied whether or not bRotate is set.
	 */
	public void paint(SurfaceHolder mHolder) {

		if (bShow) {
			Canvas old = mcanvas;
			// setDraw pushes the locked canvas to every action, because the action's two-argument
			// paint draws on its stored canvas.
			setDraw(mHolder.lockCanvas(), mpaint);
			// 如果隐藏就 不绘制

			mcanvas.save();

			mcanvas.rotate(angelRotate, xRotate, yRotate);
			// Clamps a too-large id to the last action; this path neither applies alpha nor
			// advances on finished actions.
			if(iActionId>=actionList.size()){
				iActionId = actionList.size()-1;
			}
			actionList.get(iActionId).paint((int) x, (int) y);

			mcanvas.restore();
			// 释放画布
			mHolder.unlockCanvasAndPost(mcanvas);
			// Hands the saved canvas back to the actions so later paint() calls still work.
			setDraw(old, mpaint);
		}
	}
	public int getActionId(){
		return iActionId;
	}
	
	public CPos RandomPos(){
		return new CPos(200f,300f);
	}
	public CPos RandomSpd(){
		return new CPos(0f,0f);
	}

}
