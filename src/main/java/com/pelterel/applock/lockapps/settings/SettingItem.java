package com.pelterel.applock.lockapps.settings;

/**
 * One row of the settings list: the string resource of its name, and its state (1 on, 0 off, -1
 * for a row with no switch).
 */
public class SettingItem {
    private int name;
    private int state;

    public SettingItem(int name, int state) {
        this.name = name;
        this.state = state;
    }

    public int getName() {
        return name;
    }

    public int getState() {
        return state;
    }
}
