/*
 * Mutable point record: the two-float constructor sets speed, while the int constructor and the
 * boolean one set x,y.
 */
package engine.bitmap;

public class CPos {

	public float spdx = 0;
	public float spdy = 0;
	public float x = 0;
	public float y = 0;
	public int id = 0;
	public int lineId = 0;
	
	public int gx=0;
	public int gy=0;

	public CPos(float spdxs ,float spdys){
		spdx = spdxs;
		spdy = spdys;
	}
	/**
	 * The boolean only selects this overload, which sets position instead of speed.
	 */
	public CPos(float xp,float yp,boolean bxy){
		x = xp;
		y = yp;
	}
	public CPos(int xp, int yp) {
		x = xp;
		y = yp;
	}
   public int posx = 0;
   public int posy = 0;
   public int wid = 0;
   public int hei = 0;
   
}
