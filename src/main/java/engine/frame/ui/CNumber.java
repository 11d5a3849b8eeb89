/*
 * Draws a number as a fixed row of digit sprites, each a CMotion whose action index is the digit.
 * numChange splits the value into digits, hides leading zeros unless bShowZero is set, and moves
 * the row for left or centre alignment. An optional sign sprite sits just left of the first shown
 * digit.
 */
package engine.frame.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import engine.bitmap.CMotion;

import java.util.ArrayList;

public class CNumber {
	public static final int ALIGN_LEFT=0;
	public static final int ALIGN_CENTER=1;
	public static final int ALIGN_RIGHT=2;
	Context context;
	int numCount=10;
	int initx=0,inity=0,x=0,y=0;
	/**
	 * Spacing between neighbouring digits. It is set from the frame width in init and rescaled
	 * from the initial value by setScale.
	 */
	float initjianjux=0,initjianjuy=0;
	float jianjux=0,jianjuy=0;
	ArrayList<CMotion> spNum;
	CMotion fuhao;
	int iAlign=ALIGN_LEFT;
	boolean bShow=true;
	float numWid,numHei;
	boolean bShowZero=false;
	public long showNum=0;
	public int numLeng=0;
	/**
	 * Index of the first nonzero digit, -1 until numChange runs.
	 */
	public int notZeroNum=-1;
	
	int alpha=255;
	public CNumber(Context contexts,int numCounts,int x,int y,int align,boolean bShowZero){
		spNum=new ArrayList<CMotion>();
		context=contexts;
		numCount=numCounts;
		initx=x;
		inity=y;
		iAlign=align;
		this.bShowZero=bShowZero;
	}
    /**
     * Every digit sprite shares the same frames, so the spacing is the width of the last one
     * created. The y spacing is 0, keeping digits on one line.
     */
    public void init(Bitmap[] res,int[][] data){
    	for(int i=0;i<numCount;i++){
    		CMotion cm=new CMotion(res,data);
    		jianjux=(int)cm.getWidth();
    		jianjuy=0;
    		numWid=cm.getWidth();
    		numHei=cm.getHeight();
    		spNum.add(cm);
    	}
    	initjianjux=jianjux;
    	initjianjuy=jianjuy;
    	setX(initx);
    	setY(inity);
    }
    public void init(Bitmap[] res,int[][] data,Bitmap fh){
    	init(res,data);
    	fuhao=new CMotion(fh);
    	fuhao.setPos(initx-fuhao.getWidth(), inity);
    }
    public void setInitPos(int xs,int ys){
    	initx=xs;
    	inity=ys;
    }
    public void setPos(int xs,int ys){
    	setX(xs);
    	setY(ys);
    }
    public void setScale(float scales){
    	for(int i=0;i<numCount;i++){
    		spNum.get(i).setScale(scales, CMotion.ALIGN_CENTER);
    	}
    	// The new spacing takes effect only at the next setX or setY.
    	jianjux=(int)(initjianjux*scales);
    	jianjuy=(int)(initjianjuy*scales);
    }
	public void setX(float xs){
		x=(int)xs;
		for(int i=0;i<numCount;i++){
			// Digit i sits i spacings to the right of x.
			spNum.get(i).setX(x+jianjux*i);
		}
		if(fuhao!=null){
			fuhao.setX(spNum.get(notZeroNum).getX()-fuhao.getWidth());
		}
    }
    public void setY(float ys){
    	y=(int)ys;
    	for(int i=0;i<numCount;i++){
    		spNum.get(i).setY(y+jianjuy*i);
		}
    	if(fuhao!=null){
    		fuhao.setY(y);
    	}
    }
    public float getX(){
    	return x;
    }
    public float getY(){
    	return y;
    }
	public void release(){
		for(int i=0;i<numCount;i++){
    		spNum.get(i).release();
		}
		spNum.clear();
	}
	public void hide(){
		bShow=false;
		for(int i=0;i<numCount;i++){
    		spNum.get(i).hide();
		}
		if(fuhao!=null){
			fuhao.hide();
		}
	}
	/**
	 * Unlike show, this keeps leading zeros hidden when bShowZero is false.
	 */
	public void showNum(){
		bShow=true;
		for(int i=0;i<numCount;i++){
			if(!bShowZero){
				if(i<notZeroNum){
					spNum.get(i).hide();
				}else{
					spNum.get(i).show();
				}
			}else{
				spNum.get(i).show();
			}
    	}
		if(fuhao!=null){
			fuhao.show();
		}
	}
	public void show(){
		bShow=true;
		for(int i=0;i<numCount;i++){
    		spNum.get(i).show();
		}
		if(fuhao!=null){
			fuhao.show();
		}
	}
	public boolean IsShow(){
		return bShow;
	}
	public void resetInitPos(){
    	setX(initx);
    	setY(inity);
    }
	public void numChange(long count){
		if(count<0)
			count=0;
		showNum=count;
		int notZero=-1;
		double[] numArr={0,0,0,0,0,0,0,0,0,0};
		// With numCount=5 and count 4203, the digits are 0,4,2,0,3, so notZero=1 and numLeng=4.
		double temp=count;
		int i=0;
		for(i=0;i<numCount;i++){
			double bc=Math.pow(10, numCount-i-1);
			numArr[i]=(int)(temp/bc);
    		temp=temp%bc;
    		spNum.get(i).changeAction((int)numArr[i]);
    		spNum.get(i).show();
    		if(notZero==-1&&numArr[i]!=0){
    			notZero=i;
    		}
		}
		// A value of 0 still shows a single "0" in the last slot.
		if(notZero==-1)
			notZero=numCount-1;
		notZeroNum=notZero;
		numLeng=numCount-notZero;
		if(!bShowZero){
			for(i=0;i<numCount;i++){
	    		if(i<notZero){
	    			spNum.get(i).hide();	
	    		}else{
	    			spNum.get(i).show();
	    		}
	    	}
		}else{
			notZeroNum=0;
			numLeng=numCount;
			notZero=0;
		}
		float hide=notZero*numWid;//空的宽
		float showLeng=numLeng*numWid;//实际有的宽
		float hideSumx=notZero*numWid;//空的宽
		switch(iAlign){
		case ALIGN_LEFT:
    		// Shifting left by the hidden width puts the first shown digit at initx; for 4203 that
    		// is initx minus one digit width.
    		setX(initx-hideSumx);
    		break;
    	case ALIGN_RIGHT:
    		// Right alignment leaves the row where the last setX placed it.
    		break;
    	case ALIGN_CENTER:
    		// Centres the shown digits on initx and, through setY, on inity.
    		setX(initx-(showLeng/2+hide));
    		setY(inity-numHei/2);
    		break;
    	}
	}
	public void setAlpha(int alphas){
		alpha=alphas;
		for(int i=0;i<numCount;i++){
			spNum.get(i).setAlpha(alphas);
		}
		if(fuhao!=null){
			fuhao.setAlpha(alphas);
		}
	}
	public int getAlpha(){
		return alpha;
	}
	public void paint(Canvas c){
		for(int i=0;i<numCount;i++){
    		spNum.get(i).paint(c);
		}
		if(fuhao!=null){
			fuhao.paint(c);
		}
	}
}
