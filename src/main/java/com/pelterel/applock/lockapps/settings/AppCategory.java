/*
 * Section of the app list in which position 0 is the title string and the later positions hold the
 * apps in the order they were added.
 */
package com.pelterel.applock.lockapps.settings;

import java.util.ArrayList;
import java.util.List;

public class AppCategory {
	private String title;
	private List apps = new ArrayList();
	
	public AppCategory(String title){
		this.title = title;
	}
	
	public int getCount(){
		int count = 1 + this.apps.size();
		return count;
	}
	
	public Object getItem(int pos){
		// With 3 apps, getCount is 4 and getItem(2) returns the second app added.
		return pos == 0 ? this.title : this.apps.get(pos-1);
	}
	
	public void addApp(AppInfo info){
		this.apps.add(info);
	}
}
