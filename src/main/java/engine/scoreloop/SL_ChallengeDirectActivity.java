/*
 * Sets up a challenge against one chosen opponent, on top of the shared stake and balance screen
 * of SL_ChallengeNewActivity. onCreate loads the layout and picks the game mode, kept in the
 * static curMode, from the intent or from the last choice. The base class's onStart then calls
 * initChallengeInfo and initButtons against that layout. The play button builds the challenge with
 * the selected stake, the current user as contender and the opponent as contestant. It makes this
 * the current challenge, starts the game and closes the screen, while the opponent itself is
 * chosen on the high scores screen.
 */
package engine.scoreloop;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.scoreloop.client.android.core.model.Challenge;
import com.scoreloop.client.android.core.model.Money;
import com.scoreloop.client.android.core.model.Session;

public class SL_ChallengeDirectActivity extends SL_ChallengeNewActivity {

	/**
	 * Static, so the last chosen mode carries over to the next opening of this screen in the same
	 * process; 0 and 1 match the two radio buttons.
	 */
	static int curMode = 0;

	RadioGroup rg;
	RadioButton btn_mode_99bubble;
	RadioButton btn_mode_classic;
	private Button chooseOpponentButton;

	@Override
	protected void initButtons() {
		playChallengeButton = (Button) findViewById(CSL_Res.btn_challenge_play);
		// Stays disabled until the base class reports enough funds and an opponent is set.
		playChallengeButton.setEnabled(false);
		playChallengeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final Money stake = getSelectedStake();

				Challenge challenge = new Challenge(stake);
				challenge.setContender(Session.getCurrentSession().getUser());
				challenge.setContestant(opponent);
				SL_ScoreloopManager.setCurrentChallenge(challenge);

				// Uses curMode, so the radio choice decides the game mode rather than a value
				// stored in the challenge.
				CScoreLoopManager.StartGameForChallenge(curMode);
				// Popup any activity that may have been launch below the new
				// challenge activity
				SL_ScreenManager.getScreenManager().popAllActivityExceptOne(
						SL_ChallengeDirectActivity.this);
				// And we no longer need the new challenge activity...
				SL_ChallengeDirectActivity.this.finish();

			}
		});

		chooseOpponentButton = (Button) findViewById(CSL_Res.btn_choose_opponent);
		chooseOpponentButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SL_ChallengeDirectActivity.this,
						SL_highscoresActivity.class);
				// Tells the high scores screen it is picking an opponent for a direct challenge,
				// passing the enum's ordinal as an int.
				intent.putExtra(SL_ChallengesActivity.EXTRA_HIGH_SCORES_SELECTION_MODE,
						SL_ChallengesActivity.NewChallengeModes.DIRECT.ordinal());
				// Keep the opponent picker out of the history stack.
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				startActivity(intent);
			}
		});

		Button backButton = (Button) findViewById(CSL_Res.btn_sl_back);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SL_ChallengeDirectActivity.this.finish();
			}
		});
	}

	@Override
	protected void initChallengeInfo() {
		TextView infoView = (TextView) findViewById(CSL_Res.text_challenge_info);

		// Without an opponent the info text is left as the layout defines it.
		if (opponent != null) {
			String opponentInfo = String.format(
					getString(CSL_Res.str_new_direct_challenge),
					opponent.getLogin());
			infoView.setText(opponentInfo);
		}
	}

	@Override
	protected boolean isPlayChallengeButtonEnabled(boolean suggestion) {
		// Needs both the base class's funds check and a chosen opponent; enough funds but no
		// opponent still gives false.
		return super.isPlayChallengeButtonEnabled(suggestion)
				&& opponent != null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(CSL_Res.layout_direct_challenge);

		// -1 means no mode was passed, so the previous curMode is kept; an extra of 1 sets curMode
		// to 1 and checks the second radio button below.
		int mode = this.getIntent().getIntExtra(SL_highscoresActionActivity.CUR_MODE, -1);
		if(mode != -1){
			curMode = mode;
		}
		rg = (RadioGroup) findViewById(CSL_Res.rg_radiogroup);
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
			}
		});
		

		btn_mode_99bubble = (RadioButton) findViewById(CSL_Res.rb_mode_0);
		btn_mode_99bubble.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				curMode = 0;
			}
		});

		btn_mode_classic = (RadioButton) findViewById(CSL_Res.rb_mode_1);
		btn_mode_classic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				curMode = 1;
			}
		});

		Button backButton = (Button) findViewById(CSL_Res.btn_sl_back);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SL_ChallengeDirectActivity.this.finish();
			}
		});
		
		// Syncs the radio buttons with curMode; any value other than 0 or 1 leaves both unchecked.
		switch (curMode) {
		case 0:
			btn_mode_99bubble.setChecked(true);
			break;
		case 1:
			btn_mode_classic.setChecked(true);
			break;
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
		SL_ScreenManager.getScreenManager().pushActivity(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		switch (keyCode) {
		// Back closes the screen directly and consumes the key.
		case KeyEvent.KEYCODE_BACK:
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, msg);
	}

	@Override
	public void onDestroy() {
		System.gc();
		super.onDestroy();
	}

}
