/*
 * Lock screen for the package named in the PACKAGE_NAME extra, drawn over a locked app. Each
 * onStart reads the extra and paints the target's icon and theme colors. It also sends ADD_APP to
 * AppLockerService and connects the pattern view to PatternCompleteListener. When fingerprint lock
 * is allowed, it hides the pattern and starts Samsung Pass or FingerprintManagerCompat
 * authentication. If starting either one throws, the pattern UI comes back. Back, home and onStop
 * all finish the activity.
 */
package com.pelterel.applock.lockapps;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.support.v4.os.CancellationSignal;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelterel.applock.lockapps.util.AppLog;
import com.pelterel.applock.lockapps.util.FingerprintKeyProvider;
import com.pelterel.applock.lockapps.settings.AppLoader;
import com.pelterel.applock.lockapps.settings.FingerprintListener;
import com.pelterel.applock.lockapps.settings.LockPreferences;
import com.pelterel.applock.lockapps.settings.ThemeResolver;
import com.eftimoff.patternview.PatternView;
import com.samsung.android.sdk.pass.SpassFingerprint;

import java.util.HashMap;

/**
 * This activity is displayed on top of applications when they are locked. The pattern can then
 * be drawn to unlock the app.
 *
 */
public class AppLockerActivity extends Activity{

    /**
     * Looked up again on every onStart, not in onCreate.
     */
    PatternView patternView;

    /**
     * Read from the launching intent on each onStart; it may be null.
     */
    String packageName;
    /**
     * Reset to 0 on every onStart, so counting begins anew each time the screen shows.
     */
    int attemptCount = 0;
    /**
     * Set only on the non-Samsung fingerprint path, so it can stay null; onStop checks it before
     * cancelling.
     */
    CancellationSignal mCancellationSignal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lock_app);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the home screen instead of the app underneath and ends this lock screen.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK){
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            finish();
        }else if(KeyEvent.KEYCODE_HOME == keyCode){
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        attemptCount = 0;
        // With no extra, packageName is null: the icon and theme are skipped. The ADD_APP extra
        // sent below is then null, and the service's check for a non-null ADD_APP fails.
        packageName = getIntent().getStringExtra("PACKAGE_NAME");
        if(packageName != null) {
            ImageView icon = (ImageView) findViewById(R.id.img_appicon);
            ImageView iconBackground = (ImageView) findViewById(R.id.img_appicon_background);
            try {
                PackageManager pm = getPackageManager();
                Drawable appicon = pm.getApplicationIcon(packageName);
                icon.setImageDrawable(appicon);
                // A second drawable from the icon's constant state, so the two views do not share
                // one drawable instance.
                iconBackground.setImageDrawable(appicon.getConstantState().newDrawable());
                ThemeResolver tr = new ThemeResolver(this);
                HashMap bg = tr.getThemeColors(packageName);
                LinearLayout layout = (LinearLayout) findViewById(R.id.lock_app_act);
                // "aborder" must be an integer string; it sets the background icon's alpha, and a
                // non-number would throw here uncaught.
                iconBackground.setAlpha(Integer.parseInt((String) bg.get("aborder")));
                // Only the exact string "true" picks the two-color gradient; anything else fills
                // with the "top" color alone.
                if(((String) bg.get("gradient")).equals("true")) {
                    int gradients[] = {
                            Color.parseColor((String) bg.get("top")),
                            Color.parseColor((String) bg.get("bottom"))
                    };
                    // mutate gives this drawable its own state, so later changes do not reach
                    // other drawables.
                    Drawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, gradients).mutate();
                    layout.setBackgroundDrawable(gd);
                }else{
                    layout.setBackgroundColor(Color.parseColor((String) bg.get("top")));
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        //Make sure the app is added to the lock list
        Intent intent = new Intent(this, AppLockerService.class);
        // Each show of the screen puts the package back in the service's lock map as false, which
        // the service treats as locked.
        intent.putExtra("ADD_APP", packageName);
        startService(intent);

        patternView = (PatternView) findViewById(R.id.patternView);

        LockPreferences settings = new LockPreferences(this, "password");
        // Shake on touch follows the "TouchShake" setting.
        patternView.setShake(settings.getSettingEnabled("TouchShake"));

        patternView.setOnPatternDetectedListener(new PatternCompleteListener(this));

        AppLoader loader = new AppLoader(this);
        // The fingerprint path hides the title, hint and pattern and shows only the fingerprint
        // layout.
        if(loader.canUseFingerprintLock()) {
            LinearLayout fingerPrintLayout = (LinearLayout) findViewById(R.id.finger_print_layout);
            LinearLayout titleLayout = (LinearLayout) findViewById(R.id.title_layout);
            titleLayout.setVisibility(View.INVISIBLE);
            fingerPrintLayout.setVisibility(View.VISIBLE);
            patternView.setVisibility(View.GONE);
            final TextView hintView = (TextView) findViewById(R.id.change_password_text);
            hintView.setVisibility(View.INVISIBLE);
            if (loader.isSamsungDevice()) {//For Samsung lock
                final SpassFingerprint spassFingerprint = new SpassFingerprint(this);
                FingerprintListener fingerprintListener = new FingerprintListener();
                fingerprintListener.setCallback(new FingerprintUnlockCallback(this, spassFingerprint, hintView, fingerprintListener));
                try {
                    // Any earlier identify is cancelled first; failures of the cancel are ignored.
                    spassFingerprint.cancelIdentify();
                } catch (Exception e) {
                }
                try {
                    spassFingerprint.startIdentify(fingerprintListener);
                } catch (Exception e) {
                    // If identify cannot start, the pattern UI is restored so the user can still
                    // unlock.
                    fingerPrintLayout.setVisibility(View.GONE);
                    patternView.setVisibility(View.VISIBLE);
                    titleLayout.setVisibility(View.VISIBLE);
                    hintView.setVisibility(View.VISIBLE);
                }
            }else {//For fingerprint lock

                final FingerprintManagerCompat fingerprintManager = FingerprintManagerCompat.from(this);
                try {
                    FingerprintKeyProvider mFingerprintKeyProvider = new FingerprintKeyProvider();
                    mCancellationSignal = new CancellationSignal();
                    // Flags 0 and a null handler; the cancellation signal is kept so onStop can
                    // end this authentication.
                    fingerprintManager.authenticate(mFingerprintKeyProvider.getKey(), 0, mCancellationSignal, new FingerprintAuthCallback(AppLockerActivity.this, hintView), null);
                } catch (Exception e) {
                    AppLog.log("AppLockerActivity", e.toString());
                    fingerPrintLayout.setVisibility(View.GONE);
                    patternView.setVisibility(View.VISIBLE);
                    titleLayout.setVisibility(View.VISIBLE);
                    hintView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // A fingerprint authentication still running ends with the screen.
        if (mCancellationSignal != null)
            mCancellationSignal.cancel();
        // Finishes whenever the screen leaves view; showing it again needs a new start, which
        // reads PACKAGE_NAME afresh.
        finish();
    }
}
