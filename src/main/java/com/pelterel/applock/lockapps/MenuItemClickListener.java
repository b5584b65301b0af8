/*
 * Routes toolbar menu taps on the app list: the share item calls shareApp and the action_good item
 * shows the activity's alert dialog.
 */
package com.pelterel.applock.lockapps;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

class MenuItemClickListener implements Toolbar.OnMenuItemClickListener {
    final AppListActivity activity;

    MenuItemClickListener(AppListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.action_share:
                activity.shareApp();
                break;
            case R.id.action_good:
                activity.showAlertDialog();
                break;
        }
        // Returns true for every item, including ids matched by no case, so the tap always counts
        // as handled.
        return true;
    }
}
