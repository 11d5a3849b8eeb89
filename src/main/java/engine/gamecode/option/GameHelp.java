/*
 * A help screen with no title bar. It shows the version name from CDisplay.vName and closes when
 * its exit button is pressed, while the volume keys control the music stream.
 */
package engine.gamecode.option;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import engine.frame.info.CDisplay;

import peldelin.farmbubble.lite.chs.R;

public class GameHelp extends Activity
{
	TextView verText;
	Context	context	= this;
	Button pBack;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setVolumeControlStream(AudioManager.STREAM_MUSIC); 
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.option_gamehelp);
		verText= (TextView)findViewById(R.id.help_version);
		verText.setText(CDisplay.vName);
		pBack= (Button) findViewById(R.id.helpbtn_exit);
		pBack.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		// Passes every key through unchanged, so the hardware back key closes the screen in the
		// usual way.
		return super.onKeyDown(keyCode, msg);
	}
}
