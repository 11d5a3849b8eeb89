/*
 * Shared base for the score service's screens. It keeps one lazily created progress dialog and
 * maps error ids to message dialogs through onCreateDialog. It also builds menu lists and tabs,
 * and provides observer classes that hide the progress dialog on every answer and show the dialog
 * matching each failure. Subclasses pass these observers to their controllers and call
 * showProgressIndicator before a request.
 */
package engine.scoreloop;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.scoreloop.client.android.core.controller.ChallengeController;
import com.scoreloop.client.android.core.controller.ChallengeControllerObserver;
import com.scoreloop.client.android.core.controller.RequestCancelledException;
import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.RequestControllerObserver;
import com.scoreloop.client.android.core.controller.UserController;
import com.scoreloop.client.android.core.controller.UserControllerObserver;
import com.scoreloop.client.android.core.model.Money;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

/**
 * Base of the score board screens: progress indicator, error dialogs by id, menus, tabs and the
 * observers that report failed requests.
 */
public abstract class SL_BaseActivity extends Activity
{
	static final DateFormat DEFAULT_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	/**
	 * Ids for showDialog; onCreateDialog turns each one into its message.
	 */
	static final int DIALOG_ERROR_NOT_ON_HIGHSCORE_LIST = 1;
	static final int DIALOG_ERROR_INVALID_EMAIL_FORMAT = 2;
	static final int DIALOG_ERROR_NETWORK = 3;
	static final int DIALOG_ERROR_SELF_CHALLENGE = 4;
	static final int DIALOG_ERROR_CANNOT_ACCEPT_CHALLENGE = 5;
	static final int DIALOG_ERROR_CANNOT_REJECT_CHALLENGE = 6;
	static final int DIALOG_ERROR_CHALLENGE_UPLOAD = 7;
	static final int DIALOG_ERROR_EMAIL_ALREADY_TAKEN = 8;
	static final int DIALOG_ERROR_INSUFFICIENT_BALANCE = 9;
	static final int DIALOG_ERROR_NAME_ALREADY_TAKEN = 10;

	private ProgressDialog progress;

	static boolean isEmpty(String s)
	{
		// True for null as well as for a zero-length string.
		return s == null || s.length() == 0;
	}

	boolean isRequestCancellation(Exception e)
	{
		// A cancelled request is not an error, so callers show no dialog for it.
		return e instanceof RequestCancelledException;
	}

	String formatMoney(Money aMoney)
	{
		// The money's amount is filled into the str_money_format string.
		return String.format(getString(CSL_Res.str_money_format), aMoney.getAmount());
	}

	void showProgressIndicator()
	{
		showProgressIndicator(getString(CSL_Res.str_progress_message_default));
	}

	void showProgressIndicator(String aMessage)
	{
		// Created once and reused; each later call only replaces the message and shows the dialog
		// again.
		if(progress == null)
		{
			progress = new ProgressDialog(this);
			progress.setIndeterminate(true);
		}
		progress.setMessage(aMessage);
		progress.show();
	}

	void hideProgressIndicator()
	{
		// Does nothing when the indicator was never shown.
		if(progress != null)
			progress.dismiss();
	}

	void showInfoDialog(String aInfo)
	{
		// Built fresh on each call, unlike the managed dialogs of onCreateDialog.
		new AlertDialog.Builder(this).setMessage(aInfo).setPositiveButton(android.R.string.ok, null).show();
	}

	@Override
	protected Dialog onCreateDialog(int id)
	{
		int message;
		// Activity keeps a dialog created through showDialog and reuses it for later calls with
		// the same id, so each message dialog is built once.
		switch(id)
		{
		case DIALOG_ERROR_NOT_ON_HIGHSCORE_LIST:
			message = CSL_Res.str_error_msg_not_on_hightscore;
			break;
		case DIALOG_ERROR_NETWORK:
			message = CSL_Res.str_error_msg_network;
			break;
		case DIALOG_ERROR_SELF_CHALLENGE:
			message = CSL_Res.str_error_msg_self_challenge;
			break;
		case DIALOG_ERROR_CANNOT_ACCEPT_CHALLENGE:
			message = CSL_Res.str_error_msg_cant_accept_challenge;
			break;
		case DIALOG_ERROR_CANNOT_REJECT_CHALLENGE:
			message = CSL_Res.str_error_msg_cant_reject_challenge;
			break;
		case DIALOG_ERROR_CHALLENGE_UPLOAD:
			message = CSL_Res.str_error_msg_challenge_upload;
			break;
		case DIALOG_ERROR_EMAIL_ALREADY_TAKEN:
			message = CSL_Res.str_error_msg_email_already_taken;
			break;
		case DIALOG_ERROR_INSUFFICIENT_BALANCE:
			message = CSL_Res.str_error_msg_insufficient_balance;
			break;
		case DIALOG_ERROR_NAME_ALREADY_TAKEN:
			message = CSL_Res.str_error_msg_name_already_taken;
			break;
		case DIALOG_ERROR_INVALID_EMAIL_FORMAT:
			message = CSL_Res.str_error_msg_invalid_email_format;
			break;
		default:
			// Unknown ids get the Activity default.
			return super.onCreateDialog(id);
		}
		return new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, null).create();
	}

	void initMenu(final SL_ExecutableItem[] aItems, View aMenuLayout)
	{
		final ListView list = (ListView) aMenuLayout.findViewById(CSL_Res.list_menu);
		list.setAdapter(new ArrayAdapter<SL_ExecutableItem>(this, CSL_Res.layout_menu, aItems)
		{
			@Override
			public View getView(int aPosition, View aConvertView, ViewGroup aParent)
			{
				View view = aConvertView;
				// Reuses a recycled row when one is given, and otherwise inflates a new
				// layout_menu row for the item's label.
				if(view == null)
					view = getLayoutInflater().inflate(CSL_Res.layout_menu, null);
				((TextView) view.findViewById(CSL_Res.text_menu)).setText(getItem(aPosition).label);
				return view;
			}
		});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> aParent, View aView, int aPosition, long aId)
			{
				// Positions match aItems because the adapter was built from the same array.
				aItems[aPosition].execute(SL_BaseActivity.this);
			}
		});
	}

	void initTab(TabHost aTabHost, String aTag, TabHost.TabContentFactory aFactory, int aLabel)
	{
		// The tab shows the string resource aLabel as its indicator and builds its content through
		// aFactory.
		aTabHost.addTab(aTabHost.newTabSpec(aTag).setIndicator(getString(aLabel)).setContent(aFactory));
	}

	/**
	 * Hides the indicator on every answer and shows the error dialog that matches a refusal.
	 */
	class GenericObserver implements RequestControllerObserver
	{
		@Override
		public void requestControllerDidReceiveResponse(RequestController aRequestController)
		{
			// Every answer, good or bad, ends the wait.
			hideProgressIndicator();
		}

		@Override
		public void requestControllerDidFail(RequestController aRequestController, Exception anException)
		{
			hideProgressIndicator();
			// Any failure other than a cancellation is shown as a network error.
			if(!isRequestCancellation(anException))
				showDialog(DIALOG_ERROR_NETWORK);
		}
	}

	class UserGenericObserver extends GenericObserver implements UserControllerObserver
	{
		@Override
		public void onEmailAlreadyTaken(UserController aController)
		{
			// Each user refusal ends the wait and shows the dialog for that refusal.
			hideProgressIndicator();
			showDialog(DIALOG_ERROR_EMAIL_ALREADY_TAKEN);
		}

		@Override
		public void onEmailInvalidFormat(UserController aController)
		{
			hideProgressIndicator();
			showDialog(DIALOG_ERROR_INVALID_EMAIL_FORMAT);
		}

		@Override
		public void onUsernameAlreadyTaken(UserController aController)
		{
			hideProgressIndicator();
			showDialog(DIALOG_ERROR_NAME_ALREADY_TAKEN);
		}
	}

	class ChallengeGenericObserver extends GenericObserver implements ChallengeControllerObserver
	{
		@Override
		public void challengeControllerDidFailOnInsufficientBalance(ChallengeController aController)
		{
			// Challenge refusals work the same way: low balance and failures to accept or reject
			// each get their own dialog.
			hideProgressIndicator();
			showDialog(DIALOG_ERROR_INSUFFICIENT_BALANCE);
		}

		@Override
		public void challengeControllerDidFailToAcceptChallenge(ChallengeController aController)
		{
			hideProgressIndicator();
			showDialog(DIALOG_ERROR_CANNOT_ACCEPT_CHALLENGE);
		}

		@Override
		public void challengeControllerDidFailToRejectChallenge(ChallengeController aController)
		{
			hideProgressIndicator();
			showDialog(DIALOG_ERROR_CANNOT_REJECT_CHALLENGE);
		}
	}
}
