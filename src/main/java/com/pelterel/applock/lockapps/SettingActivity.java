/*
 * Builds and shows the settings list. Two sections are built from flags in the "password"
 * preferences, each setting row is marked 1 or 0 for its current state, and taps are handed to
 * SettingItemClickListener. buildItems must run before the adapter is created, because it fills
 * the items list that the adapter receives.
 */
package com.pelterel.applock.lockapps;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;

import com.pelterel.applock.lockapps.settings.LockPreferences;
import com.pelterel.applock.lockapps.settings.Section;
import com.pelterel.applock.lockapps.settings.SettingItem;
import com.pelterel.applock.lockapps.settings.SettingsAdapter;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends LockScreenActivity {
    /**
     * Raw List of Section objects, filled by buildItems and handed to SettingsAdapter.
     */
    private List items;
    private ListView listView;


    /**
     * Each toggle row gets 1 when its flag in the "password" preferences is set and 0 otherwise.
     * reQuestion gets -1 instead of a state. The first section holds four rows in the order
     * startLock, reQuestion, shake, fingerprint, and the second holds one virus row.
     */
    private void buildItems() {
        LockPreferences prefs = new LockPreferences(this, "password");

        // A new list on each call, so calling this again replaces the sections and does not append
        // to them.
        items = new ArrayList();

        Section section = new Section(R.string.app_name);

        if (prefs.getSettingEnabled("AllAppLock"))
            section.addItem(new SettingItem(R.string.startLock, 1));
        else
            section.addItem(new SettingItem(R.string.startLock, 0));
        section.addItem(new SettingItem(R.string.reQuestion, -1));
        if (prefs.getSettingEnabled("TouchShake"))
            section.addItem(new SettingItem(R.string.shake, 1));
        else
            section.addItem(new SettingItem(R.string.shake, 0));

        if (prefs.getSettingEnabled("FingerPrint"))
            section.addItem(new SettingItem(R.string.fingerprint, 1));
        else
            section.addItem(new SettingItem(R.string.fingerprint, 0));
        items.add(section);

        section = new Section(R.string.antivirus);
        if (prefs.getSettingEnabled("ScanVirus"))
            section.addItem(new SettingItem(R.string.virus, 1));
        else
            section.addItem(new SettingItem(R.string.virus, 0));
        items.add(section);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);
        // Runs before the adapter is built; otherwise items would still be null.
        buildItems();
        listView = (ListView) findViewById(R.id.setting_list);
        SettingsAdapter adapter = new SettingsAdapter(this, items);
        listView.setAdapter(adapter);

        // A second preferences object on the same "password" store, given to the click listener.
        LockPreferences prefs = new LockPreferences(this, "password");
        listView.setOnItemClickListener(new SettingItemClickListener(this, prefs));

        ImageView goBack = (ImageView) findViewById(R.id.back_activity);
        goBack.setOnClickListener(new OpenAppListListener(this));
    }


    /**
     * Finishing on stop means that returning from another screen creates a new settings instance
     * with freshly read flags.
     */
    @Override
    public void onStop() {
        super.onStop();
        finish();
    }

}
