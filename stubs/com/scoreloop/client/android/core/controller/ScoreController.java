/* Stand-in for the score-board service's ScoreController, in-memory: submits a score to its mode's ranking. */
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.core.model.Store;

public class ScoreController extends RequestController
{
	public ScoreController(RequestControllerObserver observer)
	{
		super(observer);
	}

	/** A score without a user is the session user's. */
	public void submitScore(Score score)
	{
		Store.submitScore(score);
		done();
	}
}
