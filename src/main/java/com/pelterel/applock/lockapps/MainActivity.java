/*
 * Entry screen that decides on each onResume whether a pattern must be created or entered. When
 * the recovery answer is the text "null", password is empty and the create screen is shown.
 * Otherwise the stored gesture is loaded and the lock screen is shown. The lock screen has fixed
 * colors, a recovery link and the same fingerprint-or-pattern choice as AppLockerActivity. A
 * fingerprint session started here is cancelled in onPause.
 */
package com.pelterel.applock.lockapps;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.support.v4.os.CancellationSignal;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelterel.applock.lockapps.util.AppLog;
import com.pelterel.applock.lockapps.util.FingerprintKeyProvider;
import com.pelterel.applock.lockapps.settings.AppLauncher;
import com.pelterel.applock.lockapps.settings.AppLoader;
import com.pelterel.applock.lockapps.settings.FingerprintListener;
import com.pelterel.applock.lockapps.settings.LockPreferences;
import com.eftimoff.patternview.PatternView;
import com.samsung.android.sdk.pass.SpassFingerprint;

import java.util.ArrayList;
import java.util.List;

/**
 * Create a new password if non exists
 * Otherwise confirm before moving to other password-protected activities
 * @see MainPatternListener
 */
public class MainActivity extends LockScreenActivity {

    /**
     * Empty means no pattern yet; otherwise it holds the stored gesture.
     */
    String password;
    private List apps = new ArrayList<>();
    /**
     * Set only on the non-Samsung fingerprint path; onPause cancels it when present.
     */
    private CancellationSignal mCancellationSignal;

    private void showCreatePassword() {
        setContentView(R.layout.create_password);
        // Cleared so pattern creation starts with nothing recorded.
        password = "";
        ImageButton moreButton = (ImageButton) findViewById(R.id.more_activity);
        moreButton.getBackground().setAlpha(0);
        PatternView patternView = (PatternView) findViewById(R.id.patternView);
        patternView.setOnPatternDetectedListener(new MainPatternListener(this, patternView));
        patternView.setOnPatternStartListener(new MainClearListener(this));
        ImageButton back = (ImageButton) findViewById(R.id.back_activity_cp);
        // Back is hidden on this create path.
        back.setVisibility(View.INVISIBLE);
    }

    private void showLockScreen() {
        setContentView(R.layout.lock_app);

        LinearLayout layout = (LinearLayout) findViewById(R.id.lock_app_act);

        // Fixed lock colors from resources, unlike AppLockerActivity's per-app theme.
        int gradients[] = {
                getResources().getColor(R.color.colorLockBackTop),
                getResources().getColor(R.color.colorLockBackBottom)
        };
        Drawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, gradients).mutate();
        layout.setBackgroundDrawable(gd);

        TextView moreText = (TextView)findViewById(R.id.more_text);
        moreText.setVisibility(View.VISIBLE);
        // The "more" text opens the recovery flow through MainRecoveryClickListener.
        moreText.setOnClickListener(new MainRecoveryClickListener(this));
        LockPreferences settings = new LockPreferences(this, "password");

        PatternView patternView = (PatternView) findViewById(R.id.patternView);
        patternView.setShake(settings.getSettingEnabled("TouchShake"));
        // A drawn pattern is checked by MainLoginPatternListener.
        patternView.setOnPatternDetectedListener(new MainLoginPatternListener(this, patternView));
        AppLoader loader = new AppLoader(this);
        // The fingerprint path hides the hint, title and pattern; each fallback below shows them
        // again.
        if(loader.canUseFingerprintLock()) {
            LinearLayout fingerPrintLayout = (LinearLayout) findViewById(R.id.finger_print_layout);
            LinearLayout titleLayout = (LinearLayout) findViewById(R.id.title_layout);
            TextView hintView = (TextView) findViewById(R.id.change_password_text);
            hintView.setVisibility(View.INVISIBLE);
            titleLayout.setVisibility(View.INVISIBLE);
            fingerPrintLayout.setVisibility(View.VISIBLE);
            patternView.setVisibility(View.GONE);
            if (loader.isSamsungDevice()) {
                final SpassFingerprint mSpassFingerprint = new SpassFingerprint(this);
                FingerprintListener mFingerprintListener = new FingerprintListener();
                mFingerprintListener.setCallback(new MainFingerprintUnlockCallback(this, mSpassFingerprint, fingerPrintLayout, patternView, titleLayout, hintView, mFingerprintListener));
                try {
                    // Any earlier Samsung identify is cancelled first; errors from the cancel are
                    // ignored.
                    mSpassFingerprint.cancelIdentify();
                } catch (Exception e) {
                }
                try {
                    mSpassFingerprint.startIdentify(mFingerprintListener);
                } catch (Exception e) {
                    // If identify cannot start, the pattern UI is restored.
                    fingerPrintLayout.setVisibility(View.GONE);
                    patternView.setVisibility(View.VISIBLE);
                    titleLayout.setVisibility(View.VISIBLE);
                    hintView.setVisibility(View.VISIBLE);
                }
            } else {
                final FingerprintManagerCompat fingerprintManager = FingerprintManagerCompat.from(this);
                try {
                    FingerprintKeyProvider mFingerprintKeyProvider = new FingerprintKeyProvider();
                    // A new signal each time showLockScreen runs; onPause cancels it.
                    mCancellationSignal = new CancellationSignal();
                    MainFingerprintAuthCallback mFingerprintManagerCallBack = new MainFingerprintAuthCallback(this, fingerPrintLayout, patternView, titleLayout, hintView);
                    fingerprintManager.authenticate(mFingerprintKeyProvider.getKey(), 0, mCancellationSignal, mFingerprintManagerCallBack, null);
                } catch (Exception e) {
                    AppLog.logDebug("MainActivity", e.toString());
                    fingerPrintLayout.setVisibility(View.GONE);
                    patternView.setVisibility(View.VISIBLE);
                    titleLayout.setVisibility(View.VISIBLE);
                    hintView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void onResume() {
        // onResume runs on every return to this screen, so the content view is chosen and rebuilt
        // each time.
        super.onResume();
        AppLoader loader = new AppLoader(this);
        // Logs the device model for debugging.
        AppLog.logDebug("-------------------", "" + Build.MODEL);
        // The locker service starts only when usage access is granted.
        if(loader.hasUsageStatsPermission())
            new AppLauncher(this).startService(AppLockerService.class);
        LockPreferences key = new LockPreferences(this, "password");

        // The literal text "null" marks that no recovery answer is saved.
        if (key.getStringValue("answer1").equals("null")) {
            password = "";
        } else {
            password = key.getGesturePassword();
        }

        // An empty password, as set when no recovery answer exists, leads to pattern creation;
        // otherwise the lock screen is shown.
        if(password == ""){
            showCreatePassword();
        }else {
            showLockScreen();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Ends the fingerprint authentication that showLockScreen started; onResume starts a new one.
        if (mCancellationSignal != null)
            mCancellationSignal.cancel();
    }
    @Override
    protected void onStart() {
        super.onStart();
    }

}
