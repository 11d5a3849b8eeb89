/*
 * Wraps one Drawable whose draw size can differ from its intrinsic size, with an optional fixed
 * position. paint sets the bounds to a top-left corner plus width and height, applies alpha and
 * draws; the two-argument paint uses the canvas stored by setDraw at full opacity.
 */
package engine.bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class CFrame {

	Drawable drawable;
	public float width = 0;
	public float height = 0;
	public float initwidth = 0;
	public float initheight = 0;
	
	Canvas mcanvas = null;
	Paint mpaint = null;
	public float x = 0;
	public float y = 0;
	float fScaled = 1;
	/**
	 * When true, paint ignores the passed coordinates and draws at the x and y set by setPos.
	 */
	boolean bAuto = false;
	
	public CFrame(Resources res,int drawableId){
		drawable = res.getDrawable(drawableId);
		width = drawable.getIntrinsicWidth();
		height = drawable.getIntrinsicHeight();
		initwidth = width;
		initheight =height;
	}

	public CFrame(Bitmap bmp){
		drawable = new BitmapDrawable(bmp);
		width = drawable.getIntrinsicWidth();
		height = drawable.getIntrinsicHeight();
		initwidth = width;
		initheight =height;
	}

	public CFrame(String filePath){
		Bitmap bmp = CLoadImage.loadLAImage(filePath);
		drawable = new BitmapDrawable(bmp);
		width = drawable.getIntrinsicWidth();
		height = drawable.getIntrinsicHeight();
		initwidth = width;
		initheight =height;
	}
	
	/**
	 * fx -1 with fy 1 mirrors horizontally; the new bitmap keeps the same pixel size, so the width
	 * and height fields stay valid, and the locals below only shadow them.
	 */
	public void flip(float fx,float fy){
		Matrix m = new Matrix();      
		m.preScale(fx, fy);
		
		Bitmap bmp = Convert.drawableToBitmap(drawable);
		int width = bmp.getWidth();
		int height = bmp.getHeight();
		Bitmap bmp2 = Bitmap.createBitmap(bmp, 0, 0, width, height, m, true);
		
		drawable = null;
		drawable = new BitmapDrawable(bmp2);
	}
	
	public void release()
	{
		drawable = null;
		mcanvas = null;
		mpaint = null;
	}

	public void setDraw(Canvas canvas, Paint paint){
		if(mcanvas != canvas)
			mcanvas = canvas;
		if(mpaint !=  paint)
			mpaint = paint;
	}
	
	/**
	 * Scales from the intrinsic size, so repeated calls do not compound.
	 */
	public void setScale(float _scale){
		fScaled = _scale;
		width = initwidth * fScaled;
		height = initheight * fScaled;
	}

	public void setScale(float wid,float hei){
		width = wid;
		height = hei;
	}

	public void setScaleWid(float wid){
		width = wid;
	}
	public void setScaleHei(float hei){
		height = hei;
	}
	
	public float getWidth(){
		return width; 
	}
	public float getInitWidth(){
		return initwidth; 
	}
	
	public float getHeight(){
		return height;
	}
	
	
	public void setAutoPos(boolean bAutoParam)
	{
		bAuto = bAutoParam;
	}
	
	public void setPos(float xs, float ys){
		x = xs;
		y = ys;
	}
	
	public void paint (Canvas c,int px, int py,int alpha) {
		float right = px + width;
		float bottom = py + height;
		
		if(bAuto)
		{
			right = x + width;
			bottom = y + height;
			drawable.setBounds((int)x, (int)y, (int)right, (int)bottom);
		}
		else
		{
			right = px + width;
			bottom = py + height;
			drawable.setBounds(px, py, (int)right, (int)bottom);
		}
		
		drawable.setAlpha(alpha);
		drawable.draw(c);
	}
	
	/**
	 * Draws nothing until setDraw has supplied a canvas.
	 */
	public void paint (int xs, int ys) {
		if(mcanvas != null){
			paint ( mcanvas , xs, ys,255);
		}
	}
}
