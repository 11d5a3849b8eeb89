/* Stand-in for the score-board service's SocialProvider, in-memory: a social network keeping its connected users and posted messages. */
package com.scoreloop.client.android.core.model;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SocialProvider
{
	public static final String FACEBOOK_IDENTIFIER = "com.facebook.v1";
	public static final String TWITTER_IDENTIFIER = "com.twitter.v1";
	public static final String MYSPACE_IDENTIFIER = "com.myspace.v1";
	public static final int CONNECT_OK = 0, CONNECT_FAIL = 1, CONNECT_CANCEL = 2, CONNECT_INVALID_CREDENTIALS = 3;

	final Set<User> connected = new HashSet<User>();
	final List<String> messages = new ArrayList<String>();
	int nextConnect = CONNECT_OK;

	public static SocialProvider getSocialProviderForIdentifier(String identifier)
	{
		return Store.providers.get(identifier);
	}

	public boolean isUserConnected(User user)
	{
		return connected.contains(user);
	}

	/** Test-facing: how the next connect answers (CONNECT_*). */
	public void setNextConnectAnswer(int answer)
	{
		nextConnect = answer;
	}

	/** Test-facing: the messages posted to this network. */
	public List<String> getPostedMessages()
	{
		return messages;
	}
}
