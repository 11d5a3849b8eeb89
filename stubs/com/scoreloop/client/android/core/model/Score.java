/* Stand-in for the score-board service's Score, in-memory: a result in a game mode, ranked by Store. */
package com.scoreloop.client.android.core.model;

import java.util.Map;

public class Score
{
	private final Double result;
	Integer mode = 0;
	User user;
	Integer rank;

	public Score(Double result, Map<String, Object> context)
	{
		// The context map is ignored here and no getter returns it, unlike the Scoreloop Score,
		// which keeps the context it is given.
		this.result = result;
	}

	public Double getResult()
	{
		return result;
	}

	public Integer getMode()
	{
		return mode;
	}

	public void setMode(Integer mode)
	{
		this.mode = mode;
	}

	/** The player the score belongs to; a score submitted without one is the session user's. */
	public User getUser()
	{
		return user;
	}

	public void setUser(User user)
	{
		this.user = user;
	}

	/** 1 = best; set when the score is loaded in its mode's ranking. */
	public Integer getRank()
	{
		return rank;
	}
}
