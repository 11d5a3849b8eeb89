/*
 * Shows options for one user chosen in the profile screen: the intent extra "btn" is 1 for a buddy
 * (remove) and 2 for a search result (add). The challenge button opens a direct challenge. The
 * other button sets SL_profileActivity's matching static flag and finishes, and that activity's
 * onResume then performs the request. With any other extra value the label stays unchanged and the
 * button only closes the screen.
 */
package engine.scoreloop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class SL_profile_clickActivity extends SL_BaseActivity {

    int addOrRemove = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(CSL_Res.layout_profile);
        addOrRemove = getIntent().getIntExtra("btn", 0);
        Button bc = (Button)findViewById(CSL_Res.btn_profile_click_challenge);
        Button br = (Button)findViewById(CSL_Res.btn_pro_click_remove);
        if(addOrRemove == 1)
            br.setText(CSL_Res.str_pro_btn_remove);
        else if(addOrRemove == 2)
            br.setText(CSL_Res.str_pro_btn_add);

        bc.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                startActivity(new Intent(SL_profile_clickActivity.this, SL_ChallengeDirectActivity.class));
            }});
        br.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                if(addOrRemove == 1)
                    SL_profileActivity.removeBuddy = true;
                else if(addOrRemove == 2)
                    SL_profileActivity.addBuddy = true;
                finish();
            }});
    }
    @Override
    public void onStart(){
        super.onStart();
        SL_ScreenManager.getScreenManager().pushActivity(this);
    }
}
