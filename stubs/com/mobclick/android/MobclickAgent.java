// Stand-in for the MobclickAgent analytics service: it keeps the events it is given, in order.
package com.mobclick.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MobclickAgent
{
	public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

	public static void onEvent(Context context, String event)
	{
		events.add(event);
	}
}
