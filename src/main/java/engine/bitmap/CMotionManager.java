/*
 * Keeps an ordered list of motions and paints each one onto a canvas in list order, so later
 * additions are drawn over earlier ones.
 */
package engine.bitmap;

import android.graphics.Canvas;

import java.util.ArrayList;

/**
 * Draw list of motions: paint draws them in the order they were added.
 */
public class CMotionManager {

	ArrayList<CMotion> motionList = new ArrayList<CMotion>();

	// The returned id is one past the list index, as in CButtonManager.
	public int add(CMotion motion) {
		motionList.add(motion);
		return motionList.size();
	}

	/**
	 * Removing a motion shifts the later motions down one index, so ids that add returned earlier
	 * no longer match their motions.
	 */
	public void remove(CMotion motion) {
		motionList.remove(motion);
	}

	public void clear() {
		motionList.clear();
	}

	public int getSize() {
		return motionList.size();
	}

	public CMotion getMotion(int i) {
		return motionList.get(i);
	}

	public void paint(Canvas c) {
		for (int i = 0; i < motionList.size(); i++) {
			motionList.get(i).paint(c);
		}
	}
}
