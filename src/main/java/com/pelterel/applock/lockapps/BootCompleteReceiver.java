package com.pelterel.applock.lockapps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * This class allows for the background locker service to be restarted again when the phone is
 * rebooted
 */
public class BootCompleteReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Any failure to start the service is swallowed so the broadcast still completes.
        try{
            Intent inew = new Intent(context, AppLockerService.class);
            context.startService(inew);
        }catch (Exception e) {}
    }
}
