/*
 * Shows the signed-in player's profile, stats and buddy list on three tabs. It also lets the
 * player edit login and email, buy coins, and find, add or remove buddies. Each tab's view is
 * built by its TabContentFactory when TabHost asks for it, and each tab switch sends a request
 * through the shared UserController. That controller's one observer fills in whichever tab is
 * current when the response arrives. The friends tab also shows user search results, with
 * friend_state recording which list is on screen, and the search and per-user screens report back
 * only through public static flags that onResume reads, acts on and clears.
 */
package engine.scoreloop;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.RequestControllerObserver;
import com.scoreloop.client.android.core.controller.UserController;
import com.scoreloop.client.android.core.controller.UsersController;
import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.model.User;

import java.util.List;

/**
 * Shows player's profile including buddies. Displays the current login,
 * email, stats, balance and a list of buddies.
 * <p>
 * From this screen player can also edit his profile.
 */
public class SL_profileActivity extends SL_BaseActivity {
    /**
     * The constant names double as tab tags, so tabChanged can turn the current tag back into a
     * constant with valueOf.
     */
    enum Tabs {PROFILE, STATS, FRIENDS}

    private EditText loginView;
    private EditText emailView;
    private TabHost tabHost;
    /**
     * Login and email captured before an update is submitted; the failure callbacks copy them back
     * into the session user.
     */
    private String oldLogin;
    private String oldEmail;
    /**
     * Set on the first onResume; restoreTab does nothing until then.
     */
    private boolean initialized;
    /**
     * Tab handled most recently by tabChanged, reselected by restoreTab.
     */
    private Tabs lastTab;
    /**
     * Created in initProfileLayout, so the stats and friends handlers and onResume rely on the
     * profile tab's content having been built first.
     */
    public UserController userController;
    public UsersController usersController;
    String balanceString;

    ListView friendsList;
    TextView curBalance;
    TextView tv_name, tv_won, tv_lost;
    TextView tv_rs;    //indicate that there is no one in your friend list
    Button btn_addfriend; // add friends or return from searching page;
    /**
     * FS_SHOW_FRIENDS while the list holds the player's buddies, FS_SHOW_SEARCHRESULT once the
     * search screen has been opened; it decides what the add-friend button does and what a row tap
     * offers.
     */
    int friend_state = FS_SHOW_FRIENDS;
    static final int FS_SHOW_FRIENDS = 0;
    static final int FS_SHOW_SEARCHRESULT = 1;
    Button btn_update;
    Button btn_back;
    Button btn_getcoins;

    Context context = this;

    /**
     * Flags written by SL_profile_clickActivity and SL_profile_searchActivity just before they
     * finish; onResume consumes each one and resets it so it acts only once.
     */
    public static  boolean removeBuddy = false;
    public static boolean addBuddy = false;
    public static boolean searchName = false;
    public static boolean searchEmail = false;
    public static boolean searchCancel = false;
    /**
     * Query text passed from the search screen; onResume replaces an empty string with a single
     * space before searching.
     */
    public static String searchName_str = " ";
    public static String searchEmail_str = " ";

    /**
     * In RS_CHANGE the next user response is taken as the end of an add or remove and triggers a
     * fresh buddy load instead of being drawn.
     */
    int requestState = RS_NORMAL; // normal buddy load or a pending add/remove
    static final int RS_NORMAL = 0;
    static final int RS_CHANGE = 1;

    private class OnFriendsClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
            // Rows hold the User objects given to FriendsViewAdapter, so the cast matches the list
            // contents.
            User u = (User) adapter.getItemAtPosition(position);
            assert u != null;
            // A buddy row opens the user screen with a remove option, a search-result row with an
            // add option.
            switch (friend_state) {
            case FS_SHOW_FRIENDS:
                startChallengeOrRemoveHint(u);
                break;
            case FS_SHOW_SEARCHRESULT:
                startChallengeOrAddHint(u);
                break;
            }
        }
    }

    private class FriendsViewAdapter extends ArrayAdapter<User> {
        public FriendsViewAdapter(Context context, int resource, List<User> objects) {
            super(context, resource, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused and only their name text is replaced, so each row shows
            // just the user's display name.
            View view = convertView;
            if (view == null) {
                view = getLayoutInflater().inflate(CSL_Res.layout_pro_friend_list_item, null);
            }

            User u = getItem(position);
            setUsernameForRow(view, u);
            return view;
        }

        private void setUsernameForRow(View rowView, User u) {
            TextView tv_name = (TextView) rowView.findViewById(CSL_Res.text_name);
            String name = u.getDisplayName();
            tv_name.setText(name);
        }
    }

    /**
     * Builds the friends tab: the list, the empty-list hint (hidden until a response brings an
     * empty list), and the button that toggles between opening search and returning to the buddy
     * list.
     */
    private View initFriendsLayout() {
        View layout = getLayoutInflater().inflate(CSL_Res.layout_pro_friends, null);
        friendsList = (ListView) layout.findViewById(CSL_Res.list_pro_friends);

        friendsList.setOnItemClickListener(new OnFriendsClickListener());
        tv_rs = (TextView) layout.findViewById(CSL_Res.text_pro_friends_rs);
        tv_rs.setVisibility(View.GONE);
        btn_addfriend = (Button) layout.findViewById(CSL_Res.btn_pro_friend);
        btn_addfriend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(friend_state == FS_SHOW_FRIENDS)   // --- go to search friends
                {
                    startActivity(new Intent(SL_profileActivity.this, SL_profile_searchActivity.class));
                    // The label and state switch now, before any result arrives, so the next tap
                    // on this button reloads the buddies and row taps offer adding.
                    btn_addfriend.setText(CSL_Res.str_pro_friendlist);
                    friend_state = FS_SHOW_SEARCHRESULT;
                    return;
                }
                else       // --  get the buddy list
                {
                    // Leaving search results: the buddies are reloaded as a normal load, so the
                    // response is drawn as the list.
                    showProgressIndicator();
                    userController.loadBuddies();
                    requestState = RS_NORMAL;
                    btn_addfriend.setText(CSL_Res.str_pro_addfriend);
                    friend_state = FS_SHOW_FRIENDS; //change friend state;
                }
            }});
        return layout;
    }

    private void clearListViews() {
        // Ensure we're not displaying stale data, in case of a failure, for example
        if (friendsList != null) {
            // A null adapter empties the list until a response sets a new one.
            friendsList.setAdapter(null);
        }
    }

    /**
     * Clears the old rows first, then requests the buddy list; UserUpdateObserver draws it when
     * the response arrives while the friends tab is current.
     */
    private void onTabFriends() {
        clearListViews();
        userController.loadBuddies();
        showProgressIndicator();
    }

    /**
     * Builds the profile tab, creates both request controllers, then snapshots the session user's
     * login and email.
     */
    private View initProfileLayout() {
        View layout = getLayoutInflater().inflate(CSL_Res.layout_pro_file, null);
        curBalance = (TextView)layout.findViewById(CSL_Res.text_pro_balance);
        loginView = (EditText) layout.findViewById(CSL_Res.text_name);
        emailView = (EditText) layout.findViewById(CSL_Res.text_pro_email);
        btn_update = (Button) layout.findViewById(CSL_Res.btn_pro_update);
        btn_back = (Button) layout.findViewById(CSL_Res.btn_sl_back);
        btn_getcoins = (Button)layout.findViewById(CSL_Res.btn_pro_getcoin);

        userController = new UserController(new UserUpdateObserver());
        usersController = new UsersController(new UsersControllerObserver());
        setOldDataToSessionUser();
        btn_getcoins.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The payment page is opened through ACTION_VIEW only for an authenticated
                // session; otherwise the tap does nothing.
                boolean sessionAuth = Session.getCurrentSession().isAuthenticated();
                if (sessionAuth) {
                    String url = Session.getCurrentSession().getPaymentUrl();
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            }});
        btn_update.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Snapshot taken before the session user is changed, so a rejected login or email
                // can be put back.
                setOldDataToSessionUser();
                String login = loginView.getText().toString().trim();
                String email = emailView.getText().toString().trim();
                // Trimmed values are written back so the fields show exactly what is submitted,
                // e.g. " bob " becomes "bob".
                loginView.setText(login);
                emailView.setText(email);
                // The session user is edited in place and then submitted; on failure the observer
                // restores it from oldLogin and oldEmail.
                User user = Session.getCurrentSession().getUser();
                user.setLogin(login);
                user.setEmailAddress(email);
                userController.submitUser();
                showProgressIndicator("Update your profile...");

            }
        });
        btn_back.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                finish();
                System.gc();
            }});
        return layout;
    }

    /**
     * Points the controller at the session user and reloads it; the response fills the login,
     * email and balance fields.
     */
    private void onTabProfile() {
        userController.setUser(Session.getCurrentSession().getUser());
        userController.loadUser();
        showProgressIndicator();
    }

    private View initStatsLayout() {
        View layout = getLayoutInflater().inflate(CSL_Res.layout_pro_stats, null);
        tv_name = (TextView) layout.findViewById(CSL_Res.text_pro_statsname);
        tv_won = (TextView) layout.findViewById(CSL_Res.text_pro_statswon);
        tv_lost = (TextView) layout.findViewById(CSL_Res.text_pro_statslost);
        return layout;
    }

    /**
     * Loads the user's detail record, from which the response handler reads challenges won and
     * lost.
     */
    private void onTabStats() {
        userController.setUser(Session.getCurrentSession().getUser());
        userController.loadUserDetail();
        showProgressIndicator();
    }

    /**
     * Registers tabChanged as the change listener and adds the three tabs under their enum names;
     * each factory builds its view when TabHost first needs that tab's content.
     */
    private void initTabs() {
        tabHost = (TabHost) findViewById(CSL_Res.tb_pro_host);
        tabHost.setup();
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            public void onTabChanged(String tabId) {
                tabChanged();
            }
        });
        initTab(tabHost, Tabs.PROFILE.name(), new TabHost.TabContentFactory() {
            public View createTabContent(String tag) {
                return initProfileLayout();
            }
        }, CSL_Res.str_tab_profile);
        initTab(tabHost, Tabs.STATS.name(), new TabHost.TabContentFactory() {
            public View createTabContent(String tag) {
                return initStatsLayout();
            }
        }, CSL_Res.str_tab_stats);
        initTab(tabHost, Tabs.FRIENDS.name(), new TabHost.TabContentFactory() {
            public View createTabContent(String tag) {
                return initFriendsLayout();
            }
        }, CSL_Res.str_tab_friends);

    }

    /**
     * Reselects the remembered tab and reissues its load request.
     */
    private void restoreTab() {
        if(initialized) {
            tabHost.setCurrentTabByTag(lastTab.name());
            tabChanged();
        }
    }

    /**
     * Maps the current tag back to a Tabs value, starts that tab's load, and remembers it in
     * lastTab.
     */
    private void tabChanged() {
        Tabs currentTab = Tabs.valueOf(tabHost.getCurrentTabTag());
        switch (currentTab) {
            case PROFILE:
                onTabProfile(); break;
            case STATS:
                onTabStats(); break;
            case FRIENDS:
                onTabFriends(); break;
            default:
                throw new IllegalStateException("Unhandled tab tag: " + currentTab.name());
        }
        lastTab = currentTab;
    }

    @Override // Activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(CSL_Res.layout_pro_main);
        try{
            // Any exception while reading or formatting the balance leaves it as an empty string,
            // so the balance text is still built.
            balanceString = formatMoney(Session.getCurrentSession().getBalance());
        }
        catch(Exception e)
        {
            balanceString = "";
        }
        // The formatted balance text is kept in a static field of CScoreLoopManager; the profile
        // response refreshes it later.
        CScoreLoopManager.balance = String.format(getString(CSL_Res.str_newchallenge_balance), balanceString);
        initTabs();
    }

    @Override
    protected void onStart() {
        super.onStart();
        SL_ScreenManager.getScreenManager().pushActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initialized = true;
        // Add and remove exclude each other here; either one sets requestState to RS_CHANGE so its
        // response reloads the buddies instead of being drawn.
        if(removeBuddy)
        {
            showProgressIndicator();
            // The chosen user was stored with setPossibleOpponent by startChallengeOrRemoveHint or
            // startChallengeOrAddHint before the click screen opened.
            userController.setUser(SL_ScoreloopManager.getPossibleOpponent());
            userController.removeAsBuddy();
            requestState = RS_CHANGE;
            removeBuddy = false;
        }
        else if(addBuddy)
        {
            showProgressIndicator();
            userController.setUser(SL_ScoreloopManager.getPossibleOpponent());
            userController.addAsBuddy();
            requestState = RS_CHANGE;
            addBuddy = false;
        }
        // Search results arrive at UsersControllerObserver, not the user observer, and replace the
        // list contents.
        if(searchName)
        {
            // An empty query is sent as a single space.
            if(searchName_str.length() <=0 || searchName_str == null)
                searchName_str = " ";
           showProgressIndicator();
           usersController.searchByLogin(searchName_str);
           searchName = false;
        }
        else if(searchEmail)
        {
            if(searchEmail_str.length() <=0 || searchEmail_str==null)
                searchEmail_str = " ";
            showProgressIndicator();
            usersController.searchByEmail(searchEmail_str);
            searchEmail = false;
        }
        else if(searchCancel)
        {
            // Back from search without searching returns to buddy mode; the try ignores any
            // exception from setText, such as when the friends tab was never built and
            // btn_addfriend is still null.
            requestState = RS_NORMAL;
            try{
           btn_addfriend.setText(CSL_Res.str_pro_btn_add);
            }
            catch(Exception e)
            {

            }
            friend_state = FS_SHOW_FRIENDS;
            searchCancel = false;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        return super.onKeyDown(keyCode, msg);
    }
    @Override
    public void onDestroy(){
        System.gc();
        super.onDestroy();
    }

    /**
     * Reverts the session user to the snapshot; used by every failure callback of
     * UserUpdateObserver.
     */
    private void setSessionUserToOldData() {
        User user = Session.getCurrentSession().getUser();
        user.setLogin(oldLogin);
        user.setEmailAddress(oldEmail);
    }

    /**
     * Refills the edit fields from the session user, after a revert or a successful load.
     */
    private void setTextsToSessionUser() {
        User user = Session.getCurrentSession().getUser();
        loginView.setText(user.getLogin());
        emailView.setText(user.getEmailAddress());
    }

    /**
     * Copies the session user's current login and email into oldLogin and oldEmail.
     */
    private void setOldDataToSessionUser() {
        User user = Session.getCurrentSession().getUser();
        oldLogin = user.getLogin();
        oldEmail = user.getEmailAddress();
    }

    /**
     * Stores u where onResume later reads it back for the add or remove, and opens the user screen
     * with extra btn=1 so it offers removal.
     */
    public void startChallengeOrRemoveHint(User u)
    {
        SL_ScoreloopManager.setPossibleOpponent(u);
        Intent i = new Intent(this, SL_profile_clickActivity.class);
        i.putExtra("btn", 1);
        context.startActivity(i);
    }
    /**
     * Same as above with btn=2, so the user screen offers adding.
     */
    public void startChallengeOrAddHint(User u)
    {
        SL_ScoreloopManager.setPossibleOpponent(u);
        Intent i = new Intent(this, SL_profile_clickActivity.class);
        i.putExtra("btn", 2);
        context.startActivity(i);
    }

    /**
     * Handles every UserController response: each failure restores the session user and the
     * fields, and a success is drawn according to the tab current at that moment.
     */
    private class UserUpdateObserver extends SL_BaseActivity.UserGenericObserver {

        @Override
        public void onEmailAlreadyTaken(UserController controller) {
            super.onEmailAlreadyTaken(controller);
            setSessionUserToOldData();
            setTextsToSessionUser();
        }

        @Override
        public void onEmailInvalidFormat(UserController controller) {
            super.onEmailInvalidFormat(controller);
            setSessionUserToOldData();
            setTextsToSessionUser();
        }

        @Override
        public void onUsernameAlreadyTaken(UserController controller) {
            super.onUsernameAlreadyTaken(controller);
            setSessionUserToOldData();
            setTextsToSessionUser();
        }

        @Override
        public void requestControllerDidFail(RequestController requestController, Exception exception) {
            super.requestControllerDidFail(requestController, exception);
            setSessionUserToOldData();
            setTextsToSessionUser();
        }

        @Override
        public void requestControllerDidReceiveResponse(RequestController requestController) {
            super.requestControllerDidReceiveResponse(requestController);
            // The response is dispatched by the visible tab, not by which request produced it.
            Tabs currentTab = Tabs.valueOf(tabHost.getCurrentTabTag());
            if(currentTab == Tabs.STATS)
            {
                User u = Session.getCurrentSession().getUser();
                // getDetail holds the data fetched by loadUserDetail in onTabStats.
                int w = u.getDetail().getChallengesWon();
                int l = u.getDetail().getChallengesLost();
                String n = u.getDisplayName();
                tv_name.setText(n);
                tv_won.setText(String.valueOf(w));
                tv_lost.setText(String.valueOf(l));
            }
            else if(currentTab == Tabs.PROFILE)
            {
                setTextsToSessionUser();
                // This local balanceString shadows the field; the label and the static copy both
                // get the fresh value.
                String balanceString = formatMoney(Session.getCurrentSession().getBalance());
                String balanceText = String.format(getString(CSL_Res.str_newchallenge_balance), balanceString);
                CScoreLoopManager.balance = balanceText;
                curBalance.setText(balanceText);
            }
            else if(currentTab == Tabs.FRIENDS)
            {
                if(requestState == RS_NORMAL)
                {
                clearListViews();
                User u = Session.getCurrentSession().getUser();
                // An empty buddy list hides the list and shows the hint text instead.
                List<User> lt = u.getBuddyUsers();

                //Show there is no one in your friend list
                if(lt.size() <= 0)
                {
                    tv_rs.setVisibility(View.VISIBLE);
                    tv_rs.setText(CSL_Res.str_pro_rs);
                    friendsList.setVisibility(View.GONE);
                }
                else
                {
                    //show user buddies
                    tv_rs.setVisibility(View.GONE);
                    friendsList.setVisibility(View.VISIBLE);
                    FriendsViewAdapter fAdapter = new FriendsViewAdapter(SL_profileActivity.this, CSL_Res.layout_pro_friend_list_item, lt);
                    friendsList.setAdapter(fAdapter);
                }
                }
                else if(requestState == RS_CHANGE)
                {
                    Session.getCurrentSession().getUser().getBuddyUsers();
                    // After an add or remove, onTabFriends asks for the buddies again, and
                    // requestState goes back to RS_NORMAL so that response is drawn as the list.
                    userController.setUser(Session.getCurrentSession().getUser());
                    onTabFriends();
                    requestState = RS_NORMAL;
                    btn_addfriend.setText(CSL_Res.str_pro_addfriend);
                    friend_state = FS_SHOW_FRIENDS;
                }
            }
        }
    }

    /**
     * Receives search results from usersController; a failure only hides the progress indicator
     * and leaves the list as it was.
     */
    public class UsersControllerObserver implements RequestControllerObserver {

        @Override
        public void requestControllerDidFail(RequestController requestController, Exception exception) {
            hideProgressIndicator();
        }

        @Override
        public void requestControllerDidReceiveResponse(RequestController requestController) {
            hideProgressIndicator();
            clearListViews();

            // Results from searchByLogin or searchByEmail; an empty result shows the same hint
            // text as an empty buddy list.
            List<User> lt = usersController.getUsers();
            //Show there is no one your friend list
            if(lt.size() <= 0)
            {
                tv_rs.setVisibility(View.VISIBLE);
                tv_rs.setText(CSL_Res.str_pro_rs);
                friendsList.setVisibility(View.GONE);
            }
            else
            {
                //show user buddies
                tv_rs.setVisibility(View.GONE);
                friendsList.setVisibility(View.VISIBLE);
                FriendsViewAdapter fAdapter = new FriendsViewAdapter(SL_profileActivity.this, CSL_Res.layout_pro_friend_list_item, lt);
                friendsList.setAdapter(fAdapter);
            }
        }


    }
}
