/*
 * Lets the player connect up to three social providers and post one text to those whose receive
 * box is ticked. onCreate builds one Network per provider. Each Network watches its own connect
 * requests and sets its two boxes. The post button gathers the ticked providers into a fresh
 * MessageController, and MessagePostObserver reads the per-provider results back from that same
 * controller. The progress indicator is shown when a request starts and hidden by whichever
 * callback ends it.
 */
package engine.scoreloop;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.scoreloop.client.android.core.controller.MessageController;
import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.RequestControllerObserver;
import com.scoreloop.client.android.core.controller.SocialProviderController;
import com.scoreloop.client.android.core.controller.SocialProviderControllerObserver;
import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.model.SocialProvider;

/**
 * Posts a message to the social networks the player is connected to and has ticked to receive it.
 */
public class SL_MessagePostActivity extends SL_BaseActivity
{
	/**
	 * One social network: its connect and receive boxes and its status strings.
	 */
	private class Network implements SocialProviderControllerObserver
	{
		final SocialProvider provider;
		final CheckBox conn;
		final CheckBox receive;
		/**
		 * String resource ids for the status text after a post succeeds, or after a connect or
		 * post fails, is cancelled or is given rejected credentials.
		 */
		final int ok, failed, cancelled, invalid;

		/**
		 * Must run after setContentView, because findViewById looks the boxes up in the inflated
		 * layout. The starting box state depends on whether the session's user is already
		 * connected.
		 */
		Network(String aIdentifier, int aConn, int aReceive, int aOk, int aFailed, int aCancelled, int aInvalid)
		{
			provider = SocialProvider.getSocialProviderForIdentifier(aIdentifier);
			conn = (CheckBox) findViewById(aConn);
			receive = (CheckBox) findViewById(aReceive);
			ok = aOk;
			failed = aFailed;
			cancelled = aCancelled;
			invalid = aInvalid;
			setConnected(provider.isUserConnected(Session.getCurrentSession().getUser()));
			conn.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// The Network itself observes the connect request, so whichever of its four
					// callbacks fires hides the progress indicator again and sets the boxes.
					new SocialProviderController(Network.this).connect(provider);
					showProgressIndicator();
				}
			});
		}

		/**
		 * A connected provider can't be connected again, so its connect box is locked ticked.
		 * Receive is usable only while connected, and is then ticked by default.
		 */
		void setConnected(boolean bConnected)
		{
			conn.setChecked(bConnected);
			conn.setEnabled(!bConnected);
			receive.setEnabled(bConnected);
			receive.setChecked(bConnected);
		}

		/**
		 * Every refused connect leaves the provider disconnected and shows the status string the
		 * caller chose.
		 */
		void refused(int aStatus)
		{
			hideProgressIndicator();
			setConnected(false);
			statusView.setText(aStatus);
		}

		@Override
		public void socialProviderControllerDidSucceed(SocialProviderController aController)
		{
			hideProgressIndicator();
			setConnected(true);
		}

		@Override
		public void socialProviderControllerDidFail(SocialProviderController aController, Throwable anError)
		{
			refused(failed);
		}

		@Override
		public void socialProviderControllerDidCancel(SocialProviderController aController)
		{
			refused(cancelled);
		}

		@Override
		public void socialProviderControllerDidEnterInvalidCredentials(SocialProviderController aController)
		{
			refused(invalid);
		}
	}

	private Network[] networks;
	private TextView statusView;
	private MessageController messageController;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(CSL_Res.layout_msg_post);

		statusView = (TextView) findViewById(CSL_Res.text_post_status);
		networks = new Network[] {
				new Network(SocialProvider.FACEBOOK_IDENTIFIER, CSL_Res.cb_fb_conn, CSL_Res.cb_fb_receive, CSL_Res.str_fb_ok, CSL_Res.str_fb_failed, CSL_Res.str_fb_cancel, CSL_Res.str_fb_invalid),
				new Network(SocialProvider.TWITTER_IDENTIFIER, CSL_Res.cb_tt_conn, CSL_Res.cb_tt_recevie, CSL_Res.str_tt_ok, CSL_Res.str_tt_failed, CSL_Res.str_tt_cancel, CSL_Res.str_tt_invalid),
				new Network(SocialProvider.MYSPACE_IDENTIFIER, CSL_Res.cb_ms_conn, CSL_Res.cb_ms_recevie, CSL_Res.str_ms_ok, CSL_Res.str_ms_failed, CSL_Res.str_ms_cancel, CSL_Res.str_ms_invalid) };

		final EditText messageView = (EditText) findViewById(CSL_Res.edit_msg);
		findViewById(CSL_Res.btn_msg_post).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// A new controller is made on each click. The response observer calls isPostedTo
				// on this field, so it must still hold the controller that posted.
				messageController = new MessageController(new MessagePostObserver());
				messageController.setText(messageView.getText().toString());
				for(Network n : networks)
				{
					// Only providers ticked at click time are added; with none ticked, postMessage
					// is still called with no receivers.
					if(n.receive.isChecked())
						messageController.addReceiver(n.provider);
				}
				messageController.postMessage();
				showProgressIndicator();
			}
		});
	}

	private class MessagePostObserver implements RequestControllerObserver
	{
		@Override
		public void requestControllerDidReceiveResponse(RequestController aRequestController)
		{
			hideProgressIndicator();
			// One heading line plus one line per ticked provider, so two ticked boxes give three
			// lines. The boxes are read again when the reply arrives, so ticking or unticking one
			// during the request changes which lines appear.
			final StringBuilder status = new StringBuilder(getString(CSL_Res.str_msg_post));
			for(Network n : networks)
			{
				if(n.receive.isChecked())
					status.append('\n').append(getString(messageController.isPostedTo(n.provider) ? n.ok : n.failed));
			}
			statusView.setText(status);
		}

		@Override
		public void requestControllerDidFail(RequestController aRequestController, Exception anException)
		{
			hideProgressIndicator();
			statusView.setText(CSL_Res.str_msg_post_fail);
		}
	}
}
