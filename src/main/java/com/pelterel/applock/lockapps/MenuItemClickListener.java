package com.pelterel.applock.lockapps;

import android.support.v7.widget.fr;
import android.view.MenuItem;

class MenuItemClickListener implements fr {
    final AppListActivity activity;

    MenuItemClickListener(AppListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean a(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.action_share:
                activity.shareApp();
                break;
            case R.id.action_good:
                activity.showAlertDialog();
                break;
        }
        return true;
    }
}
