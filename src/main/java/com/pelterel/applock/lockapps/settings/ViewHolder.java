/*
 * Caches a row's child views; header rows set only titleView, setting rows only nameView and
 * iconView.
 */
package com.pelterel.applock.lockapps.settings;

import android.widget.ImageView;
import android.widget.TextView;

// Reused in getView method of adapter.
class ViewHolder {
    final SettingsAdapter adapter;

    TextView titleView;
    TextView nameView;

    ImageView iconView;

    ViewHolder(SettingsAdapter adapter) {
        this.adapter = adapter;
    }
}
