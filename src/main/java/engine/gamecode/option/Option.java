/*
 * Builds a settings screen in code with three check boxes, for music, sound effects and vibration,
 * and a back item that closes the screen. Each box is read from main.save and written back to it
 * as an open or closed switch value. Changes are saved as soon as a box is toggled, in its change
 * listener. Leaving through the back item or the back key calls exitOption before the activity
 * closes.
 */
package engine.gamecode.option;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.view.KeyEvent;
import android.view.WindowManager;

import engine.data.CData;

import peldelin.farmbubble.lite.chs.R;
import peldelin.farmbubble.lite.chs.main;

public class Option extends PreferenceActivity
{
	/**
	 * Kept as fields so that each change listener can read its own box's current state.
	 */
	CheckBoxPreference cbp_soundbg, cbp_soundsfx, cbp_vibrate;
	Preference resume_item;
	Context	context	= this; 
	
	OnPreferenceClickListener onPreferenceClickListener1;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setVolumeControlStream(AudioManager.STREAM_MUSIC); 
		
	
		
		// Must exist before createPreferenceHierarchy runs, because that method attaches it to
		// resume_item; created later, the back item would get no listener and its clicks would do
		// nothing.
		onPreferenceClickListener1= new CheckPreferenceClickListener();
		setPreferenceScreen(createPreferenceHierarchy());
		
	}
	 private PreferenceScreen createPreferenceHierarchy() 
	 {
	        // Root
			PreferenceCategory inlinePrefCat;
	        PreferenceScreen root = getPreferenceManager().createPreferenceScreen(this);
	        // Inline preferences
	        inlinePrefCat = new PreferenceCategory(this);
	        inlinePrefCat.setTitle(R.string.option_option);
	        root.addPreference(inlinePrefCat);

	        cbp_soundbg= new CheckBoxPreference(this);
	        cbp_soundbg.setKey("toggle_preference1");
	        cbp_soundbg.setTitle(R.string.option_music);
	        cbp_soundbg.setSummary(R.string.option_musiccontent);
	        inlinePrefCat.addPreference(cbp_soundbg);
	        
	        // a stored value of 101 means the switch is on
	        if(main.save.getData("soundbgswitch", 0) == CData.SWITCH_OPEN)
	        	cbp_soundbg.setChecked(true);
	        else
	        	cbp_soundbg.setChecked(false);
	        // The value to store is the opposite of the box's current state, and newValue is
	        // ignored. Returning true lets the check box accept the toggle.
	        cbp_soundbg.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener()
	        {       
	        	public boolean onPreferenceChange(Preference pref, Object newValue)
	            {
	        		// isChecked() still holds the state before the change
	        		if(cbp_soundbg.isChecked())
	            		main.save.updateData("soundbgswitch", CData.SWITCH_CLOSE);
	            	else
	            		main.save.updateData("soundbgswitch", CData.SWITCH_OPEN);        		
          		return true;
	            }        	
	        });
	        
	        cbp_soundsfx= new CheckBoxPreference(this);
	        cbp_soundsfx.setKey("toggle_preference1");
	        cbp_soundsfx.setTitle(R.string.option_sound);
	        cbp_soundsfx.setSummary(R.string.option_soundcontent);
	        inlinePrefCat.addPreference(cbp_soundsfx);
	        // The default 0 is used when nothing is stored yet, so the box shows checked only when
	        // the saved value equals SWITCH_OPEN.
	        if(main.save.getData("soundswitch", 0) == CData.SWITCH_OPEN)
	        	cbp_soundsfx.setChecked(true);
	        else
	        	cbp_soundsfx.setChecked(false);
	        cbp_soundsfx.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener()
	        {       
	        	public boolean onPreferenceChange(Preference pref, Object newValue)
	            {
	        		// Stores the inverse of the state before the click, the same way the music
	        		// listener does.
	        		if(cbp_soundsfx.isChecked())
	            		main.save.updateData("soundswitch", CData.SWITCH_CLOSE);
	            	else
	            		main.save.updateData("soundswitch", CData.SWITCH_OPEN);        		
	            	return true;
	            }        	
	        });

	        
	        cbp_vibrate= new CheckBoxPreference(this);
	        cbp_vibrate.setKey("toggle_preference2");
	        cbp_vibrate.setTitle(R.string.option_vibrate);
	        cbp_vibrate.setSummary(R.string.option_vibratecontent);
	        inlinePrefCat.addPreference(cbp_vibrate);
	        // Vibration follows the same read-then-invert pattern, under the vibratorswitch key.
	        if(main.save.getData("vibratorswitch", 0) == CData.SWITCH_OPEN)
	        	cbp_vibrate.setChecked(true);
	        else
	        	cbp_vibrate.setChecked(false);
	        cbp_vibrate.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener()
	        {       
	        	public boolean onPreferenceChange(Preference pref, Object newValue)
	            {
	            	if(cbp_vibrate.isChecked())
	            		main.save.updateData("vibratorswitch", CData.SWITCH_CLOSE);
	            	else
	            		main.save.updateData("vibratorswitch", CData.SWITCH_OPEN);
	            		return true;
	            }        	
	        });
	        
	        // Dialog category
	        PreferenceCategory dialogBasedPrefCat3 = new PreferenceCategory(this);
	        // An untitled category sets the back item apart from the switches.
	        dialogBasedPrefCat3.setTitle("");
	        root.addPreference(dialogBasedPrefCat3);

	        resume_item= new Preference(this);
	        resume_item.setTitle(R.string.public_back);
	        resume_item.setKey("preference1");
	        resume_item.setOnPreferenceClickListener(onPreferenceClickListener1);
	        dialogBasedPrefCat3.addPreference(resume_item);	        
	        return root;
	 }
	 class CheckPreferenceClickListener implements OnPreferenceClickListener 
	 {
	        public boolean onPreferenceClick(Preference pref) 
	        {
	        	// Only the back item closes the screen; returning true reports any click as
	        	// handled.
	        	if(pref == resume_item)
		        {
		        	exitOption();
		        	// Requests garbage collection three times before closing; each call is only a
		        	// hint to the VM.
		        	System.gc();
					System.gc();
					System.gc();
		        	finish();
		        }     	
	            return true;
	        }
	  }
	 
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg)
	{
		 switch(keyCode)
		 {
	 		case KeyEvent.KEYCODE_BACK:
	 		{
	 			// The back key is not consumed. After these calls, super.onKeyDown still runs the
	 			// default back action, which closes the activity. This path calls gc before
	 			// exitOption, the reverse of the back-item order.
	 			System.gc();
				System.gc();
				System.gc();
		 		exitOption();
	 		}
	 		break;
		 }
		 return super.onKeyDown(keyCode, msg);
	}
	
	/**
	 * An empty hook called on both exit paths; work placed here runs before the activity finishes.
	 */
	public void exitOption()
	{		
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();	
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}
 
}
