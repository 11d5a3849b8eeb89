/* Stand-in for the score-board service's ChallengeController, in-memory: creates, accepts, rejects and settles a challenge. */
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Challenge;
import com.scoreloop.client.android.core.model.Store;

public class ChallengeController extends RequestController
{
	private Challenge challenge;

	public ChallengeController(ChallengeControllerObserver observer)
	{
		super(observer);
	}

	public Challenge getChallenge()
	{
		return challenge;
	}

	public void setChallenge(Challenge challenge)
	{
		this.challenge = challenge;
	}

	public void submitChallenge()
	{
		answer(Store.submitChallenge(challenge), null);
	}

	public void acceptChallenge()
	{
		final ChallengeControllerObserver o = (ChallengeControllerObserver) observer;
		answer(Store.acceptChallenge(challenge), () -> o.challengeControllerDidFailToAcceptChallenge(this));
	}

	public void rejectChallenge()
	{
		final ChallengeControllerObserver o = (ChallengeControllerObserver) observer;
		answer(Store.rejectChallenge(challenge), () -> o.challengeControllerDidFailToRejectChallenge(this));
	}

	private void answer(int outcome, Runnable refused)
	{
		final ChallengeControllerObserver o = (ChallengeControllerObserver) observer;
		if(outcome == Store.OK)
			done();
		else if(outcome == Store.INSUFFICIENT_BALANCE)
			post(o, () -> o.challengeControllerDidFailOnInsufficientBalance(this));
		else if(refused != null)
			post(o, refused);
		else
			fail(new IllegalStateException("challenge is neither new nor accepted with a score"));
	}
}
