/*
 * An Android screen with four tabs for Scoreloop challenges: NEW (a menu that starts the open or
 * direct challenge screens), OPEN, HISTORY and HELP. Switching to OPEN or HISTORY empties both
 * lists, shows a progress indicator and asks the shared ChallengesController to load. The
 * controller's observer then fills the list of whichever tab is current. Tapping an open challenge
 * either shows an error dialog or stores the challenge in SL_ScoreloopManager and opens the
 * confirm screen, while tapping a history row shows an info dialog. The balance line is formatted
 * on create and again on every resume.
 */
package engine.scoreloop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.scoreloop.client.android.core.controller.ChallengesController;
import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.RequestControllerObserver;
import com.scoreloop.client.android.core.model.Challenge;
import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.model.User;

import java.util.List;

public class SL_ChallengesActivity extends SL_BaseActivity
{
	/**
	 * Receives the results of every load started by onTabOpen and onTabHistory. Each outcome,
	 * success or failure, hides the progress indicator.
	 */
	private class ChallengesControllerObserver implements RequestControllerObserver
	{
		@Override
		public void requestControllerDidFail(RequestController aRequestController, Exception anException)
		{
			hideProgressIndicator();

			// Cancelled requests show no error dialog
			if ( !isRequestCancellation(anException) )
			{
				showDialog(DIALOG_ERROR_NETWORK);
			}
		}

		@Override
		public void requestControllerDidReceiveResponse(RequestController aRequestController)
		{
			// The adapter is rebuilt each time from the controller's current list. The null checks
			// matter because a list view field stays null until its tab's content factory has
			// built the layout.
			if ( isCurrentTabOpen() && openListView != null )
			{
				final OpenChallengeViewAdapter openAdapter = new OpenChallengeViewAdapter(SL_ChallengesActivity.this, CSL_Res.layout_challenge_open_list, challengesController
						.getChallenges());

				openListView.setAdapter(openAdapter);
			}
			else if ( isCurrentTabHistory() && historyListView != null )
			{
				final HistoryChallengeViewAdapter historyAdapter = new HistoryChallengeViewAdapter(SL_ChallengesActivity.this, CSL_Res.layout_challenge_history_list, challengesController
						.getChallenges());

				historyListView.setAdapter(historyAdapter);
			}
			hideProgressIndicator();

		}
	}

	/**
	 * Renders a history row with four texts: opponent, stake, status and mode. A recycled
	 * convertView is reused, and a row layout is inflated only when none is given.
	 */
	private class HistoryChallengeViewAdapter extends ArrayAdapter<Challenge>
	{
		public HistoryChallengeViewAdapter(Context aContext, int aResource, List<Challenge> aObjects)
		{
			super(aContext, aResource, aObjects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View view;

			view = convertView;

			if ( view == null )
			{
				final LayoutInflater inflater = getLayoutInflater();

				view = inflater.inflate(CSL_Res.layout_challenge_history_list_item, null);
			}

			final Challenge item = getItem(position);

			setUsernameForRow(view, item);
			setStakeTextForRow(view, item);
			setStatusTextForRow(view, item);
			setModeTextForRow(view, item);

			return view;
		}

		private void setModeTextForRow(View aRowView, Challenge aChallenge)
		{
			final TextView challengeMode = (TextView) aRowView.findViewById(CSL_Res.text_mode);
			final int mode = aChallenge.getMode();

			// Mode 0 and 1 map to string resources; any other value leaves the literal "ERROR"
			// text.
			String smode = "ERROR";
			switch ( mode )
			{
			case 0:
				smode = context.getString(CSL_Res.str_mode_0);
				break;
			case 1:
				smode = context.getString(CSL_Res.str_mode_1);
				break;
			default:
				// MODE SELECT ERROR
			}

			challengeMode.setText(smode);
		}

		private void setStakeTextForRow(View aRowView, Challenge aChallenge)
		{
			final TextView challengeStake = (TextView) aRowView.findViewById(CSL_Res.text_stake);

			challengeStake.setText(formatMoney(aChallenge.getStake()));
		}

		private void setStatusTextForRow(View aRowView, Challenge aChallenge)
		{
			final TextView challengeStatus = (TextView) aRowView.findViewById(CSL_Res.text_status);
			// The checks run in order and later matches overwrite earlier ones. A rejected
			// challenge therefore shows the reject text even if it is also open, and a complete
			// one always ends as won or lost.
			String status = getString(CSL_Res.str_challenge_other_cap);

			if ( aChallenge.isOpen() )
			{
				status = getString(CSL_Res.str_challenge_pending_cap);
			}
			if ( aChallenge.isAssigned() )
			{
				status = getString(CSL_Res.str_challenge_pending_cap);
			}
			if ( aChallenge.isRejected() )
			{
				status = getString(CSL_Res.str_challenge_reject_cap);
			}
			if ( aChallenge.isComplete() )
			{
				// Won or lost is judged for the user of the current session.
				if ( aChallenge.isWinner(Session.getCurrentSession().getUser()) )
				{
					status = getString(CSL_Res.str_won);
				}
				else
				{
					status = getString(CSL_Res.str_lost);
				}
			}
			challengeStatus.setText(status);
		}

		private void setUsernameForRow(View aRowView, Challenge aChallenge)
		{
			final TextView challengeName = (TextView) aRowView.findViewById(CSL_Res.text_name);
			// This text stays only if no rule below matches, for example when the session user is
			// neither contender nor contestant of a challenge that has a contestant.
			String name = getString(CSL_Res.str_challenge_invalid);
			final User contender = aChallenge.getContender();
			final User contestant = aChallenge.getContestant();
			final User currentUser = Session.getCurrentSession().getUser();

			// No contestant was specified (challenge for "anyone")
			if ( contestant == null )
			{
				name = getString(CSL_Res.str_challenge_anyone);
			}
			// Shows the other side's login. If contender is alice, contestant is bob and the
			// session user is bob, the next check sets the name to "alice".
			if ( currentUser.equals(contender) && contestant != null )
			{
				name = contestant.getLogin();
			}
			if ( currentUser.equals(contestant) && contender != null )
			{
				name = contender.getLogin();
			}
			challengeName.setText(name);
		}
	}

	private class OnHistoryChallengeClickListener implements AdapterView.OnItemClickListener
	{
		@Override
		public void onItemClick(AdapterView<?> aParent, View aView, int aPosition, long aId)
		{
			final Challenge challenge = (Challenge) aParent.getItemAtPosition(aPosition);

			assert challenge != null;

			assert challenge.getContender() != null;

			// Fills the format with the creation date and the contestant's skill, using "---" when
			// the skill is empty.
			final String info = String.format(getString(CSL_Res.str_history_info_format), DEFAULT_DATE_FORMAT.format(challenge.getCreatedAt()), isEmpty(challenge.getContestantSkill()) ? "---"
					: challenge.getContestantSkill());
			showInfoDialog(info);
		}
	}

	private class OnOpenChallengeClickListener implements AdapterView.OnItemClickListener
	{
		@Override
		public void onItemClick(AdapterView<?> aParent, View aView, int aPosition, long aId)
		{
			final Challenge challenge = (Challenge) aParent.getItemAtPosition(aPosition);

			assert challenge != null;

			final User contender = challenge.getContender();

			assert contender != null;

			/*
			 * The user is not allowed to play a challenge he has created
			 */
			final Session session = Session.getCurrentSession();
			// The self check runs before the balance check, so an own challenge reports the
			// self-challenge error even when the balance is too low.
			final User user = session.getUser();

			if ( contender.equals(user) )
			{
				showDialog(DIALOG_ERROR_SELF_CHALLENGE);
			}
			else if ( session.getBalance().compareTo(challenge.getStake()) < 0 )
			{
				showDialog(DIALOG_ERROR_INSUFFICIENT_BALANCE);
			}
			else
			{
				// The session user becomes the contestant. The challenge is then handed to the
				// confirm screen through SL_ScoreloopManager, not through the Intent.
				challenge.setContestant(user);
				challenge.setContender(contender);
				SL_ScoreloopManager.setCurrentChallenge(challenge);

				startActivity(new Intent(SL_ChallengesActivity.this, SL_ChallengeConfirmActivity.class));
			}
		}
	}

	/**
	 * Renders an open-challenge row with the contender's login, the stake and the mode. The mode
	 * mapping is the same as in the history adapter.
	 */
	private class OpenChallengeViewAdapter extends ArrayAdapter<Challenge>
	{
		public OpenChallengeViewAdapter(Context aContext, int aResource, List<Challenge> aObjects)
		{
			super(aContext, aResource, aObjects);
		}

		@Override
		public View getView(int aPosition, View aConvertView, ViewGroup aParent)
		{
			View view;

			view = aConvertView;

			if ( view == null )
			{
				final LayoutInflater inflater = getLayoutInflater();

				view = inflater.inflate(CSL_Res.layout_challenge_open_list_item, null);
			}

			final TextView challengeName = (TextView) view.findViewById(CSL_Res.text_name);
			final TextView challengeStake = (TextView) view.findViewById(CSL_Res.text_stake);
			final TextView challengeMode = (TextView) view.findViewById(CSL_Res.text_mode);
			final Challenge item = getItem(aPosition);

			challengeName.setText(item.getContender().getLogin());
			challengeStake.setText(formatMoney(item.getStake()));
			final int mode = item.getMode();

			String smode = "ERROR";
			switch ( mode )
			{
			case 0:
				smode = context.getString(CSL_Res.str_mode_0);
				break;
			case 1:
				smode = context.getString(CSL_Res.str_mode_1);
				break;
			default:
				// MODE SELECT ERROR
			}

			challengeMode.setText(smode);

			return view;
		}
	}

	enum NewChallengeModes
	{
		NONE, OPEN, DIRECT
	}

	static final String EXTRA_HIGH_SCORES_SELECTION_MODE = "HIGH_SCORES_SELECTION_MODE";
	static final int DEFAULT_SCORE_VALUE = 0;
	private ChallengesController challengesController;
	private Tabs lastTab;
	private boolean initialized;
	private TabHost tabHost;
	private ListView openListView;
	/**
	 * Removes old rows so that results from the previous tab do not stay visible while a new load
	 * is pending.
	 */
	private void clearListViews()
	{
		if (openListView != null) openListView.setAdapter(null);
		if (historyListView != null) historyListView.setAdapter(null);
	}

	private ListView historyListView;
	/**
	 * Used by the adapters' getString calls for the mode texts.
	 */
	Context context = this;
	TextView curBalance;
	String balanceString = "";

	private View initHelpChallengesLayout()
	{
		return getLayoutInflater().inflate(CSL_Res.layout_sl_help, null);
	}

	private View initHistoryChallengesLayout()
	{
		final View historyChallengesLayout = getLayoutInflater().inflate(CSL_Res.layout_challenge_history_list, null);

		historyListView = (ListView) historyChallengesLayout.findViewById(CSL_Res.list_challenges);
		historyListView.setOnItemClickListener(new OnHistoryChallengeClickListener());
		return historyChallengesLayout;
	}

	private View initNewChallengeLayout()
	{
		final View newChallengesLayout = getLayoutInflater().inflate(CSL_Res.layout_sl_menu, null);

		initMenu(new SL_ExecutableItem[] { new SL_ExecutableItem(CSL_Res.str_new_menu, SL_ChallengeOpenActivity.class),
				new SL_ExecutableItem(CSL_Res.str_new_menu_direct, SL_ChallengeDirectActivity.class) }, newChallengesLayout);

		return newChallengesLayout;
	}

	private View initOpenChallengesLayout()
	{
		final View openChallengesLayout = getLayoutInflater().inflate(CSL_Res.layout_challenge_open_list, null);

		openListView = (ListView) openChallengesLayout.findViewById(CSL_Res.list_challenges);
		openListView.setOnItemClickListener(new OnOpenChallengeClickListener());
		return openChallengesLayout;
	}

	private void initTabs()
	{
		// Each tab gets a factory that builds its layout. The list view fields are set only when
		// the OPEN or HISTORY factory runs.
		tabHost = (TabHost) findViewById(CSL_Res.tab_host);

		tabHost.setup();
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener()
		{
			@Override
			public void onTabChanged(String aTabId)
			{
				tabChanged();
			}
		});
		initTab(tabHost, Tabs.NEW.name(), new TabHost.TabContentFactory()
		{
			@Override
			public View createTabContent(String aTag)
			{
				return initNewChallengeLayout();
			}
		}, CSL_Res.str_tab_new);

		initTab(tabHost, Tabs.OPEN.name(), new TabHost.TabContentFactory()
		{
			@Override
			public View createTabContent(String aTag)
			{
				return initOpenChallengesLayout();
			}
		}, CSL_Res.str_tab_open);

		initTab(tabHost, Tabs.HISTORY.name(), new TabHost.TabContentFactory()
		{
			@Override
			public View createTabContent(String aTag)
			{
				return initHistoryChallengesLayout();
			}
		}, CSL_Res.str_tab_history);

		initTab(tabHost, Tabs.HELP.name(), new TabHost.TabContentFactory()
		{
			@Override
			public View createTabContent(String aTag)
			{
				return initHelpChallengesLayout();
			}
		}, CSL_Res.str_tab_help);
	}

	private boolean isCurrentTabHistory()
	{
		// Tab tags are Tabs enum names, so the comparison is against name().
		return tabHost.getCurrentTabTag().equals(Tabs.HISTORY.name());
	}

	private boolean isCurrentTabOpen()
	{
		return tabHost.getCurrentTabTag().equals(Tabs.OPEN.name());
	}

	private void onTabHistory()
	{
		// The loaded list arrives later through ChallengesControllerObserver, which also hides
		// this indicator.
		showProgressIndicator("Loading history challenge...");
		clearListViews();
		challengesController.loadChallengeHistory();
	}

	private void onTabOpen()
	{
		showProgressIndicator("Loading open challenge...");
		clearListViews();
		challengesController.loadOpenChallenges();
	}
	
	/**
	 * Reselects the last tab and reloads its data, but only once onResume has set initialized.
	 */
	private void restoreTab()
	{
		if ( initialized )
		{
			tabHost.setCurrentTabByTag(lastTab.name());
			tabChanged();
		}
	}

	private void tabChanged()
	{
		// Tags are always Tabs names, so valueOf maps them back; all four values have a case.
		final Tabs currentTab = Tabs.valueOf(tabHost.getCurrentTabTag());

		switch ( currentTab )
		{
		case HISTORY:
			onTabHistory();
			break;

		case NEW:
			break;

		case OPEN:
			onTabOpen();
			break;
		case HELP:
			break;

		default:
			throw new IllegalStateException("Unhandled tab tag: " + currentTab.name());
		}
		// Remembered for restoreTab.
		lastTab = currentTab;
	}

	/**
	 * Intent extra key; a value of 1 opens the screen on the HISTORY tab.
	 */
	public static final String FLAG = "gameover";

	int isGameOver;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(CSL_Res.layout_challenge);

		curBalance = (TextView) findViewById(CSL_Res.text_curbalance);
		isGameOver = getIntent().getIntExtra(FLAG, 0);
		try
		{
			// Any exception while reading the balance leaves the text empty instead of failing the
			// screen. The same formatted text is also stored in CScoreLoopManager.balance.
			balanceString = formatMoney(Session.getCurrentSession().getBalance());
		}
		catch ( Exception e )
		{
			balanceString = "";
		}
		CScoreLoopManager.balance = String.format(getString(CSL_Res.str_newchallenge_balance), balanceString);
		curBalance.setText(String.format(getString(CSL_Res.str_newchallenge_balance), balanceString));

		// The controller must exist before initTabs, because a tab change can start a load right
		// away.
		challengesController = new ChallengesController(new ChallengesControllerObserver());

		initTabs();
		// Switching the tab here fires the tab-change listener, which starts the history load.
		if ( isGameOver == 1 ) tabHost.setCurrentTabByTag(Tabs.HISTORY.name());
	}

	@Override
	protected void onStart()
	{
		super.onStart();// Always call the superclass method first
		// Registers this screen with SL_ScreenManager each time it becomes visible.
		SL_ScreenManager.getScreenManager().pushActivity(this);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// From here on restoreTab may act.
		initialized = true;
		if ( curBalance != null )
		{
			// The balance is read again on every resume, so changes made on other screens show
			// here. As in onCreate, a balance that cannot be read shows as an empty value.
			String balanceString;
			try
			{
				balanceString = formatMoney(Session.getCurrentSession().getBalance());
			}
			catch ( Exception e )
			{
				balanceString = "";
			}

			curBalance.setText(String.format(getString(CSL_Res.str_newchallenge_balance), balanceString));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg)
	{
		return super.onKeyDown(keyCode, msg);
	}

	@Override
	public void onDestroy()
	{
		System.gc();
		super.onDestroy();
	}

	/**
	 * Their names double as the TabHost tab tags that tabChanged parses back.
	 */
	enum Tabs
	{
		HISTORY, NEW, OPEN, HELP;
	}
}
