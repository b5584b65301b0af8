/*
 * Covers what happens once a pattern and a recovery answer are stored: logging in with
 * MainActivity, resetting a forgotten pattern through RecoveyActivity, saving a new question and
 * answer, and changing the pattern with ChangePasswordActivity. setUp stores the hash of cells
 * 2,4,6 with question "Q" and answer "blue", so each test starts from a known login. The
 * FROM_SOURCE extra given to each screen decides where it goes after success. The tests check this
 * by reading the next started activity's short class name and extra.
 */
package com.pelterel.applock.lockapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.eftimoff.patternview.PatternView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginAndRecoveryTest {
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Patterns.saved commits synchronously, and the returned preferences object is read back
        // in the assertions.
        prefs = Patterns.saved(app, Patterns.hashOf(app, 2, 4, 6), "blue");
    }

    private static String started(android.app.Activity activity, String extra) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // For example, an AppListActivity start without FROM_SOURCE yields ".AppListActivity
        // null", since concatenating a missing extra gives the text null. The call also removes
        // the intent from the queue.
        return next.getComponent().getShortClassName() + " " + next.getStringExtra(extra);
    }

    private RecoveyActivity recovery(String from) {
        return Robolectric.buildActivity(RecoveyActivity.class,
                new Intent(app, RecoveyActivity.class).putExtra("FROM_SOURCE", from)).setup().get();
    }

    private ChangePasswordActivity changePassword(String from) {
        return Robolectric.buildActivity(ChangePasswordActivity.class,
                new Intent(app, ChangePasswordActivity.class).putExtra("FROM_SOURCE", from)).setup().get();
    }

    @Test
    public void savedPatternLogsIn() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With a pattern already saved, more_text is shown; clicking it in a later test leads to
        // recovery.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.more_text).getVisibility());
        Patterns.draw((PatternView) activity.findViewById(R.id.patternView), 2, 4, 6);

        // A matching drawing sets the app_login flag and opens the app list.
        assertTrue(prefs.getBoolean("app_login", false));
        assertEquals(".AppListActivity null", started(activity, "FROM_SOURCE"));
    }

    @Test
    public void otherPatternIsRefused() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 2,4,6,7 extends the saved pattern by one cell and is still refused: no login flag is set
        // and no screen is started.
        Patterns.draw((PatternView) activity.findViewById(R.id.patternView), 2, 4, 6, 7);

        assertFalse(prefs.getBoolean("app_login", false));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void forgottenPatternIsResetWithTheRecoveryAnswer() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.more_text).performClick();
        assertEquals(".RecoveyActivity index", started(main, "FROM_SOURCE"));

        RecoveyActivity activity = recovery("index");
        Spinner spinner = activity.findViewById(R.id.spinner1);
        // Coming from "index", the question can't be changed and shows the saved "Q"; only the
        // answer is checked against "blue".
        assertFalse(spinner.isEnabled());
        assertEquals("Q", spinner.getSelectedItem());
        ((EditText) activity.findViewById(R.id.textView1)).setText("red");
        activity.findViewById(R.id.submit).performClick();
        assertEquals("The answer is incorrect!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        ((EditText) activity.findViewById(R.id.textView1)).setText("blue");
        activity.findViewById(R.id.submit).performClick();
        // The correct answer hands over to ChangePasswordActivity with FROM_SOURCE "rec" and
        // finishes the recovery screen.
        assertEquals(".ChangePasswordActivity rec", started(activity, "FROM_SOURCE"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void recoveryAnswerIsSavedWithItsQuestion() {
        RecoveyActivity activity = recovery("setting");
        Spinner spinner = activity.findViewById(R.id.spinner1);
        // From "setting" the spinner offers all 18 questions; position 2 holds the R.string.q103
        // text checked below.
        assertEquals(18, spinner.getCount());
        spinner.setSelection(2);
        activity.findViewById(R.id.submit).performClick();
        // An empty answer only shows a toast; nothing is written.
        assertEquals("The answer is empty!", ShadowToast.getTextOfLatestToast());
        // The saved question keeps its answer.
        assertEquals("Q blue", prefs.getString("question1", null) + " " + prefs.getString("answer1", null));

        ((EditText) activity.findViewById(R.id.textView1)).setText("Rex");
        activity.findViewById(R.id.submit).performClick();
        assertEquals(app.getString(R.string.q103), prefs.getString("question1", null));
        assertEquals("Rex", prefs.getString("answer1", null));
        // After saving, the setting path goes to the app list without a FROM_SOURCE extra.
        assertEquals(".AppListActivity null", started(activity, "FROM_SOURCE"));
    }

    @Test
    public void changedPatternIsSavedAndRoutedByWhereItCameFrom() {
        ChangePasswordActivity activity = changePassword("index");
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.back_activity_cp).getVisibility());
        PatternView view = activity.findViewById(R.id.patternView);
        TextView prompt = activity.findViewById(R.id.change_password_text);
        Patterns.draw(view, 3, 4, 5);
        assertEquals(app.getString(R.string.retry_password), prompt.getText().toString());
        Patterns.draw(view, 3, 4, 8);
        assertEquals(app.getString(R.string.confirm_password_fail), prompt.getText().toString());
        // After the mismatch, the next drawing counts as a first one, so two more drawings of
        // 3,4,5 are needed to save.
        Patterns.draw(view, 3, 4, 5);
        Patterns.draw(view, 3, 4, 5);

        assertEquals(Patterns.hashOf(app, 3, 4, 5), prefs.getString("gesture_pwd", null));
        // From "index", a saved pattern leads on to the recovery question with FROM_SOURCE
        // "first".
        assertEquals(".RecoveyActivity first", started(activity, "FROM_SOURCE"));
        assertTrue(activity.isFinishing());

        // From "applist" and "rec", the new pattern 1,4,7 is saved and the screen just finishes,
        // starting nothing.
        for (String from : new String[] {"applist", "rec"}) {
            activity = changePassword(from);
            view = activity.findViewById(R.id.patternView);
            Patterns.draw(view, 1, 4, 7);
            Patterns.draw(view, 1, 4, 7);
            assertEquals(Patterns.hashOf(app, 1, 4, 7), prefs.getString("gesture_pwd", null));
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void changePatternBackButtonClosesWithoutSaving() {
        ChangePasswordActivity activity = changePassword("applist");
        View back = activity.findViewById(R.id.back_activity_cp);
        assertEquals(View.VISIBLE, back.getVisibility());
        Patterns.draw((PatternView) activity.findViewById(R.id.patternView), 1, 4, 7);
        back.performClick();
        assertTrue(activity.isFinishing());
        // The single drawing before back is never confirmed, so the hash from setUp stays stored.
        assertEquals(Patterns.hashOf(app, 2, 4, 6), prefs.getString("gesture_pwd", null));
    }
}
