/*
 * Flattens a list of Section objects into one ListView with three row types: 0 for a section
 * header, 1 for a setting item and 2 for the divider after each item. Each position lookup walks
 * the sections, subtracting each section's row count until the position falls inside one, so
 * getItem, getItemViewType and getView agree on the same layout. Only setting rows can be clicked.
 * getView reuses convertView for header and setting rows but inflates every divider fresh.
 */
package com.pelterel.applock.lockapps.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelterel.applock.lockapps.R;

import java.util.List;

public class SettingsAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List items;

    public SettingsAdapter(Context context, List items) {
        this.items = items;
        inflater = LayoutInflater.from(context);
    }
    
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getCount() {
        int count = 0;
        
        if (items != null) {
            for (Section section : (List<Section>)items) {
                count = count + section.itemCount();
            }            
        }

        return count;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes the list ask isEnabled for each row, so headers and dividers are
        // not clickable.
        return false;
    }


    @Override
    public boolean isEnabled(int position) {
        
        return getItemViewType(position) == 1;
    }

    @Override
    public Object getItem(int position) {
        int offset = 0;

        for (Section section : (List<Section>)items) {
            int count = section.itemCount();
            int itemPosition = position - offset;
            
            if (itemPosition < count) {
                // Row r inside a section maps to index (r + 1) / 2, so a divider returns the item
                // above it; with two items, rows 0 to 4 give header, item 1, item 1, item 2, item
                // 2.
                return section.getItemAt((itemPosition + 1)/2);
            }
            
            offset = offset + count;
        }

        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        int offset = 0;

        for (Section section : (List<Section>)items) {
            int count = section.itemCount();
            int itemPosition = position - offset;
            
            // Odd rows inside a section fail the checks below and add that section's count, so the
            // next section sees a negative row here and returns type 1; an odd row in the last
            // section reaches the final return instead. With counts 5 and 3, position 3 gives -2
            // here.
            if (itemPosition < 0) {

                return 1;
            }

            if (itemPosition == 0) {
                return 0;
            }

            if (itemPosition < count && itemPosition % 2 == 0) {
                return 2;
            }

            offset = offset + count;
        }

        return 1;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        switch (getItemViewType(position)) {
            case 2:
                viewHolder = new ViewHolder(this);

                View divider = inflater.inflate(R.layout.divider, parent, false);
                divider.setTag(viewHolder);

                return divider;
            case 0:
                if (convertView == null) {
                    viewHolder = new ViewHolder(this);

                    convertView = inflater.inflate(R.layout.setting_title, parent, false);
                    viewHolder.titleView = (TextView) convertView.findViewById(R.id.setting_title);
                    
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder)convertView.getTag();
                }

                // The header int is unboxed into setText's resource-id overload.
                viewHolder.titleView.setText((Integer)getItem(position));

                return convertView;
            case 1:
                if (convertView == null) {
                    viewHolder = new ViewHolder(this);

                    convertView = inflater.inflate(R.layout.setting_menu, parent, false);
                    viewHolder.nameView = (TextView) convertView.findViewById(R.id.setting_name);

                    viewHolder.iconView = (ImageView) convertView.findViewById(R.id.setting_img);
                    
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder)convertView.getTag();
                }

                // Type 1 rows sit at odd in-section rows, so getItem returns a SettingItem here
                // and never the header.
                SettingItem item = (SettingItem)getItem(position);

                viewHolder.nameView.setText(item.getName());

                // 0 and 1 select the two levels of the on/off switch drawable
                switch(item.getState()) {
                    case 0:
                        viewHolder.iconView.setImageResource(R.drawable.turn_on_off);

                        viewHolder.iconView.getDrawable().setLevel(50);

                        break;
                    case 1:
                        viewHolder.iconView.setImageResource(R.drawable.turn_on_off);

                        viewHolder.iconView.getDrawable().setLevel(10);

                        break;
                }

                // A state other than 0 or 1 leaves the icon as inflated, or as it was last set on
                // the recycled row.
                return convertView;
        }

        return convertView;
    }
}
