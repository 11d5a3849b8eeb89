/*
 * Builds and manages one board row of CItem objects in a staggered layout. Even rows hold 8 items
 * starting at OU_START_X, and odd rows hold 7 items starting at JI_START_X. The row's y position
 * is always START_Y + lineNum * CItem.HEIGH_POS. When lineNum changes, upLine, downLine and
 * resetPos move the items to match, while addLineNum only renumbers them. Styles come from
 * CGame.styleArr through getOneStyle, and checkCollide returns the first live item under a circle.
 */
package engine.gamecode.xmas;

import android.content.res.Resources;
import android.graphics.Canvas;

import engine.bitmap.CMotionManager;
import engine.collide.CollideManager;
import engine.data.CData;
import engine.frame.info.CDisplay;

import java.util.ArrayList;

public class CLine {

	CollideManager cm = new CollideManager();

	ArrayList<CItem> itemList = new ArrayList<CItem>();
	public int lineNum = 0;

	/**
	 * These are computed once, when the class is initialised, from CDisplay, so CDisplay must
	 * already hold its final scale and origin before CLine is first used.
	 */
	public static final int START_Y = CDisplay.getTopLeftY()
			+ (int) (108 * CDisplay.getScaleX());

	public static final int OU_START_X = CDisplay.getTopLeftX()
			+ (int) (60 * CDisplay.getScaleX());

	public static final int JI_START_X = CDisplay.getTopLeftX()
			+ CItem.WIDTH / 2 + OU_START_X;

	public static final int ITEM_COUNT_OU = 8;
	public static final int ITEM_COUNT_JI = 7;

	public CLine(Resources res, CMotionManager mms,
			final int lineN) {
		lineNum = lineN;
		// Example: for lineN 3 this is START_Y + 3 * HEIGH_POS. Row 0 sits at START_Y itself.
		int ys = START_Y + lineNum * CItem.HEIGH_POS;

		int count;
		int xs;

		// The row's parity decides both the item count and the start x, so adjacent rows
		// interleave.
		if (lineNum % 2 == 0) {
			count = ITEM_COUNT_OU;
			xs = OU_START_X;

			for (int i = 0; i < count; i++) {
				CItem item = new CItem(res, mms, lineNum, i);
				item.setPos(xs + CItem.WIDTH * i, ys);
				itemList.add(item);
			}
		}

		else{
			count = ITEM_COUNT_JI;
			xs = JI_START_X;

			for (int i = 0; i < count; i++) {
				CItem item = new CItem(res, mms, lineNum, i);
				item.setPos(xs + CItem.WIDTH * i, ys);
				itemList.add(item);
			}
		}

		// Initial styles never include the three prop values, because getOneStyle is called with
		// false.
		randomStyle();
	}


	public void release() {
		int size = itemList.size();
		for (int i = 0; i < size; i++) {
			itemList.get(i).release();
		}
		// After release the list is null, so any later call on this row throws
		// NullPointerException.
		itemList = null;
	}

	public void hide() {
		int size = itemList.size();
		for (int i = 0; i < size; i++) {
			itemList.get(i).hide();
		}
	}


	/**
	 * There is no lower bound, so row 0 becomes -1, which puts the items above START_Y. Only y
	 * changes; x keeps the old parity's layout.
	 */
	public void upLine() {
		lineNum--;
		int size = itemList.size();

		int ys = START_Y + lineNum * CItem.HEIGH_POS;

		for (int i = 0; i < size; i++) {
			itemList.get(i).lineNum = lineNum;
			itemList.get(i).setY(ys);
		}
	}

	public void downLine() {
		lineNum++;
		int size = itemList.size();

		int ys = START_Y + lineNum * CItem.HEIGH_POS;

		for (int i = 0; i < size; i++) {
			itemList.get(i).lineNum = lineNum;
			itemList.get(i).setY(ys);
		}
	}

	/**
	 * Wraps past the last row back to 0, for example LINE_COUNT - 1 becomes 0. Items are not moved
	 * here; resetPos places them from the new number.
	 */
	public void addLineNum() {
		lineNum++;
		if (lineNum >= CBoard.LINE_COUNT)
			lineNum = 0;

		int size = itemList.size();

		for (int i = 0; i < size; i++) {
			itemList.get(i).lineNum = lineNum;
		}
	}

	public void resetPos() {
		int size = itemList.size();

		int ys = START_Y + lineNum * CItem.HEIGH_POS;
		int xs = 0;

		for (int i = 0; i < size; i++) {
			// Parity comes from the current lineNum, not from how the row was built, so a row of 8
			// renumbered to odd is laid out from JI_START_X.
			if(lineNum%2 == 0){
				xs = OU_START_X + CItem.WIDTH * i;
			}else{
				xs = JI_START_X + CItem.WIDTH * i;
			}
			itemList.get(i).setPos(xs, ys);
		}
	}

	public void randomStyle() {
		int size = itemList.size();

		for (int i = 0; i < size; i++) {
			itemList.get(i).setStyle(getOneStyle(false));
		}
	}

	/**
	 * An empty styleArr makes the modulo divide by zero and throw. With bUseProp, rd2 is 0..99:
	 * 0-2 gives 8 (3%), 3-4 gives 9, 5-6 gives 10 (2% each); otherwise an entry of styleArr is
	 * returned.
	 */
	public static int getOneStyle(boolean bUseProp) {

		int size = CGame.styleArr.size();

		// The index is a random 0..999 reduced modulo size. For example, with size 6 and a random
		// value of 0.4567, 456 % 6 = 0 picks the first entry. rd1 is drawn even when a prop
		// replaces it below.
		int rd1 = CGame.styleArr.get(((int) (Math.random() * 1000)) % size).intValue();

		if (bUseProp) {
			int rd2 = ((int) (Math.random() * 1000)) % 100;

			if (rd2 <= 2){
				rd1 = CData.PROP_BOOM;
			}
			else if (rd2 <= 4){
				rd1 = CData.PROP_COLOR;
			}
			else if (rd2 <= 6){
				rd1 = CData.PROP_STAR;
			}
		}
		return rd1;
	}
	
	public static boolean IsProp(int styles)
	{
		if(styles == CData.PROP_BOOM || styles == CData.PROP_COLOR || styles == CData.PROP_STAR)
		{
			return true;
		}
		return false;
	}

	/**
	 * Scans items in list order and returns the first in STATE_NORMAL whose circle meets the
	 * point's circle. The point uses radius WIDTH/2 and each item uses its centre with radius
	 * HEIGH/2. Returns null when none match.
	 */
	public CItem checkCollide(final float nx, final float ny) {

		int size = itemList.size();

		for (int i = 0; i < size; i++) {

			if (itemList.get(i).state == CItem.STATE_NORMAL
					&& cm.collideC2C(nx, ny, CItem.WIDTH / 2,
							itemList.get(i).cx, itemList.get(i).cy,
							CItem.HEIGH / 2)) {

				return itemList.get(i);
			}
		}
		return null;
	}

	public void paint(Canvas canvas) {
		int size = itemList.size();
		for (int i = 0; i < size; i++) {
			itemList.get(i).paint(canvas);
		}
	}
}
