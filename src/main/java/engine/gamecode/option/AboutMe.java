/*
 * Shows an about screen without a title bar and fills its version label from CDisplay.vName. One
 * button closes the screen. The other closes it and opens a web page through an ACTION_VIEW
 * intent, which the system hands to a browser.
 */
package engine.gamecode.option;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import engine.frame.info.CDisplay;

import peldelin.farmbubble.lite.chs.R;

public class AboutMe extends Activity
{
	Context	context	= this;
	Button aConfirmButton[] = new Button[2];
	TextView verText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// While this screen is in front, the volume keys change the music stream.
		setVolumeControlStream(AudioManager.STREAM_MUSIC); 
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.option_aboutme);
		
		aConfirmButton[0] = (Button) findViewById(R.id.aboutbtn_exit);
		aConfirmButton[1] = (Button) findViewById(R.id.aboutbtn_more);
		verText= (TextView)findViewById(R.id.aboutus_version);
		verText.setText(CDisplay.vName);
		aConfirmButton[0].setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});	
		
		aConfirmButton[1].setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				// finish only marks the activity to close, so startActivity still runs from this
				// context afterwards and the browser opens on top.
				finish();
				Uri uri= Uri.parse("http://www.developer.example/mobile.aspx");
				Intent intent= new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		return super.onKeyDown(keyCode, msg);
	}
}
