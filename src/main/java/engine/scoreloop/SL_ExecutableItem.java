/*
 * Pairs a label resource id with an activity class; execute starts that class with an explicit
 * intent from whichever activity is passed in, so the item holds no context of its own.
 */
package engine.scoreloop;

import android.app.Activity;
import android.content.Intent;

/**
 * A labelled row of an sl_menu list that starts its activity when clicked.
 */
public class SL_ExecutableItem
{
	final int label;
	final Class<? extends Activity> activityClass;

	public SL_ExecutableItem(int aLabel, Class<? extends Activity> aActivityClass)
	{
		label = aLabel;
		activityClass = aActivityClass;
	}

	public void execute(Activity aActivity)
	{
		aActivity.startActivity(new Intent(aActivity, activityClass));
	}
}
