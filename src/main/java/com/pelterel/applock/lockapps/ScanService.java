/*
 * Checks one installed package against a remote scan service and shows a warning activity if the
 * service reports it. The MD5 of the package's APK file and of its first signing certificate, plus
 * the package name, are sent in a form POST with a token cookie. The JSON reply is looked up by
 * the lowercase file hash. As an IntentService, it handles each intent on a worker thread, one at
 * a time.
 */
package com.pelterel.applock.lockapps;

import android.app.IntentService;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ScanService extends IntentService {

    public ScanService() {
        super("ScanService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // The extra key is spelled as shown; callers must use the same string or the intent is
        // ignored.
        final String packageName = intent.getStringExtra("INTENT_PACKAGE_NANE");

        // Runs before fetchToken below, which builds the cookie value.
        TokenClient.loadDeviceId(this);

        if (packageName != null) {
            PackageManager manager = getPackageManager();
            ApplicationInfo applicationInfo = null;
            try {
                applicationInfo = manager.getApplicationInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // Packages that are no longer installed stop here without a request.
            if (applicationInfo != null) {
                String installApp = applicationInfo.dataDir;
                if (installApp != null) {
                    AppInfo info = new AppInfo();
                    info.packageName = applicationInfo.packageName;
                    info.sourcePath = applicationInfo.sourceDir;
                    info.appName = manager.getApplicationLabel(applicationInfo).toString();
                    info.icon = manager.getApplicationIcon(applicationInfo);
                    // Null if the APK cannot be read; the null then appears in the list string and
                    // fails the lookup below.
                    info.fileMd5 = HashUtil.md5File(info.sourcePath);

                    try {
                        PackageInfo packageInfo = manager.getPackageInfo(info.packageName, PackageManager.GET_SIGNATURES);
                        // Only the first signature is hashed; if lookup threw, signatureMd5 stays
                        // unset.
                        Signature sig = packageInfo.signatures[0];
                        info.signatureMd5 = HashUtil.md5(sig.toByteArray());
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }

                    Map<String, String> header = new HashMap<>();
                    Map<String, String> ps = new HashMap<>();

                    header.put("cookie", "token=" + TokenClient.fetchToken());

                    ps.put("list", String.format("%s@%s@%s|", info.fileMd5, info.signatureMd5, info.packageName));
                    // The endpoint can be overridden with the system property lockapps.scan_url;
                    // otherwise the default address is used.
                    String content = HashUtil.postForm(System.getProperty("lockapps.scan_url", "https://api.appscan.example/ai/scan"), header, ps);

                    try {
                        // A null reply, invalid JSON or a missing key throws here, and the catch
                        // below reports it, so no dialog is shown.
                        JSONObject resp = new JSONObject(content);
                        // toHex produces uppercase text, so the hash is lowercased to match the
                        // reply's keys.
                        String value = resp.getString(info.fileMd5.toLowerCase());

                        // Only the exact value "black" opens the dialog; any other value is
                        // ignored.
                        if (value.equals("black")) {
                            Intent intentEvent = new Intent(this, VirusDialogActivity.class);
                            // NEW_TASK is needed because a Service has no task of its own to start
                            // an activity into.
                            intentEvent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                                    Intent.FLAG_ACTIVITY_NEW_TASK |
                                    Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                            intentEvent.putExtra("INTENT_RECORD_PACKAGENAME", info.packageName);

                            startActivity(intentEvent);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

}
