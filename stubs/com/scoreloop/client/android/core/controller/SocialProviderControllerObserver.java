/* Stand-in for the score-board service's SocialProviderControllerObserver, in-memory: the answers of SocialProviderController. */
package com.scoreloop.client.android.core.controller;

public interface SocialProviderControllerObserver
{
	void socialProviderControllerDidSucceed(SocialProviderController aController);

	void socialProviderControllerDidFail(SocialProviderController aController, Throwable anError);

	void socialProviderControllerDidCancel(SocialProviderController aController);

	void socialProviderControllerDidEnterInvalidCredentials(SocialProviderController aController);
}
