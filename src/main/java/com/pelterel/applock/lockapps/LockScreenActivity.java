/*
 * Base activity for lock screens that closes itself when the screen turns off or when a
 * system-dialog broadcast names the home key or dream reason, and sends an analytics screen view
 * on every resume. The receiver is created with the activity, registered in onCreate for four
 * broadcast actions and unregistered in onDestroy, so each registration has one matching removal.
 */
package com.pelterel.applock.lockapps;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.pelterel.applock.lockapps.util.AppLog;
import com.google.android.gms.analytics.HitBuilders;

public class LockScreenActivity extends android.support.v7.app.AppCompatActivity {
	private BroadcastReceiver screenReceiver;
    protected com.google.android.gms.analytics.Tracker tracker;

    public LockScreenActivity() {
        // The receiver keeps this activity so it can call finish on it.
        screenReceiver = new ScreenStateReceiver(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        // tracker must be set here because onResume uses it.
        tracker = application.getTracker();

        AppLog.log("-----------", "1111111111111111111111");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);

        //屏幕状态监听器注册
        registerReceiver(screenReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        /** 解除屏幕广播监听 */
        super.onDestroy();
        unregisterReceiver(screenReceiver);
    }
    
    @Override
	protected void onResume() {
		super.onResume();
		tracker.setScreenName("Screen:" + this.getClass().getName());
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}
}
