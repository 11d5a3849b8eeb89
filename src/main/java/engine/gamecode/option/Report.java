/*
 * A feedback screen with three buttons. One opens a chooser to send a plain-text bug report email
 * to a fixed support address with a preset subject. One closes the screen. One opens the app's
 * store search page through an ACTION_VIEW intent.
 */
package engine.gamecode.option;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import peldelin.farmbubble.lite.chs.R;

public class Report  extends Activity
{
	Button btn_email, btn_back, btn_market;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.option_report);
		
		btn_email= (Button) this.findViewById(R.id.btn_email);
		btn_back= (Button) this.findViewById(R.id.btn_back);
		btn_market= (Button) this.findViewById(R.id.btn_market);
		
		btn_email.setOnClickListener(new android.view.View.OnClickListener() {
			
			public void onClick(View v) {
				// ACTION_SEND with a String array in EXTRA_EMAIL pre-fills the recipient. The
				// chooser lists every app that accepts text/plain and appears even when a default
				// is set.
				Intent it=new Intent(android.content.Intent.ACTION_SEND);
				String[] tos={"support@developer.example"};
			    String emailTitle = "Bug Report";
			    it.putExtra(android.content.Intent.EXTRA_EMAIL, tos);
			    it.putExtra(android.content.Intent.EXTRA_SUBJECT, emailTitle);
			    it.setType("text/plain");

				Report.this.startActivity(Intent.createChooser(it, "Choose Email Client"));

			
			}
		});
		
		
		
		
		btn_back.setOnClickListener(new android.view.View.OnClickListener() {
			
			public void onClick(View v) {
				Report.this.finish();
			}
		});
		
		btn_market.setOnClickListener(new android.view.View.OnClickListener() {	
			public void onClick(View v) {
				// Unlike the link on the about screen, this one does not finish the activity, so
				// pressing back returns here.
				Uri uri= Uri.parse("http://market.android.com/search?q=pname:peldelin.farmbubble.lite.en");
				Intent intent= new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);			
			}
		});
		
	}

}
