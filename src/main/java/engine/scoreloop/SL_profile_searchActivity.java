/*
 * Collects a search query for the friends tab. Each search button copies the typed text into
 * SL_profileActivity's static name or email query, sets the matching flag and finishes, so that
 * activity's onResume runs the search. Pressing back instead sets searchCancel, which returns the
 * friends tab to buddy mode.
 */
package engine.scoreloop;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class SL_profile_searchActivity extends SL_BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(CSL_Res.layout_pro_search);
        final TextView tv_input = (TextView)findViewById(CSL_Res.text_pro_search);
        Button bsn = (Button)findViewById(CSL_Res.btn_pro_search_name);
        Button bse = (Button)findViewById(CSL_Res.btn_pro_search_email);
        bsn.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                SL_profileActivity.searchName = true;
                // The text is stored as typed, without trimming; the profile activity turns an
                // empty string into a single space.
                SL_profileActivity.searchName_str = tv_input.getText().toString();
                finish();
            }});
        bse.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                SL_profileActivity.searchEmail = true;
                SL_profileActivity.searchEmail_str = tv_input.getText().toString();
                finish();
            }});

    }
    @Override
    public void onStart(){
        super.onStart();
        SL_ScreenManager.getScreenManager().pushActivity(this);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent e)
    {
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            // Only the flag is set here; the key is still passed on to super.onKeyDown.
            SL_profileActivity.searchCancel = true;
        }
        return super.onKeyDown(keyCode, e);

    }
}
