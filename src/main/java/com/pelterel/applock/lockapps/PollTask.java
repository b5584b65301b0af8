package com.pelterel.applock.lockapps;

import android.os.Handler;

import java.util.TimerTask;

class PollTask extends TimerTask {
    final NavigationListener owner;
    final Handler handler;

    PollTask(NavigationListener owner, Handler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.sendEmptyMessage(1);
    }
}
