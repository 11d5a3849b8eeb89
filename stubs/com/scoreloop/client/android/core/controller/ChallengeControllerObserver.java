/* Stand-in for the score-board service's ChallengeControllerObserver, in-memory: the answers of ChallengeController. */
package com.scoreloop.client.android.core.controller;

public interface ChallengeControllerObserver extends RequestControllerObserver
{
	void challengeControllerDidFailOnInsufficientBalance(ChallengeController aController);

	void challengeControllerDidFailToAcceptChallenge(ChallengeController aController);

	void challengeControllerDidFailToRejectChallenge(ChallengeController aController);
}
