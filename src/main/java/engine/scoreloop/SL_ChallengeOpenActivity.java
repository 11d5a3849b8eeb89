/*
 * Sets up an open challenge, one with no fixed contestant, on top of the stake and balance screen
 * of SL_ChallengeNewActivity. onCreate sets the layout and the mode radio buttons, which record
 * the choice in the static mode. The base class's onStart then shows the open-challenge text and
 * builds the play button. The play button creates a challenge with the selected stake and the
 * current user as contender, makes it the current challenge, starts the game and closes this
 * screen.
 */
package engine.scoreloop;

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

import engine.frame.info.CInfo;

public class SL_ChallengeOpenActivity extends SL_ChallengeNewActivity {
	
	/**
	 * Static and 0 by default, so the first opening checks the first radio button and later
	 * openings show the last choice.
	 */
	static int mode; 

	RadioGroup rg;
	RadioButton btn_mode_99bubble;
	RadioButton btn_mode_classic;

	@Override
	protected void initButtons() {
		// No extra enabling condition is added, so the button follows the base class's funds check
		// alone.
		playChallengeButton = (Button) findViewById(CSL_Res.btn_challenge_play);
		playChallengeButton.setEnabled(false);
		playChallengeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final Money stake = getSelectedStake();

				final Challenge challenge = new Challenge(stake);
				challenge.setContender(Session.getCurrentSession().getUser());
				SL_ScoreloopManager.setCurrentChallenge(challenge);

				// A mode already held by the challenge takes precedence over the radio choice;
				// only when it is null is the static mode used.
				if (challenge.getMode() != null) {
					CInfo.LogD("play new Challenge", "get mode:"
							+ challenge.getMode());
					CScoreLoopManager
							.StartGameForChallenge(challenge.getMode());
				} else {
					CInfo.LogD("play new Challenge", "mode:" + mode);
					CScoreLoopManager.StartGameForChallenge(mode);
				}
				// Popup any activity that may have been launch below the new
				// challenge activity
				SL_ScreenManager.getScreenManager().popAllActivityExceptOne(
						SL_ChallengeOpenActivity.this);
				// And we no longer need the new challenge activity...
				SL_ChallengeOpenActivity.this.finish();
			}
		});
	}

	@Override
	protected void initChallengeInfo() {
		final TextView infoView = (TextView) findViewById(CSL_Res.text_challenge_info);
		infoView.setText(CSL_Res.str_newchallenge_open);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(CSL_Res.layout_challenge_open);
		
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
				mode = 0;
			}
		});

		btn_mode_classic = (RadioButton) findViewById(CSL_Res.rb_mode_1);
		btn_mode_classic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mode = 1;
			}
		});
		
		Button backButton = (Button) findViewById(CSL_Res.btn_sl_back);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SL_ChallengeOpenActivity.this.finish();
			}
		});
		
		// Any value other than 0 or 1 leaves both radio buttons unchecked.
		switch (mode) {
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
