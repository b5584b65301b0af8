/*
 * Shows a warning screen for one installed package named by the INTENT_RECORD_PACKAGENAME extra.
 * It loads the package's label and icon, hashes its APK, and shows a name derived from that hash.
 * Cancel and uninstall are handled by separate listener classes that receive this activity, and
 * the uninstall target is stored in packageName.
 */
package com.pelterel.applock.lockapps;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

public class VirusDialogActivity extends TrackedActivity {
    private View.OnClickListener uninstallListener = new UninstallVirusListener(this);
    /**
     * Set only when the package lookup succeeds; otherwise it stays null.
     */
    String packageName = null;

    /**
     * Uses the file hash, or the signature hash if the file hash is empty. At offsets 0, 8, 16 and
     * 24 it reads 7 hex characters (the end index is exclusive) and maps each to a letter with val
     * % 26. For example, "000001a" is 26 and gives 'a', and "0000001" gives 'b'. A source shorter
     * than 31 characters or holding non-hex text falls back to the "xxxx" suffix.
     */
    private String buildVirusName(AppInfo info) {
        StringBuilder builder = new StringBuilder();
        String source = info.fileMd5;
        if (source.length() == 0)
            source = info.signatureMd5;

        for (int index = 0; index < 2 * 16; index += 8) {
            try {
                String sub = source.substring(index, index + 7);
                // Seven hex digits are at most 0xFFFFFFF, so the value always fits in a positive
                // int and the modulo never sees a negative number.
                int val = Integer.parseInt(sub.toLowerCase(), 16);
                char ch = (char) ('a' + (val % 26));
                builder.append(ch);
            } catch (Exception ex) {
                return "Trojan.Android.hbagent.xxxx";
            }
        }

        return "Trojan.Android.hbagent." + builder.toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Called after super.onCreate but before setContentView, which is the point where Android
        // still accepts feature requests.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_virus_dialog);
        TextView label = (TextView) findViewById(R.id.text_label);
        TextView virusName = (TextView) findViewById(R.id.text_virus_name);
        TextView cancel = (TextView) findViewById(R.id.text_cancel);
        TextView uninstall = (TextView) findViewById(R.id.text_uninstall);
        ImageView imgIcon = (ImageView) findViewById(R.id.image_icon);

        uninstall.setOnClickListener(uninstallListener);
        cancel.setOnClickListener(new CloseVirusDialogListener(this));

        // Extras must be present; the package name comes from the intent that ScanService builds.
        String pkgName = getIntent().getExtras().getString("INTENT_RECORD_PACKAGENAME");

        PackageManager manager = getPackageManager();
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = manager.getApplicationInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // If the package is gone, the screen keeps its layout defaults and packageName stays null.
        if (applicationInfo != null) {
            String installApp = applicationInfo.dataDir;
            if (installApp != null) {
                AppInfo info = new AppInfo();
                info.packageName = applicationInfo.packageName;
                info.sourcePath = applicationInfo.sourceDir;
                info.appName = manager.getApplicationLabel(applicationInfo).toString();
                info.icon = manager.getApplicationIcon(applicationInfo);
                info.fileMd5 = HashUtil.md5File(info.sourcePath);

                label.setText(info.appName);
                virusName.setVisibility(View.VISIBLE);
                // The suffix depends only on the file hash, so the same APK always gets the same
                // name.
                virusName.setText(buildVirusName(info));
                imgIcon.setBackgroundDrawable(info.icon);
                packageName = info.packageName;
                uninstall.setOnClickListener(uninstallListener);
            }
        }
    }

}
