/* Stand-in for the score-board service's ChallengesController, in-memory: lists the session user's open challenges and history. */
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Challenge;
import com.scoreloop.client.android.core.model.Store;

import java.util.ArrayList;
import java.util.List;

public class ChallengesController extends RequestController
{
	private List<Challenge> challenges = new ArrayList<Challenge>();

	public ChallengesController(RequestControllerObserver observer)
	{
		super(observer);
	}

	public List<Challenge> getChallenges()
	{
		return challenges;
	}

	public void loadOpenChallenges()
	{
		challenges = Store.openChallenges();
		done();
	}

	public void loadChallengeHistory()
	{
		challenges = Store.challengeHistory();
		done();
	}
}
