/*
 * Holds a sequence of CFrame images and animates them by advancing iCurFrameId. paint(int,int)
 * steps once every playSpd calls and draws on the canvas given to setDraw, while paint(Canvas,...)
 * steps by wall-clock milliseconds through IsNeedNext and raises bPlayOver when the sequence
 * wraps. Size and canvas settings are pushed to every frame, and nothing may be called after
 * release, which nulls the list.
 */
package engine.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import engine.data.CData;

import java.util.ArrayList;

public class CAction {

	public ArrayList<CFrame> frameList = new ArrayList<CFrame>();
	public float width = 0;
	public float height = 0;
	public float initwidth = 0;
	public float initheight = 0;
	
	public int iCurFrameId = 0;
	
	public int	playSpd = 100;
	int		doWhat = CData.EMPTY;

	float	fScaled = 1;
	Canvas	mcanvas;
	Paint	mpaint;
	
	int		iTimer = 0;

	double ctime = 0;
	double ptime = ctime;
	
	boolean bPlay = true;

	public CAction(Bitmap bmp){
		
		CFrame frameD = new CFrame(bmp);
		frameList.add(frameD);
		
		width = frameList.get(0).width;
		height = frameList.get(0).height;
		initwidth = width;
		initheight =height;
	}
	
	/**
	 * Cuts a wid by hei region at posX, posY out of a larger sheet into a single frame.
	 */
	public CAction(Bitmap bmpres, int posX, int posY, int wid, int hei){
		Bitmap bmp = Bitmap.createBitmap(bmpres, posX, posY, wid,hei);
		CFrame frameD = new CFrame(bmp); 
		frameList.add( frameD ); 
		width = frameList.get(0).width;
		height = frameList.get(0).height;
		initwidth = frameList.get(0).width;
		initheight = frameList.get(0).height;
	}

	/**
	 * The array must be non-empty, since the size is read from frame 0.
	 */
	public CAction( Bitmap[] bmp )
	{ 
		for(int i=0; i <bmp.length; i++){ 
			CFrame frameD = new CFrame(bmp[i]); 
			frameList.add( frameD ); 
		}
		
		width = frameList.get(0).width;
		height = frameList.get(0).height;

		initwidth = width;
		initheight = height;
	} 

	public void doWhatWhenOver(int doWhat)
	{
		this.doWhat = doWhat;
	}

	public int getDoWhat()
	{
		return doWhat;
	}

	public void flip(float fx,float fy){
		for(int i=0; i< frameList.size(); i++){
			frameList.get(i).flip(fx, fy);
		}
	}
	public void release()
	{
		for(int i=0; i< frameList.size(); i++){
			frameList.get(i).release();
		}
		frameList.clear();
		frameList = null;
	}

	public void setDraw(Canvas canvas, Paint paint){
		mcanvas = canvas;
		mpaint = paint;
		for(int i=0; i< frameList.size(); i++){
			frameList.get(i).setDraw(mcanvas, mpaint);
		}
	}
	
	public void setScale(float _scale){
		fScaled = _scale;
		// Scale applies to the initial size, not the current one: initwidth 40 with scale 1.5
		// gives width 60 however often it is called.
		width = initwidth * fScaled;
		height = initheight * fScaled;
		
		for(int i=0; i< frameList.size(); i++){
			frameList.get(i).setScale(fScaled);
		}
	}

	/**
	 * Sets an absolute size; fScaled is left unchanged.
	 */
	public void setScale(float wid,float hei){
		width = wid;
		height = hei;
		for(int i=0; i< frameList.size(); i++){
			frameList.get(i).setScale(width,height);
		}
	}
	
	public void setScaleWid(float wid){
		width = wid;
		for(int i=0; i< frameList.size(); i++){
			frameList.get(i).setScaleWid(width);
		}
	}

	public void setScaleHei(float hei){
		height = hei;
		for(int i=0; i< frameList.size(); i++){
			frameList.get(i).setScaleHei(height);
		}
	}
	
	public int getTotalFrame(){
		return frameList.size();
	}

	public int getFrameId(){
		return iCurFrameId;
	}
	public void setFrameId(int fid){
		iCurFrameId = fid;
	}
	public void nextFrame(){
		iCurFrameId++;
		if(iCurFrameId >= frameList.size()) iCurFrameId=0;
	}

	public void stop(){
		bPlay = false;
	}
	
	public void play(){
		bPlay = true;
		ctime = System.currentTimeMillis();
		ptime = ctime;
	}
	
	public void setPlaySpd(int n){
		playSpd = n;
	}

	/**
	 * With playSpd 100 and one call per game tick, the frame changes every 100 calls and wraps
	 * from the last frame back to 0.
	 */
	public void paint (int x, int y) {

		if (bPlay) {
			iTimer++;	
			
			if(iTimer >= playSpd){
				ptime = ctime;
				iCurFrameId++;
				
				if(iCurFrameId >= frameList.size()) iCurFrameId = 0;
				iTimer = 0;
			}
		}
		
		// Clamps an index set past the end through setFrameId to the last frame before drawing.
		if(iCurFrameId >= frameList.size()) iCurFrameId = frameList.size()-1;

		frameList.get(iCurFrameId).paint(x, y);
	}
	
	double prevTime = 0;
	double currTime = 0;
	
	/**
	 * prevTime starts at 0, so the first call returns true at once; after that it returns true at
	 * most once per playSpd milliseconds.
	 */
	public boolean IsNeedNext(){
		currTime = System.currentTimeMillis();

		if(currTime - prevTime >= playSpd)
		{
			prevTime = currTime;
			return true;
		}
		return false;
	}

	boolean bPlayOver = false;
	public boolean IsOver()
	{
		return bPlayOver;
	}

	public void replay()
	{
		bPlayOver = false;
	}

	public void paint (Canvas c,int x, int y,int alpha) {

		// bPlayOver stays true until replay, while the index wraps to 0 and the animation keeps
		// looping.
		if (bPlay && IsNeedNext()) {
			iCurFrameId++;

			if(iCurFrameId >= frameList.size())
			{
				bPlayOver = true;
				iCurFrameId = 0;
			}
		}
		
		if(iCurFrameId >= frameList.size()) iCurFrameId = frameList.size()-1;

		frameList.get(iCurFrameId).paint(c,x, y,alpha);
	}

    /**
     * These read the current frame, so they report that frame's size rather than this object's
     * width and height fields.
     */
    public float getWidth(){	return frameList.get(iCurFrameId).getWidth(); }
    public float getHeight(){	return frameList.get(iCurFrameId).getHeight();} 
    public float getInitWidth(){	return frameList.get(iCurFrameId).getInitWidth(); }
    public float getInitHeight(){	return frameList.get(iCurFrameId).initheight;}

}
