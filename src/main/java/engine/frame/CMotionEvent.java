/*
 * Holds one touch's action and position, copied from the platform event so the loop thread can
 * read them later.
 */
package engine.frame;

/**
 * A touch handed from the view to the loop: action 0 down, 1 up, 2 move.
 */
public class CMotionEvent {
	float x, y;
	int action;

	public CMotionEvent(int action, float x, float y) {
		this.action = action;
		this.x = x;
		this.y = y;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public int getAction() {
		return action;
	}
}
