/*
 * Submits a game score to Scoreloop, either inside the current challenge or as a plain score.
 * SubmitScoreToScoreloop wraps the int score and game mode in a Score object. If
 * SL_ScoreloopManager reports a current challenge, the score is attached to that challenge and
 * sent through a ChallengeController; otherwise a ScoreController sends it on its own. Each
 * controller gets an inner observer that reacts only to failure, showing a toast that tells a
 * cancelled request apart from other errors. The toast context is read from CScoreLoopManager when
 * the object is built.
 */
package engine.scoreloop;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.scoreloop.client.android.core.controller.ChallengeController;
import com.scoreloop.client.android.core.controller.ChallengeControllerObserver;
import com.scoreloop.client.android.core.controller.RequestCancelledException;
import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.RequestControllerObserver;
import com.scoreloop.client.android.core.controller.ScoreController;
import com.scoreloop.client.android.core.model.Challenge;
import com.scoreloop.client.android.core.model.Score;

public class SL_SubmitScore
{
	/**
	 * Read once in the constructor, so a later change to CScoreLoopManager.context is not seen by
	 * an existing instance; both observers use it for their toasts.
	 */
	Context context;

	public SL_SubmitScore()
	{
		context = CScoreLoopManager.context;
	}

	public void SubmitScoreToScoreloop(int aScore, int aGameMode)
	{
		// The int is widened to a Double, so 1500 is sent as 1500.0; the second Score argument is
		// passed as null.
		Score theSLScore = new Score(Double.valueOf(aScore), null);
		theSLScore.setMode(aGameMode);
		if(SL_ScoreloopManager.hasCurrentChallenge())
		{
			Challenge theChallenge = SL_ScoreloopManager.getCurrentChallenge();
			// The two state checks are independent: a challenge reporting both created and
			// accepted gets the score as both contender and contestant.
			if(theChallenge.isCreated())
			{
				theChallenge.setContenderScore(theSLScore);
			}
			if(theChallenge.isAccepted())
			{
				theChallenge.setContestantScore(theSLScore);
			}
			// A new controller and observer are made for each submission, so concurrent
			// submissions do not share callback state.
			ChallengeController theController = new ChallengeController(new ChallengeSubmitObserver());
			theController.setChallenge(theChallenge);
			theController.submitChallenge();
		}
		else
		{
			// Without a current challenge the score goes up on its own, in the mode set above.
			new ScoreController(new ScoreSubmitObserver()).submitScore(theSLScore);
		}

	}

	private class ChallengeSubmitObserver implements ChallengeControllerObserver
	{

		@Override
		public void requestControllerDidFail(RequestController aChallengeController, Exception anException)
		{
			// Cancellation gets its own message; any other exception is reported as a challenge
			// upload failure.
			Toast.makeText(context, isRequestCancellation(anException) ? CSL_Res.str_error_msg_request_cancel
					: CSL_Res.str_error_msg_challenge_upload, Toast.LENGTH_LONG).show();
		}

		@Override
		public void requestControllerDidReceiveResponse(RequestController aChallengeController)
		{
		}

		@Override
		public void challengeControllerDidFailOnInsufficientBalance(ChallengeController aChallengeController)
		{
		}

		public void onCannotAcceptChallenge(ChallengeController aChallengeController)
		{
		}

		public void onCannotRejectChallenge(ChallengeController aChallengeController)
		{
		}

		public void onInsufficientBalance(ChallengeController aChallengeController)
		{
		}

		@Override
		public void challengeControllerDidFailToAcceptChallenge(ChallengeController aChallengeController)
		{
		}

		@Override
		public void challengeControllerDidFailToRejectChallenge(ChallengeController aChallengeController)
		{
		}

	}

	private class ScoreSubmitObserver implements RequestControllerObserver
	{
		@Override
		public void requestControllerDidReceiveResponse(final RequestController requestController)
		{
		}

		@Override
		public void requestControllerDidFail(final RequestController aRequestController, final Exception exception)
		{
			// The id only selects the message: a cancellation maps to 0 and any other failure to
			// 2.
			final int theDialogId = (isRequestCancellation(exception)) ? DIALOG_REQUEST_CANCELLED : DIALOG_ID_SUB_ERROR;
			Toast.makeText(context, theDialogId == DIALOG_REQUEST_CANCELLED ? CSL_Res.str_error_msg_request_cancel
					: CSL_Res.str_submitfail, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * instanceof also matches subclasses of RequestCancelledException and is false for a null
	 * exception.
	 */
	boolean isRequestCancellation(Exception e)
	{
		return e instanceof RequestCancelledException;
	}

	static final int DIALOG_REQUEST_CANCELLED = 0;
	static final int DIALOG_ID_SUBMITPROGRESS = 1;
	static final int DIALOG_ID_SUB_ERROR = 2;
	static final int DIALOG_ID_SUB_SUCCESS = 3;
	ProgressDialog loading;
}
