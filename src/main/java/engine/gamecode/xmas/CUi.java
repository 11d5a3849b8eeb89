/*
 * An empty UI hook: release, setParent and listener do nothing.
 */
package engine.gamecode.xmas;

import android.graphics.Canvas;

public class CUi {

	public void release()
	{
		
	}
	
	public void setParent(CGame game)
	{
		
	}

	public void listener(Canvas canvas) {
		
	}
}
