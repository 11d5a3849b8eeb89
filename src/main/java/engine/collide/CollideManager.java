/*
 * Static helpers for point distance and line intersection, plus instance tests for points against
 * rectangles, motion blocks and circles.
 */
package engine.collide;

import engine.bitmap.CBlock;
import engine.bitmap.CMotion;
import engine.bitmap.CPos;

public class CollideManager {

	public static float point2point(CPos p1, CPos p2)
	{
		float sumx = p1.x - p2.x;
		float sumy = p1.y - p2.y;
		return (float) Math.sqrt(sumx * sumx + sumy * sumy);
	
	} 
	/**
	 * Uses slope-intercept form, so vertical or parallel lines divide by zero and give infinite or
	 * NaN coordinates. The result uses CPos's position constructor.
	 */
	public static CPos line2line(CPos line1p1,CPos line1p2,CPos line2p1,	CPos line2p2){
		
/*
		描述：通过以下算法可以得出线线之间的交点：
		设两线方程分别为：
		Y=K1*x + B1
		Y=K2*x + B2
		则可得：交点x=(B1-B2)/(K2-K1)
		交点Y=(K2*B1-K1*B2)/(K2-K1)
*/
		float k1 = (line1p2.y-line1p1.y)/(line1p2.x-line1p1.x);
		float b1 = line1p2.y-line1p2.x*k1;
		
		float k2 = (line2p2.y-line2p1.y)/(line2p2.x-line2p1.x);
		float b2 = line2p2.y-line2p2.x*k2;
	
		float jx = (b1-b2)/(k2-k1);		
		float jy = (k2*b1-k1*b2)/(k2-k1);
	
		return new CPos( jx,  jy,true);
		    
	}
	/**
	 * Edges count as inside, and rectangle bounds are truncated to int, e.g. sx=10.7 and sw=5 give
	 * left 10 and right 15.
	 */
	public  boolean collidePoint2Squre(float px,float py,float sx, float sy, float sw, float sh){
	
		int left = (int) sx;
		int right = (int) (sx+sw);
		int top = (int) sy;
		int bottom = (int) (sy+sh);
		
		if (px > right) return false;
		if (px < left) return false;
		if (py > bottom) return false;
		if (py < top) return false;
		
		return true;
	}
	
	public  boolean collidePoint2Motion(float px,float py,CMotion motion){
		// Offsets the motion's block by its position to get screen coordinates.
		return collidePoint2Squre(px, py, motion.x+ motion.block.left,motion.y + motion.block.top, motion.block.width, motion.block.height);
	}
	// 判断圆与圆碰撞
	public  boolean collideC2C(float x1,float y1,float r1,float x2,float y2,float r2){
		
		float sumx = x1 -x2; 
		float sumy = y1 -y2;
		float sum = sumx*sumx + sumy*sumy;
		 sum = (float) Math.sqrt(sum);
		float rsum = r1+r2;
		// Touching circles count as colliding.
		if (sum<=rsum) {
			return true;
		}
		
		return false;
	}
	//判断点与矩形块碰撞
	public  boolean collidePoint2Block(float x,float y,CBlock b){
		
		return collidePoint2Squre(x, y,  b.left,  b.top, b.width, b.height);
	}
}
