/*
 * Runs the new-app virus scan end to end against a local ScanServer that lists the MD5 of one fake
 * APK's bytes. Each test installs a package whose source file holds known bytes and feeds the
 * package-added broadcast to PackageChangeReceiver. It then runs the ScanService that the receiver
 * starts, directly on the test thread. A listed hash must start VirusDialogActivity, and anything
 * else must start nothing. The dialog's label, uninstall and cancel buttons are checked
 * separately.
 */
package com.pelterel.applock.lockapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import scanserver.ScanServer;

@RunWith(RobolectricTestRunner.class)
public class VirusScanTest {
    private static final byte[] BAD_APK = "bad apk".getBytes(StandardCharsets.UTF_8);
    private static final byte[] GOOD_APK = "good apk".getBytes(StandardCharsets.UTF_8);
    private static ScanServer server;
    private Application app;

    @Before
    public void setUp() throws IOException {
        // The server is static and started once, then shared by every test in the class.
        if (server == null) {
            server = new ScanServer(0, List.of(HashUtil.md5(BAD_APK)));
        }
        String base = "http://127.0.0.1:" + server.port();
        // These properties are reset before each test, so a test that points scan_url elsewhere
        // doesn't affect the next one.
        System.setProperty("lockapps.token_url", base + "/ai/token");
        System.setProperty("lockapps.scan_url", base + "/ai/scan");
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    private void installApk(String packageName, byte[] apk) throws IOException {
        File file = File.createTempFile(packageName, ".apk");
        file.deleteOnExit();
        Files.write(file.toPath(), apk);
        PackageInfo info = Apps.install(app, packageName, "Flashlight");
        // sourceDir points at the temp file so the scan reads the given bytes; the label
        // "Flashlight" is what the dialog shows later.
        info.applicationInfo.sourceDir = file.getPath();
        info.applicationInfo.dataDir = file.getParent();
        info.signatures = new Signature[] {new Signature("308201")};
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** Sends the package-added broadcast, and runs the scan that the receiver starts. */
    private Intent added(String packageName) {
        new PackageChangeReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName)));
        Intent scan = shadowOf(app).getNextStartedService();
        // A null result means the receiver started no service, which the setting-off test relies
        // on.
        if (scan != null) {
            assertEquals(ScanService.class.getName(), scan.getComponent().getClassName());
            // onHandleIntent is called directly so the scan, including its HTTP calls, finishes
            // before the test goes on.
            Robolectric.buildService(ScanService.class, scan).create().get().onHandleIntent(scan);
        }
        return scan;
    }

    @Test
    public void listedHashBringsTheVirusDialog() throws IOException {
        installApk("com.example.flashlight", BAD_APK);
        added("com.example.flashlight");
        Intent dialog = shadowOf(app).getNextStartedActivity();
        assertEquals(VirusDialogActivity.class.getName(), dialog.getComponent().getClassName());
        assertEquals("com.example.flashlight", dialog.getStringExtra("INTENT_RECORD_PACKAGENAME"));
    }

    @Test
    public void unlistedHashBringsNothing() throws IOException {
        installApk("com.example.torch", GOOD_APK);
        added("com.example.torch");
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void noScanWhenSettingIsOffOrForOtherBroadcasts() throws IOException {
        installApk("com.example.flashlight", BAD_APK);
        // A removal broadcast must not start a scan.
        new PackageChangeReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.flashlight")));
        assertNull(shadowOf(app).getNextStartedService());
        // With ScanVirus stored as false, even an added package starts no scan.
        app.getSharedPreferences("app_lock_data_password", 0).edit().putBoolean("ScanVirus", false).commit();
        assertNull(added("com.example.flashlight"));
    }

    @Test
    public void noAnswerOrBadJsonBringsNothing() throws IOException {
        installApk("com.example.flashlight", BAD_APK);
        // First the scan URL names another path on the server, then port 1 on loopback; in neither
        // case may the dialog appear.
        System.setProperty("lockapps.scan_url", "http://127.0.0.1:" + server.port() + "/ai/nothing");
        added("com.example.flashlight");
        System.setProperty("lockapps.scan_url", "http://127.0.0.1:1/ai/scan");
        added("com.example.flashlight");
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void virusDialogNamesTheAppAndUninstallsIt() throws IOException {
        installApk("com.example.flashlight", BAD_APK);
        Intent intent = new Intent(app, VirusDialogActivity.class).putExtra("INTENT_RECORD_PACKAGENAME", "com.example.flashlight");
        VirusDialogActivity activity = Robolectric.buildActivity(VirusDialogActivity.class, intent).setup().get();
        // The label comes from the installed package's application info, set by installApk.
        assertEquals("Flashlight", ((TextView) activity.findViewById(R.id.text_label)).getText().toString());
        TextView virus = activity.findViewById(R.id.text_virus_name);
        assertEquals(View.VISIBLE, virus.getVisibility());
        // The shown name must be a fixed prefix followed by four lowercase letters.
        assertTrue(virus.getText().toString().matches("Trojan\\.Android\\.hbagent\\.[a-z]{4}"));

        activity.findViewById(R.id.text_uninstall).performClick();
        Intent uninstall = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        // Uninstall sends ACTION_DELETE with a package URI for the flagged app and closes the
        // dialog.
        assertEquals("package:com.example.flashlight", uninstall.getDataString());
        assertTrue(activity.isFinishing());

        // A fresh dialog is built because the first one is finishing; cancel just closes it.
        VirusDialogActivity other = Robolectric.buildActivity(VirusDialogActivity.class, intent).setup().get();
        other.findViewById(R.id.text_cancel).performClick();
        assertTrue(other.isFinishing());
        assertNull(shadowOf(other).getNextStartedActivity());
    }
}
