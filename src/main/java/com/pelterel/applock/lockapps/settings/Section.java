/*
 * Groups setting items under an int header, which the adapter shows as a string resource, and
 * sizes the group in list rows.
 */
package com.pelterel.applock.lockapps.settings;

import java.util.ArrayList;
import java.util.List;

public class Section {
    private int header;
    private List items;

    public Section(int header) {
        this.header = header;
        items = new ArrayList();
    }

    // One header row, then each item followed by a divider row
    public int itemCount() {
        int divideCount = items.size() * 2;
        
        return divideCount + 1;
    }

    /**
     * Index 0 is the header and k is the k-th item, not a row; the adapter maps row r to (r + 1) /
     * 2.
     */
    public Object getItemAt(int position) {
        
        if (position == 0) {
            return header;
        } else {
            return items.get(position - 1);
        }
    }

    public void addItem(SettingItem item) {
        items.add(item);
    }

}
