/*
 * Shows one page of ten scores for the mode chosen in the spinner. Every load (spinner, previous,
 * next, me) goes through the single ScoresController and ends in ScoresObserver. The observer
 * rebuilds the list adapter and enables the paging buttons from the controller's range state.
 * Clicking a row stores its player as the possible opponent. The screen then closes if it was
 * opened for a direct challenge, and otherwise opens the action screen for that player.
 */
package engine.scoreloop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.ScoresController;
import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.model.User;

import java.util.List;

/**
 * The high score list of the mode picked in the spinner, a page at a time. A row picks its player
 * as the possible opponent.
 */
public class SL_highscoresActivity extends SL_BaseActivity
{
	static final int RANGE_LENGTH = 10;

	private ScoresController scoresController;
	private ListView listView;
	private Button prevButton;
	private Button nextButton;
	private int selectionMode;
	private int curMode;
	/**
	 * Set only by the me button, so the observer can tell a user-centred load apart and warn when
	 * the player has no entry. Cleared after every reply or failure.
	 */
	private boolean bLoadMe;

	private class ScoresObserver extends GenericObserver
	{
		@Override
		public void requestControllerDidReceiveResponse(RequestController aRequestController)
		{
			super.requestControllerDidReceiveResponse(aRequestController);
			final List<Score> scores = scoresController.getScores();
			listView.setAdapter(new ScoresAdapter(SL_highscoresActivity.this, scores));
			prevButton.setEnabled(scoresController.hasPreviousRange());
			nextButton.setEnabled(scoresController.hasNextRange());
			// An empty page after a me load means the session user has no score in this mode.
			if(bLoadMe && scores.isEmpty())
				showDialog(DIALOG_ERROR_NOT_ON_HIGHSCORE_LIST);
			bLoadMe = false;
		}

		@Override
		public void requestControllerDidFail(RequestController aRequestController, Exception anException)
		{
			// Cleared before the base handler runs, so a later paging load can't inherit the flag.
			bLoadMe = false;
			super.requestControllerDidFail(aRequestController, anException);
		}
	}

	private class ScoresAdapter extends ArrayAdapter<Score>
	{
		public ScoresAdapter(Context aContext, List<Score> aScores)
		{
			super(aContext, CSL_Res.layout_highscore_list_item, aScores);
		}

		@Override
		public View getView(int aPosition, View aConvertView, ViewGroup aParent)
		{
			// Reuses the row view the list passes back and inflates a new one only when none is
			// given.
			View view = aConvertView;
			if(view == null)
				view = getLayoutInflater().inflate(CSL_Res.layout_highscore_list_item, null);

			// Rank, name and formatted result fill the row. The result is formatted with curMode
			// as it stands when the row is drawn.
			final Score score = getItem(aPosition);
			((TextView) view.findViewById(CSL_Res.text_scorerank)).setText(String.valueOf(score.getRank()));
			((TextView) view.findViewById(CSL_Res.text_playername)).setText(score.getUser().getDisplayName());
			((TextView) view.findViewById(CSL_Res.text_scoreinfo)).setText(GameResultActivity.scoreText(curMode, score.getResult().longValue()));
			// The session user's own row is highlighted. The else branch resets the colour because
			// a recycled view may still carry the highlight.
			if(score.getUser().equals(Session.getCurrentSession().getUser()))
				view.setBackgroundColor(getResources().getColor(CSL_Res.color_hl_bg));
			else
				view.setBackgroundColor(Color.TRANSPARENT);
			return view;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(CSL_Res.layout_highscore);

		// A missing extra falls back to NONE, so only a DIRECT caller makes a row click close this
		// screen.
		selectionMode = getIntent().getIntExtra(SL_ChallengesActivity.EXTRA_HIGH_SCORES_SELECTION_MODE, SL_ChallengesActivity.NewChallengeModes.NONE.ordinal());
		scoresController = new ScoresController(new ScoresObserver());
		scoresController.setRangeLength(RANGE_LENGTH);

		listView = (ListView) findViewById(CSL_Res.list_view);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> aParent, View aView, int aPosition, long aId)
			{
				final User user = ((Score) aParent.getItemAtPosition(aPosition)).getUser();
				SL_ScoreloopManager.setPossibleOpponent(user);
				// DIRECT mode ends here with the opponent stored in SL_ScoreloopManager. Otherwise
				// the action screen receives the mode of the list shown.
				if(selectionMode == SL_ChallengesActivity.NewChallengeModes.DIRECT.ordinal())
				{
					finish();
				}
				else
				{
					Intent intent = new Intent(SL_highscoresActivity.this, SL_highscoresActionActivity.class);
					intent.putExtra(SL_highscoresActionActivity.CUR_MODE, curMode);
					startActivity(intent);
				}
			}
		});

		final Spinner spinner = (Spinner) findViewById(CSL_Res.search_list_spinner);
		final ArrayAdapter<CharSequence> modes = ArrayAdapter.createFromResource(this, CSL_Res.str_game_modes, android.R.layout.simple_spinner_item);
		modes.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(modes);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> aParent, View aView, int aPosition, long aId)
			{
				// Spinner positions map to consecutive modes starting at minMode, e.g. minMode 1
				// and position 1 give mode 2. Each change reloads from the range at 1. The spinner
				// also reports its initial selection, so this performs the first load.
				curMode = SL_ScoreloopManager.minMode + aPosition;
				scoresController.setMode(curMode);
				scoresController.loadRangeAt(1);
				showProgressIndicator();
			}

			@Override
			public void onNothingSelected(AdapterView<?> aParent)
			{
			}
		});

		prevButton = (Button) findViewById(CSL_Res.btn_prev);
		prevButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				scoresController.loadPreviousRange();
				showProgressIndicator();
			}
		});

		nextButton = (Button) findViewById(CSL_Res.btn_next);
		nextButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				scoresController.loadNextRange();
				showProgressIndicator();
			}
		});

		final Button meButton = (Button) findViewById(CSL_Res.btn_me);
		meButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Set before the request so the reply handler sees it.
				bLoadMe = true;
				scoresController.loadRangeForUser(Session.getCurrentSession().getUser());
				showProgressIndicator();
			}
		});
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// Registers on every start; pushActivity ignores repeats, so returning to this screen
		// doesn't add it twice.
		SL_ScreenManager.getScreenManager().pushActivity(this);
	}
}
