/*
 * On any message, whatever its what or data, closes all drawers of owner's drawer layout.
 */
package com.pelterel.applock.lockapps;

import android.os.Handler;
import android.os.Message;

class CloseDrawerHandler extends Handler {
    final NavigationListener owner;

    CloseDrawerHandler(NavigationListener owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.drawer.closeDrawers();
    }
}
