/*
 * Looks up theme data for a package through the StringRes field named after the package, whose int
 * value is used as a string resource id for a JSON text. getThemeColors fills top, bottom, aborder
 * and gradient from that JSON over defaults taken from the locker background color. hasTheme
 * reports whether the field exists and its string is non-empty.
 */
package com.pelterel.applock.lockapps.settings;

import android.content.Context;

import com.pelterel.applock.lockapps.R;
import com.pelterel.applock.lockapps.StringRes;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ThemeResolver {
	private Context context;
	
	public ThemeResolver(Context context){
		this.context = context;
	}
	
	public HashMap getThemeColors(String pkg){
		String str = "";
		// For example, com.example.app becomes the field name com_example_app.
		pkg = pkg.replace(".", "_");
		try{
			Class c = StringRes.class;
			Field f = c.getField(pkg);
			str = this.context.getString(f.getInt(null));
		}catch(NoSuchFieldException e){
			e.printStackTrace();
		}catch(IllegalAccessException e){
			e.printStackTrace();
		}
		
		HashMap<String, String> result = new HashMap<String, String>();
		// Defaults used when there is no theme or the JSON fails to parse; %X prints the color int
		// as ARGB hex, so opaque black gives #FF000000.
		result.put("top", String.format("#%X", this.context.getResources().getColor(R.color.colorLockerBackground)));
		result.put("bottom", String.format("#%X", this.context.getResources().getColor(R.color.colorLockerBackground)));
		result.put("gradient", "false");
		result.put("aborder", "0");
		if(!str.equals("")){
			try{
				JSONObject json = new JSONObject(str);
				result.put("top", json.getString("top"));
				result.put("bottom", json.getString("bottom"));
				result.put("aborder", json.getString("border_alpha"));
				// gradient is "true" only when the top and bottom strings differ. Keys that were
				// put before a failing getString keep their JSON values.
				result.put("gradient", json.getString("top").equals(json.getString("bottom"))?"false":"true");
			}catch(JSONException e){
				e.printStackTrace();
			}
		}
		return result;
	}
	
	public Boolean hasTheme(String pkg){
		Boolean has = true;
		pkg = pkg.replace(".", "_");
		try{
			Class c = StringRes.class;
			Field f = c.getField(pkg);
			String str = this.context.getString(f.getInt(null));
			if(str.equals(""))
				has = false;
		}catch(NoSuchFieldException e){
            has = false;
		}catch(IllegalAccessException e){
            has = false;
		}
		
		return has;
	}
}
