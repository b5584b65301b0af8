/*
 * Adapter that flattens a list of AppCategory sections into one list view. Positions run through
 * the sections in order, and each section takes one header position plus one position per app.
 * getItem and getItemViewType walk the sections and add up their sizes to find the section and the
 * offset within it. A header with apps shows its title and cannot be clicked, an empty section's
 * header becomes a blank view, and app rows show the icon, label and lock icon.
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

import java.util.ArrayList;
import java.util.Iterator;

public class AppListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList categories;

	public AppListAdapter(Context context, ArrayList categories){
		this.inflater = LayoutInflater.from(context);
		this.categories = categories;
	}
	
	@Override
	public int getCount() {
		int i = 0;
		if(this.categories != null){
			for(Iterator iter = this.categories.iterator(); iter.hasNext(); ){
				AppCategory category = (AppCategory)iter.next();
				i += category.getCount();
			}
		}
		return i;
	}
	
	public Object getItem(int pos){
		if(this.categories == null || pos < 0 || pos > this.getCount())
			return null;
		// b counts the positions in the sections already passed. Example: sections with 3 and 2
		// apps have sizes 4 and 3. Position 5 fails 5 < 4, so b becomes 4, and 5 - 4 = 1 < 3
		// returns the second section's first app.
		int a,b = 0;
		for(Iterator iter = this.categories.iterator(); iter.hasNext(); ){
			AppCategory category = (AppCategory)iter.next();
			a = category.getCount();
			if(pos - b < a){
				return category.getItem(pos - b);
			}else{
				b += a;
			}
		}
		return null;
	}
	

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public int getItemViewType(int pos){
		if(this.categories == null || pos < 0 || pos > this.getCount())
			return 2;
		int a,b=0;
		for(Iterator iter = this.categories.iterator(); iter.hasNext(); ){
			AppCategory category = (AppCategory)iter.next();
			a = category.getCount();
			// Only a section's first position is a header. It is type 1 if the section has apps
			// and type 0 if it is empty; every other position reaches the final return of 2, an
			// app row.
			if(pos - b == 0){
				return a > 1 ? 1 : 0;
			}else{
				b += a;
			}
		}
		return 2;
	}

	@Override
	public View getView(int pos, View itemView, ViewGroup group) {
		switch(getItemViewType(pos)){
			case 0 :
				// An empty section gets a plain blank view instead of the header layout.
				itemView = new View(this.inflater.getContext());
				break;
			case 1 :
				itemView = this.inflater.inflate(R.layout.item_category, null);
				TextView categoryHeader = (TextView) itemView.findViewById(R.id.category_header);
				categoryHeader.setText((String) this.getItem(pos));
				break;
			default :
				itemView = this.inflater.inflate(R.layout.app_item, null);
                AppInfo app = (AppInfo) this.getItem(pos);
                ImageView icon = (ImageView) itemView.findViewById(R.id.app_icon);
                ImageView locked = (ImageView) itemView.findViewById(R.id.app_lock_status);
                TextView text = (TextView) itemView.findViewById(R.id.app_label);
                text.setText(app.getLabel());
                icon.setImageDrawable(app.getIcon());
                locked.setImageDrawable(app.getLockIcon());
		}
		return itemView;
	}
	
	@Override
	public boolean isEnabled(int pos){
		return getItemViewType(pos) != 1;
	}
}
