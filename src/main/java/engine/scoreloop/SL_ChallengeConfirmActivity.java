/*
 * Lets the player answer a received challenge. onStart takes the current challenge from
 * SL_ScoreloopManager, shows who sent it, and asks a UserController for the sender's won and lost
 * counts. The accept and reject buttons pass the challenge to a ChallengeController. Both
 * controllers report back through inner observers, which hide the progress indicator shown with
 * each request. When the challenge comes back accepted, the game starts in the challenge's mode,
 * and this screen clears the screen stack and closes itself. The challenge field is filled in
 * onStart, so the button handlers rely on onStart having run before any click.
 */
package engine.scoreloop;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mobclick.android.MobclickAgent;
import com.scoreloop.client.android.core.controller.ChallengeController;
import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.UserController;
import com.scoreloop.client.android.core.model.Challenge;

import peldelin.farmbubble.lite.chs.main;

public class SL_ChallengeConfirmActivity extends SL_BaseActivity {

    private Button  acceptButton;
    private Button  rejectButton;

    /**
     * Challenge being answered; assigned in onStart from SL_ScoreloopManager and read by the
     * accept and reject handlers at click time.
     */
    private Challenge challenge;
    
   

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(CSL_Res.layout_challenge_confirm);

        acceptButton = (Button) findViewById(CSL_Res.btn_accept);
        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click builds its own controller and observer; the outcome arrives later in
                // ChallengeUpdateObserver, not here.
                ChallengeController controller = new ChallengeController(new ChallengeUpdateObserver());
                controller.setChallenge(challenge);
                int mode = challenge.getMode();
                // Mode 0 is logged as AcceptChallenge0 and every other mode as AcceptChallenge1,
                // so a mode of 2 would also count as AcceptChallenge1.
                if (mode == 0)
                {
                    MobclickAgent.onEvent(main.context, "AcceptChallenge0");
                }else
                {
                	MobclickAgent.onEvent(main.context, "AcceptChallenge1");
                }
                controller.acceptChallenge();
                showProgressIndicator("You will accept this challenge...");
            }
        });

        rejectButton = (Button) findViewById(CSL_Res.btn_reject);
        rejectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChallengeController controller = new ChallengeController(new ChallengeUpdateObserver());
                controller.setChallenge(challenge);
                controller.rejectChallenge();
                showProgressIndicator("You will reject this challenge...");
            }
        });
        
        
        
        Button backButton = (Button) findViewById(CSL_Res.btn_sl_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	SL_ChallengeConfirmActivity.this.finish();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered with the screen manager so that an accepted challenge can later pop every
        // other tracked activity while keeping this one.
        SL_ScreenManager.getScreenManager().pushActivity(this);

        challenge = SL_ScoreloopManager.getCurrentChallenge();

        challenge.getContenderScore();

        String challengerInfo = String.format(getString(CSL_Res.str_challenge_confirm_format), challenge.getContender().getLogin());

        TextView fromUserText = (TextView) findViewById(CSL_Res.text_challenge_info);
        fromUserText.setText(challengerInfo);

        if (!challenge.isAssigned()) {
            // Open challenge, nothing to do here.
            rejectButton.setVisibility(View.GONE);
        }

        // Load the contender's details and display them
        UserController userController = new UserController(new UserDetailObserver());
        userController.setUser(challenge.getContender());
        userController.loadUserDetail();
        
        // Hidden again by UserDetailObserver once the contender's details arrive.
        showProgressIndicator("Loading opponent info...");
    }

    @Override
    public void onDestroy() {
        System.gc();
        super.onDestroy();
    }

    private class UserDetailObserver extends UserGenericObserver {

        @Override
        public void requestControllerDidReceiveResponse(final RequestController requestController) {
            hideProgressIndicator();

            // Fills the opponent line with the contender's challenges won, then lost, as the
            // format's two values; for example, 12 won and 3 lost give 12 and 3 in that order.
            String opponentInfo = String.format(getString(CSL_Res.str_challenge_opponet_format),
                    ((UserController) requestController).getUser().getDetail().getChallengesWon(), 
                    ((UserController) requestController).getUser().getDetail().getChallengesLost());
    
            TextView opponentInfoText = (TextView) findViewById(CSL_Res.text_opponent_info);
            opponentInfoText.setText(opponentInfo);
            

        }

       
    }

    private class ChallengeUpdateObserver extends ChallengeGenericObserver {
        @Override
        public void requestControllerDidReceiveResponse(final RequestController aRequestController) {
            hideProgressIndicator();

            // Reads the challenge held by SL_ScoreloopManager, which onStart also stored in the
            // field. Only an accepted result starts the game, so after a reject the screen stays
            // open with just the progress indicator gone.
            if (SL_ScoreloopManager.getCurrentChallenge().isAccepted()) {
                final int mode = SL_ScoreloopManager.getCurrentChallenge().getMode();
                // The game is started first, then the screen stack is trimmed, and finish removes
                // this screen as well.
                CScoreLoopManager.StartGameForChallenge(mode);
                // Popup any activity that may have been launch below this activity
                SL_ScreenManager.getScreenManager().popAllActivityExceptOne(SL_ChallengeConfirmActivity.this);
                // And we no longer need this activity...
                SL_ChallengeConfirmActivity.this.finish();
            }

        }

        @Override
        public void requestControllerDidFail(final RequestController aRequestController, final Exception anException) {
            hideProgressIndicator();
            // Both buttons are hidden on every failure, cancellation included, so the request
            // cannot be sent again from this screen.
            rejectButton.setVisibility(View.GONE);
            acceptButton.setVisibility(View.GONE);
            
            // A cancelled request ends silently; any other failure shows the network error dialog.
            if (isRequestCancellation(anException)) {
            	return;
            }
            showDialog(DIALOG_ERROR_NETWORK);
        }
    }
   
   
}
