/*
 * Maps a setting's exact English name to a string resource id.
 */
package com.pelterel.applock.lockapps.settings;

import com.pelterel.applock.lockapps.R;

public class SettingTitles {

    public static int titleResource(String name) {
        switch(name) {
            case "Reminder of new apps":
                return R.string.newLock;
            case "Finger-Print":
                return R.string.fingerprint;
            case "Enable app lock":
                return R.string.startLock;
            case "Scan virus for new apps":
                return R.string.virus;
            case "Vibration feedback":
                return R.string.shake;
            case "Recovery question":
                return R.string.reQuestion;
        }

        // Any unlisted name, including one differing in case or spacing, returns 0; a null name
        // makes the string switch throw NullPointerException.
        return 0;
    }
}
