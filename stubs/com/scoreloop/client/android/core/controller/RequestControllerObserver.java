/* Stand-in for the score-board service's RequestControllerObserver, in-memory: a controller's answer. */
package com.scoreloop.client.android.core.controller;

public interface RequestControllerObserver
{
	void requestControllerDidFail(RequestController aRequestController, Exception anException);

	void requestControllerDidReceiveResponse(RequestController aRequestController);
}
