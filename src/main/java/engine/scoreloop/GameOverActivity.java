/*
 * Shows the game-over screen. It reads the score and mode from the launching intent and shows the
 * score each time the screen becomes visible. The restart and back buttons just close the screen.
 * The submit button forwards the score under KEY_RESULT, together with the mode, to
 * GameResultActivity and then closes this screen, so returning from the result does not land here.
 */
package engine.scoreloop;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class GameOverActivity extends SL_BaseActivity
{
	static final String KEY_RESULT = "GAME_RESULT";
	static final String KEY_SCORE = "GAME_SCORE";
	static final String KEY_MODE = "GAME_MODE";

	private TextView currentScoreTxt;
	private int curScoreValue;

	/**
	 * Read from KEY_MODE, 0 when it is absent.
	 */
	private int gameMode = 0;
	
	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Go to the game over screen
		setContentView(CSL_Res.layout_gameover);

		// The score comes from the KEY_SCORE int extra and defaults to 0 when that extra is
		// absent.
		curScoreValue = getIntent().getIntExtra(KEY_SCORE, 0);
		gameMode = getIntent().getIntExtra(KEY_MODE, 0);

		// Resume game
		final Button resumeGameButton = (Button) findViewById(CSL_Res.btn_restart);
		resumeGameButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(final View v)
			{
				finish();
			}
		});

		// Game over
		final Button gameOverButton = (Button) findViewById(CSL_Res.btn_submit);
		gameOverButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(final View v)
			{
				// Go to the game result screen with the score to submit
				// to the server
				Intent intent = new Intent(GameOverActivity.this,
						GameResultActivity.class);
				intent.putExtra(KEY_RESULT, curScoreValue);
				intent.putExtra(KEY_MODE, gameMode);
				startActivity(intent);
				// Closing after starting the result screen removes this screen from the back
				// stack.
				finish();
			}
		});

		// Return to main
		final Button returnMainButton = (Button) findViewById(CSL_Res.btn_back);
		returnMainButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(final View v)
			{
				finish();
			}
		});

		// Score display
		currentScoreTxt = (TextView) findViewById(CSL_Res.text_curscore);
	}

	/**
	 * Refreshed in onStart rather than onCreate, so the text is set again whenever the activity
	 * returns to view.
	 */
	@Override
	protected void onStart()
	{
		super.onStart();

		// Update score
		currentScoreTxt.setText(String.valueOf(curScoreValue));
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent msg)
	{
		// Returns false for every key without calling super, so the base class's key handling is
		// skipped here.
		return false;
	}

	@Override
	public void onDestroy()
	{
		// Requests garbage collection before the base teardown.
		System.gc();
		super.onDestroy();
	}
}
