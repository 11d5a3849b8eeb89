/*
 * Shows another user's name and challenge win and loss counts, with buttons to challenge that user
 * or add them as a buddy. onCreate reads the game mode from the starting intent. onStart registers
 * the screen with SL_ScreenManager, asks for the opponent's details and wires the buttons. One
 * UserController and one observer serve both the detail load and the add-buddy request. The
 * bAddBuddy flag tells the response handler which of the two has finished. The back key closes the
 * screen.
 */
package engine.scoreloop;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.UserController;
import com.scoreloop.client.android.core.model.User;

public class SL_highscoresActionActivity extends SL_BaseActivity
{
	/**
	 * Intent extra key, read in onCreate and passed on to SL_ChallengeDirectActivity.
	 */
	public final static String	CUR_MODE		= "currentMode";

	/**
	 * Stays 0 when the starting intent carries no mode extra.
	 */
	int							curMode			= 0;
	Button						bAdd;
	UserController				userController;
	TextView					u_name;
	TextView					u_won;
	TextView					u_lost;
	TextView					hint_text;
	/**
	 * Set just before addAsBuddy and cleared when a response arrives, so the shared observer can
	 * tell an add-buddy reply from a detail reply.
	 */
	boolean						bAddBuddy	= false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(CSL_Res.layout_highscore_action);
		curMode = getIntent().getIntExtra(CUR_MODE, 0);

	}

	@Override
	protected void onStart()
	{
		super.onStart();

		// This runs on every onStart, so each return to the screen pushes it again.
		SL_ScreenManager.getScreenManager().pushActivity(this);

		// get who's clicked on
		userController = new UserController(new UserUpdateObserver());
		// The user comes from SL_ScoreloopManager; the detail result is handled in
		// UserUpdateObserver.requestControllerDidReceiveResponse, which fills the won and lost
		// fields.
		User us = SL_ScoreloopManager.getPossibleOpponent();

		userController.setUser(us);
		userController.loadUserDetail();
		showProgressIndicator();

		// find UI elements
		u_name = (TextView) findViewById(CSL_Res.text_ha_name);
		String name = SL_ScoreloopManager.getPossibleOpponent().getLogin();
		u_name.setText(name);

		u_won = (TextView) findViewById(CSL_Res.text_ha_won);
		// Won and lost start blank and are filled only when the detail response arrives.
		String won = "";
		u_won.setText(won);

		u_lost = (TextView) findViewById(CSL_Res.text_ha_lost);
		String lost = "";
		u_lost.setText(lost);

		hint_text = (TextView) findViewById(CSL_Res.text_ha_hint);
		// The hint stays hidden until an add-buddy response shows it.
		hint_text.setVisibility(View.GONE);

		Button b_c = (Button) findViewById(CSL_Res.btn_ha_challenge);
		b_c.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				Intent myIntent = new Intent(SL_highscoresActionActivity.this, SL_ChallengeDirectActivity.class);
				myIntent.putExtra(CUR_MODE, curMode); // pass highscore mode
				SL_highscoresActionActivity.this.startActivity(myIntent);
			}
		});

		bAdd = (Button) findViewById(CSL_Res.btn_ha_add);

		bAdd.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// The flag must be set before the request goes out so the response handler takes
				// the buddy branch.
				bAddBuddy = true;
				userController.addAsBuddy();
				showProgressIndicator();
			}
		});
	}

	/**
	 * Every override here only delegates to UserGenericObserver, except the response handler,
	 * which also updates this screen.
	 */
	private class UserUpdateObserver extends UserGenericObserver
	{
		@Override
		public void onEmailAlreadyTaken(UserController controller)
		{
			super.onEmailAlreadyTaken(controller);
		}

		@Override
		public void onEmailInvalidFormat(UserController controller)
		{
			super.onEmailInvalidFormat(controller);
		}

		@Override
		public void onUsernameAlreadyTaken(UserController controller)
		{
			super.onUsernameAlreadyTaken(controller);
		}

		@Override
		public void requestControllerDidFail(RequestController requestController, Exception exception)
		{
			super.requestControllerDidFail(requestController, exception);
		}

		@Override
		public void requestControllerDidReceiveResponse(RequestController requestController)
		{
			super.requestControllerDidReceiveResponse(requestController);

			// The add-buddy branch disables the button so the same user cannot be added twice from
			// this screen.
			if(bAddBuddy)
			{
				bAdd.setEnabled(false);
				bAddBuddy = false;
				hint_text.setVisibility(View.VISIBLE);

				// The str_added resource is used as a format string, with the user's display name
				// filling its placeholder.
				hint_text.setText(String.format(getString(CSL_Res.str_added), userController.getUser().getDisplayName()));

			}
			else
			{
				// Counts are taken from the loaded detail; a user with 3 wins and 1 loss shows "3"
				// and "1".
				String w = String.valueOf(userController.getUser().getDetail().getChallengesWon());
				String l = String.valueOf(userController.getUser().getDetail().getChallengesLost());
				u_won.setText(w);
				u_lost.setText(l);
			}
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg)
	{
		boolean bRet;
		switch(keyCode)
		{
			// Back closes this screen directly and reports the key as handled; every other key
			// goes to the default handling.
			case KeyEvent.KEYCODE_BACK:
				finish();
				bRet = true;
				break;

			default:
				bRet = super.onKeyDown(keyCode, msg);
		}
		return bRet;

	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

}
