/*
 * A mutable value holder: the constructor sets all four public float fields, and callers may
 * change them afterwards.
 */
package engine.bitmap;

/**
 * A rectangle: left, top, width and height.
 */
public class CBlock {
	public float left = 0;
	public float top = 0;
	public float width = 0;
	public float height = 0;

	public CBlock(float l, float t, float w, float h) {
		left = l;
		top = t;
		width = w;
		height = h;
	}
}
