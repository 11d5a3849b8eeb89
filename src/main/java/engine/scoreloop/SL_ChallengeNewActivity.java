/*
 * Shared base for the new-challenge screens. onStart reads the possible opponent, sets up the
 * stake header, balance, too-low notice and stake slider, lets the subclass build its buttons, and
 * then loads the current user. Only when that load answers does UserUpdateObserver fill the slider
 * from the session's challenge stakes and show the balance. Each slider move reselects a stake,
 * compares it with the session balance, and enables the play button through
 * isPlayChallengeButtonEnabled. Subclasses must set their layout in onCreate and assign
 * playChallengeButton in initButtons, since both are used from onStart on.
 */
package engine.scoreloop;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.UserController;
import com.scoreloop.client.android.core.model.Money;
import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.model.User;

import java.util.List;

public abstract class SL_ChallengeNewActivity extends SL_BaseActivity {

	protected int scoreResult;
	/**
	 * Null until the user load answers; the slider stays disabled until then, so the user cannot
	 * reach getSelectedStake earlier.
	 */
	private List<Money> stakeValues;

	protected User opponent;

	private TextView stakeDisplay;
	private SeekBar stakeSlider;

	protected Button playChallengeButton;
	private View balanceTooLowView;

	private void initBalanceInfo() {
		// Hide balance until the actual number is available.
		findViewById(CSL_Res.text_newchallenge_balance)
				.setVisibility(View.INVISIBLE);
	}

	private void initBalanceTooLowInfo() {
		balanceTooLowView = findViewById(CSL_Res.text_newchallenge_balance_toolow);
	}

	private void initStakeControls() {
		stakeDisplay = (TextView) findViewById(CSL_Res.text_newchallenge_stake_display);
		stakeDisplay.setVisibility(View.GONE);
		stakeSlider = (SeekBar) findViewById(CSL_Res.text_newchallenge_stake_slider);
		stakeSlider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(final SeekBar seekBar,
					final int progress, final boolean fromUser) {
				onStakeChanged();
			}

			@Override
			public void onStartTrackingTouch(final SeekBar seekBar) {
				// don't care
			}

			@Override
			public void onStopTrackingTouch(final SeekBar seekBar) {
				// don't care
			}
		});
		// Kept disabled until populateStakeValues has loaded the stakes.
		stakeSlider.setEnabled(false);
	}

	private void initStakeHeader() {
		final TextView stakeHeaderView = (TextView) findViewById(CSL_Res.text_newchallenge_stake_header);
		stakeHeaderView.setText(CSL_Res.str_newchallenge_stake_header);
	}

	private void onStakeChanged() {
		final Money stake = getSelectedStake();

		stakeDisplay.setText(formatMoney(stake));
		stakeDisplay.setVisibility(View.VISIBLE);

		final Money userBalance = Session.getCurrentSession().getBalance();
		// Funds are enough when the stake does not exceed the balance; a stake of 100 against a
		// balance of 50 gives false, disables the play button and shows the too-low notice.
		final boolean enoughFunds = stake.compareTo(userBalance) <= 0;
		playChallengeButton.setEnabled(isPlayChallengeButtonEnabled(enoughFunds));
		balanceTooLowView.setVisibility(enoughFunds ? View.INVISIBLE : View.VISIBLE);
	}

	private void populateStakeValues() {
		stakeValues = Session.getCurrentSession().getChallengeStakes();
		// Slider positions map one-to-one to list indexes; four stakes give a max of 3 and
		// positions 0 to 3.
		stakeSlider.setMax(stakeValues.size() - 1);
		stakeSlider.setProgress(0);
		stakeSlider.setEnabled(true);
		// Called directly so the display and button update even if setProgress(0) leaves the
		// position unchanged and fires no change event.
		onStakeChanged();
	}

	private void updateBalanceView() {
		final TextView balanceView = (TextView) findViewById(CSL_Res.text_newchallenge_balance);
		String balanceString = formatMoney(Session.getCurrentSession().getBalance());
		balanceView.setText(String.format(getString(CSL_Res.str_newchallenge_balance), balanceString));
		balanceView.setVisibility(View.VISIBLE);
		
		// Also keeps the formatted balance in a static field of CScoreLoopManager for use outside
		// this screen.
		CScoreLoopManager.balance = balanceString;
	}

	protected abstract void initButtons();

	protected abstract void initChallengeInfo();

	protected Money getSelectedStake() {
		int aStakeIndex = stakeSlider.getProgress();
		// A position beyond the list falls back to the first stake.
		if (aStakeIndex >= stakeValues.size()) {
			aStakeIndex = 0;
		}
		return stakeValues.get(aStakeIndex);
	}

	/**
	 * Hook for subclasses to add their own conditions; here the funds check alone decides.
	 */
	protected boolean isPlayChallengeButtonEnabled(boolean suggestion) {
		return suggestion;
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Re-read on every onStart, so coming back to this screen from another activity picks up
		// the current opponent.
		opponent = SL_ScoreloopManager.getPossibleOpponent();

		initChallengeInfo();
		initStakeHeader();
		initBalanceInfo();
		initBalanceTooLowInfo();
		initStakeControls();
		// Must run before the user load answers, because onStakeChanged then enables the button
		// this creates.
		initButtons();

		final UserController userController = new UserController(
				new UserUpdateObserver());
		userController.loadUser();
		// Hidden again in UserUpdateObserver once the user has loaded.
		showProgressIndicator();
	}

	private class UserUpdateObserver extends UserGenericObserver {
		@Override
		public void requestControllerDidReceiveResponse(
				final RequestController aRequestController) {
			hideProgressIndicator();

			populateStakeValues();
			updateBalanceView();
		}
	}
}
