/*
 * Drives the first-run pattern setup on MainActivity when no pattern is saved. The first drawing
 * asks for a repeat, and only a matching second drawing stores its hash and moves on to the
 * recovery question. A mismatch stores nothing, starts nothing and makes the next drawing count as
 * a first one.
 */
package com.pelterel.applock.lockapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.eftimoff.patternview.PatternView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {
    @Test
    public void patternDrawnTwiceIsSavedAndRecoveryQuestionFollows() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        PatternView view = activity.findViewById(R.id.patternView);
        TextView prompt = activity.findViewById(R.id.change_password_text);
        assertEquals(activity.getString(R.string.move_password), prompt.getText().toString());

        // Cells 0,1,2,5,8 trace the top row and then go down the right column; the prompt switches
        // to the retry text after this first drawing only.
        Patterns.draw(view, 0, 1, 2, 5, 8);
        assertEquals(activity.getString(R.string.retry_password), prompt.getText().toString());
        Patterns.draw(view, 0, 1, 2, 5, 8);

        SharedPreferences prefs = activity.getSharedPreferences("app_lock_data_password", 0);
        // The stored value must equal the hash the same cells give on a separate 300 by 300 view,
        // so the test expects the hash to follow the cell order rather than this view's size.
        assertEquals(Patterns.hashOf(activity, 0, 1, 2, 5, 8), prefs.getString("gesture_pwd", null));
        // getNextStartedActivity removes the intent it returns from the shadow's queue, so each
        // started screen can be read only once.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecoveyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("first", next.getStringExtra("FROM_SOURCE"));
    }

    @Test
    public void differentSecondDrawingIsRefusedAndStartsOver() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        PatternView view = activity.findViewById(R.id.patternView);
        TextView prompt = activity.findViewById(R.id.change_password_text);
        Patterns.draw(view, 0, 1, 2, 5, 8);
        Patterns.draw(view, 0, 3, 6, 7, 8);

        assertEquals(activity.getString(R.string.confirm_password_fail), prompt.getText().toString());
        assertFalse(activity.getSharedPreferences("app_lock_data_password", 0).contains("gesture_pwd"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The next drawing is a first one again.
        Patterns.draw(view, 0, 3, 6, 7, 8);
        // After the refused pair, a single drawing brings back the retry prompt instead of a
        // comparison.
        assertEquals(activity.getString(R.string.retry_password), prompt.getText().toString());
    }
}
