/*
 * Shows the result screen after a game and submits the score to the score service, either to the
 * pending challenge with the player's side of it set, or as a plain score. Two observers fill in
 * the result views when the server answers, and a progress indicator covers the wait.
 */
package engine.scoreloop;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.scoreloop.client.android.core.controller.ChallengeController;
import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.RequestControllerObserver;
import com.scoreloop.client.android.core.controller.ScoreController;
import com.scoreloop.client.android.core.model.Challenge;
import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.model.User;

import engine.gamecode.xmas.CGame;

/**
 * Submits a finished game's score, to the current challenge unless SUBMIT asks for a plain score,
 * and shows the outcome.
 */
public class GameResultActivity extends SL_BaseActivity
{
	private long score;
	private int mode;
	private Challenge challenge;

	/**
	 * The 99 mode (0) counts time, so its scores are shown as a time.
	 */
	static String scoreText(int aMode, long aScore)
	{
		return aMode == 0 ? CGame.transScore2Time(aScore) : String.valueOf(aScore);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(CSL_Res.layout_result);

		// GameOverActivity passes the score as an int, the score-board manager as a long.
		final Object result = getIntent().getExtras().get(GameOverActivity.KEY_RESULT);
		// A missing result counts as 0; Number covers both Integer and Long.
		score = result == null ? 0 : ((Number) result).longValue();
		mode = getIntent().getIntExtra(GameOverActivity.KEY_MODE, 0);

		final Score slScore = new Score(Double.valueOf(score), null);
		slScore.setMode(mode);
		// SUBMIT set to 1 forces a plain score even while a challenge is pending.
		if(getIntent().getIntExtra("SUBMIT", 0) != 1 && SL_ScoreloopManager.hasCurrentChallenge())
		{
			challenge = SL_ScoreloopManager.getCurrentChallenge();
			// Cleared from the manager so that the challenge is used by this result only.
			SL_ScoreloopManager.setCurrentChallenge(null);
			// The creator of a new challenge fills the contender score; a player who accepted
			// fills the contestant score.
			if(challenge.isCreated())
				challenge.setContenderScore(slScore);
			if(challenge.isAccepted())
				challenge.setContestantScore(slScore);
			final ChallengeController controller = new ChallengeController(new ChallengeSubmitObserver());
			controller.setChallenge(challenge);
			controller.submitChallenge();
		}
		else
		{
			new ScoreController(new ScoreSubmitObserver()).submitScore(slScore);
		}
		// The plain result panel shows only when there is no challenge; both challenge panels stay
		// hidden until the server answers.
		findViewById(CSL_Res.layout_result_normal).setVisibility(challenge == null ? View.VISIBLE : View.GONE);
		findViewById(CSL_Res.layout_result_c1).setVisibility(View.GONE);
		findViewById(CSL_Res.layout_result_c2).setVisibility(View.GONE);

		final View.OnClickListener close = new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		};
		// Both buttons just close the screen, whatever state the request is in.
		findViewById(CSL_Res.btn_rs_ok).setOnClickListener(close);
		findViewById(CSL_Res.btn_rs_back).setOnClickListener(close);
		// The indicator stays up until one of the observers hides it.
		showProgressIndicator();
	}

	private class ScoreSubmitObserver implements RequestControllerObserver
	{
		@Override
		public void requestControllerDidReceiveResponse(RequestController aRequestController)
		{
			// Shows the submitted score, as a time in mode 0.
			hideProgressIndicator();
			((TextView) findViewById(CSL_Res.text_submitscore)).setText(getString(CSL_Res.str_submitscore) + ": " + scoreText(mode, score));
		}

		@Override
		public void requestControllerDidFail(RequestController aRequestController, Exception anException)
		{
			// The failure text is set from its resource id.
			hideProgressIndicator();
			((TextView) findViewById(CSL_Res.text_submitscore)).setText(CSL_Res.str_submitfail);
		}
	}

	private class ChallengeSubmitObserver extends ChallengeGenericObserver
	{
		@Override
		public void requestControllerDidReceiveResponse(RequestController aRequestController)
		{
			// The parent hides the progress indicator.
			super.requestControllerDidReceiveResponse(aRequestController);
			findViewById(CSL_Res.layout_result_c1).setVisibility(View.VISIBLE);
			final int label = mode == 0 ? CSL_Res.str_submit_challenge_time : CSL_Res.str_submit_challenge_score;
			((TextView) findViewById(CSL_Res.text_submit_challenge_score)).setText(getString(label) + ": " + scoreText(mode, score));
			// Only a complete challenge has both scores, so won or lost, the score pair and the
			// stake are shown only then.
			if(!challenge.isComplete())
				return;

			final User user = Session.getCurrentSession().getUser();
			final boolean won = challenge.isWinner(user);
			final boolean contender = user.equals(challenge.getContender());
			// Own and other scores follow the user's role: as contender, own is the contender
			// score and other is the contestant's.
			final long own = (contender ? challenge.getContenderScore() : challenge.getContestantScore()).getResult().longValue();
			final long other = (contender ? challenge.getContestantScore() : challenge.getContenderScore()).getResult().longValue();
			findViewById(CSL_Res.layout_result_c2).setVisibility(View.VISIBLE);
			((TextView) findViewById(CSL_Res.text_won_lost)).setText(String.format(getString(CSL_Res.str_won_lost_format), getString(won ? CSL_Res.str_won : CSL_Res.str_lost)));
			// Mode 0 uses a string format so both times print as text; other modes pass the two
			// longs.
			final String rs = mode == 0 ? String.format(getString(CSL_Res.str_score_rs_format_str), scoreText(mode, own), scoreText(mode, other))
					: String.format(getString(CSL_Res.str_score_rs_format), own, other);
			((TextView) findViewById(CSL_Res.text_score_rs)).setText(rs);
			((TextView) findViewById(CSL_Res.text_price)).setText(String.format(getString(won ? CSL_Res.str_challenge_stake_format_won : CSL_Res.str_challenge_stake_format_lost),
					formatMoney(challenge.getStake())));
		}

		@Override
		public void requestControllerDidFail(RequestController aRequestController, Exception anException)
		{
			hideProgressIndicator();
			// Unlike the generic observer, a failure here shows the challenge upload error, while
			// a cancellation shows nothing.
			if(!isRequestCancellation(anException))
				showDialog(DIALOG_ERROR_CHALLENGE_UPLOAD);
		}
	}
}
