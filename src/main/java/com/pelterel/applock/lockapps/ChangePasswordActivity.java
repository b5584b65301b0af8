/*
 * Screen where a new unlock pattern is drawn. firstPattern is kept on the activity, and
 * ChangePasswordPatternListener and ChangePasswordClearListener are built with it. The FROM_SOURCE
 * extra decides whether a back button is offered.
 */
package com.pelterel.applock.lockapps;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.pelterel.applock.lockapps.util.AppLog;
import com.eftimoff.patternview.PatternView;

/**
 * Displays the screen where a new unlock pattern is drawn
 */
public class ChangePasswordActivity extends LockScreenActivity{
    String firstPattern;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_password);
        // Starts empty on every create.
        firstPattern = "";
        ImageButton moreButton = (ImageButton) findViewById(R.id.more_activity);
        // Alpha 0 makes the more button's background invisible.
        moreButton.getBackground().setAlpha(0);
        PatternView patternView = (PatternView) findViewById(R.id.patternView);
        patternView.setOnPatternDetectedListener(new ChangePasswordPatternListener(this, patternView));
        patternView.setOnPatternStartListener(new ChangePasswordClearListener(this));
        ImageButton back = (ImageButton) findViewById(R.id.back_activity_cp);
        String fs = getIntent().getStringExtra("FROM_SOURCE");
        // FROM_SOURCE must be present, or this call fails on null; "index" hides back, and any
        // other value, such as "applist", shows it with a cancel listener.
        if(fs.equals("index")){
            back.setVisibility(View.INVISIBLE);
        }else {
            back.setVisibility(View.VISIBLE);
            back.setOnClickListener(new ChangePasswordCancelListener(this));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLog.log("ChangePasswordActivity", "-------------------------------");
    }
}
