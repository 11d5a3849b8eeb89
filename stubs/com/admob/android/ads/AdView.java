// Stand-in for the AdMob banner view: a plain empty view, as no ad network can be reached here.
package com.admob.android.ads;

import android.app.Activity;
import android.widget.LinearLayout;

public class AdView extends LinearLayout
{
	AdListener listener;

	public AdView(Activity activity)
	{
		super(activity);
	}

	public void setAdListener(AdListener listener)
	{
		this.listener = listener;
	}
}
