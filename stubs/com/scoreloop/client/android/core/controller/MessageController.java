/* Stand-in for the score-board service's MessageController, in-memory: posts a text to the social networks the session user is connected to. */
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.SocialProvider;
import com.scoreloop.client.android.core.model.Store;

import java.util.ArrayList;
import java.util.List;

public class MessageController extends RequestController
{
	private String text;
	private final List<SocialProvider> receivers = new ArrayList<SocialProvider>();
	private final List<SocialProvider> posted = new ArrayList<SocialProvider>();

	public MessageController(RequestControllerObserver observer)
	{
		super(observer);
	}

	public void setText(String text)
	{
		this.text = text;
	}

	public void addReceiver(SocialProvider provider)
	{
		receivers.add(provider);
	}

	/** Fails without a receiver or text; otherwise answers, posted to each receiver the user is connected to. */
	public void postMessage()
	{
		posted.clear();
		if(receivers.isEmpty() || text == null || text.length() == 0)
		{
			fail(new IllegalStateException("no receiver or no text"));
			return;
		}
		for(SocialProvider p : receivers)
			if(Store.post(p, text))
				posted.add(p);
		done();
	}

	public boolean isPostedTo(SocialProvider provider)
	{
		return posted.contains(provider);
	}
}
