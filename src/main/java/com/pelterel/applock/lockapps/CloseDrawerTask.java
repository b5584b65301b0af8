/*
 * Runs on the Timer's thread and only sends message 1 to handler, moving the drawer work onto the
 * handler's thread.
 */
package com.pelterel.applock.lockapps;

import android.os.Handler;

import java.util.TimerTask;

class CloseDrawerTask extends TimerTask {
    final NavigationListener owner;
    final Handler handler;

    CloseDrawerTask(NavigationListener owner, Handler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.sendEmptyMessage(1);
    }
}
