/*
 * Drives a small spark effect made of two star sprites. setPos puts both sprites at one point and
 * gives each a random velocity. Each draw call then advances every sprite by its velocity before
 * painting, but only while bShow is true. setAlpha applies one alpha value to both sprites.
 */
package engine.gamecode.xmas;

import android.content.Context;
import android.graphics.Canvas;

import engine.bitmap.CMotion;
import engine.bitmap.CPos;
import engine.gamecode.CView;

import java.util.Random;

public class CSmallStar {

	public boolean bShow = true;

	float x = 0;
	float y = 0;
	
	int alpha = 0xff;
	
	CMotion[] star = new CMotion[2];
	CPos[] starSpd = new CPos[2];

	Random rd = new Random();

	Context ct;

	public CSmallStar(Context cts) {
		ct = cts;

		for (int i = 0; i < star.length; i++) {

			star[i] = new CMotion(CView.loadRs.star);

			starSpd[i] = new CPos(0, 0);
		}
	}

	public void release() {
		for (int i = 0; i < star.length; i++) {
			star[i].release();
		}
		// After release, draw throws if bShow is still true, since the array is null.
		star = null;
	}

	public void setPos(float xs, float ys) {

		x = xs;
		y = ys;

		for (int i = 0; i < star.length; i++) {
			star[i].setPos(x, y);
			
			int s = 1;
			
			if (rd.nextInt(2) == 0)
				s = -1;
			else
				s = 1;
			// The magnitude is 1..10 with a random sign, so a component is never zero. For
			// example, nextInt 3 with sign -1 gives -4.
			starSpd[i].x = (rd.nextInt(10) + 1) * s;

			if (rd.nextInt(2) == 0)
				s = -1;
			else
				s = 1;
			
			starSpd[i].y = (rd.nextInt(10) + 1) * s;
		}
	}

	public void hide() {
		bShow = false;
	}

	public void show() {
		bShow = true;
	}

	public boolean IsShow() {
		return bShow;
	}
	
	public void setAlpha(int alphas)
	{
		alpha = alphas;
		
		for(int i=0;i<star.length;i++){
			star[i].setAlpha(alpha);
		}
	}


	public int getAlpha() {
		return alpha ;
	}

	public void draw(Canvas c) {

		if (bShow) {

			for (int i = 0; i < star.length; i++) {
				// Movement happens per draw call, so the spark's speed depends on how often draw
				// runs.
				star[i].setPos(star[i].x + starSpd[i].x, star[i].y
						+ starSpd[i].y);

				star[i].paint(c);
			}
		}
	}

}
