/*
 * Builds and fires Android intents from one Context: explicit activity or service starts that
 * carry the stored string extras, and opening an app or its store page by package name. Extras
 * added with putExtra stay in the map and are attached to every later startActivity and
 * startService call on the same instance, since nothing removes them. launchApp falls back to
 * openStore when the package is not installed or has no launch intent.
 */
package com.pelterel.applock.lockapps.settings;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class AppLauncher {
    private Context context;
    /**
     * Raw map holding only String keys and values, since putExtra is its sole writer; the casts in
     * both start methods rely on that.
     */
    private HashMap extras;
    public AppLauncher(Context context){
        this.context = context;
        extras = new HashMap();
    }

    public void startActivity(Class c) {
        Intent intent = new Intent(context, c);
        
        if (extras.size() > 0) {
            for (Map.Entry element : (Set<Map.Entry>)extras.entrySet()) {
                intent.putExtra((String)element.getKey(), (String)element.getValue());
            }
        }
        
        context.startActivity(intent);
    }

    public void openStore(String packageName) {
        try {
            Uri uri = Uri.parse("market://details?id="+packageName);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            
            // If no app handles the market scheme, startActivity throws and the catch retries with
            // the Play Store web URL.
            context.startActivity(goToMarket);
        } catch (Exception e) {
            String url = "https://play.google.com/store/apps/details?id=" + packageName;
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            
            context.startActivity(i);
        }
    }

    public void putExtra(String key, String value) {
        extras.put(key, value);
    }

    public void startService(Class c) {
        Intent intent = new Intent(context, c);
        
        if (extras.size() > 0) {
            for (Map.Entry element : (Set<Map.Entry>)extras.entrySet()) {
                intent.putExtra((String)element.getKey(), (String)element.getValue());
            }
        }
        
        context.startService(intent);
    }

    public void launchApp(String packageName) {
        boolean isInstalled = false;
        
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            isInstalled = true;
        } catch (Exception e) {}

        Intent intent = isInstalled ? context.getPackageManager().getLaunchIntentForPackage(packageName) : null;
        // A package with no launcher activity has no launch intent, and gets the store page too.
        if (intent != null) {
            context.startActivity(intent);
        } else {
            openStore(packageName);
        }
    }
}
