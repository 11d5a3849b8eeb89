/* Stand-in for the score-board service's SocialProviderController, in-memory: connects the session user to a social network. */
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.SocialProvider;
import com.scoreloop.client.android.core.model.Store;

public class SocialProviderController
{
	private final SocialProviderControllerObserver observer;
	private SocialProvider provider;

	public SocialProviderController(SocialProviderControllerObserver observer)
	{
		this.observer = observer;
	}

	public SocialProvider getSocialProvider()
	{
		return provider;
	}

	public void connect(SocialProvider provider)
	{
		this.provider = provider;
		final SocialProviderControllerObserver o = observer;
		switch(Store.connect(provider))
		{
		case SocialProvider.CONNECT_FAIL:
			RequestController.post(o, () -> o.socialProviderControllerDidFail(this, new IllegalStateException("network refused the connection")));
			break;
		case SocialProvider.CONNECT_CANCEL:
			RequestController.post(o, () -> o.socialProviderControllerDidCancel(this));
			break;
		case SocialProvider.CONNECT_INVALID_CREDENTIALS:
			RequestController.post(o, () -> o.socialProviderControllerDidEnterInvalidCredentials(this));
			break;
		default:
			RequestController.post(o, () -> o.socialProviderControllerDidSucceed(this));
		}
	}
}
