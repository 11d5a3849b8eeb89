/*
 * Lazily creates one shared instance that records each screen once as it starts.
 * popAllActivityExceptOne finishes every recorded screen except the given one, then leaves only
 * that one in the list, whether or not it had been recorded.
 */
package engine.scoreloop;

import android.app.Activity;

import java.util.ArrayList;

/**
 * Keeps the score board screens that are open, so a started game can close them all.
 */
public class SL_ScreenManager
{
	private static SL_ScreenManager instance;
	private final ArrayList<Activity> activities = new ArrayList<Activity>();

	public static SL_ScreenManager getScreenManager()
	{
		if(instance == null)
			instance = new SL_ScreenManager();
		return instance;
	}

	public void pushActivity(Activity aActivity)
	{
		if(!activities.contains(aActivity))
			activities.add(aActivity);
	}

	public void popAllActivityExceptOne(Activity aKeep)
	{
		for(Activity a : activities)
		{
			if(a != aKeep)
				a.finish();
		}
		activities.clear();
		activities.add(aKeep);
	}
}
