/*
 * Stand-in for the score-board service's RequestController, in-memory: the base of the controllers.
 * A request does its bookkeeping at once; the observer (may be null) hears of it later, posted to
 * the main looper like a network answer.
 */
package com.scoreloop.client.android.core.controller;

import android.os.Handler;
import android.os.Looper;

public abstract class RequestController
{
	final RequestControllerObserver observer;

	RequestController(RequestControllerObserver observer)
	{
		this.observer = observer;
	}

	static void post(Object observer, Runnable r)
	{
		if(observer != null)
			new Handler(Looper.getMainLooper()).post(r);
	}

	void done()
	{
		post(observer, () -> observer.requestControllerDidReceiveResponse(this));
	}

	void fail(Exception e)
	{
		post(observer, () -> observer.requestControllerDidFail(this, e));
	}
}
