/*
 * Test helpers that touch-draw on a PatternView, compute the hash a drawing yields, and preload
 * the app's password preferences.
 */
package com.pelterel.applock.lockapps;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.eftimoff.patternview.PatternView;

/** Draws on a pattern view by touch, cells numbered 0 to 8 row by row. */
final class Patterns {
    static void draw(PatternView view, int... cells) {
        long time = SystemClock.uptimeMillis();
        float x = 0;
        float y = 0;
        for (int i = 0; i < cells.length; i++) {
            // The column is cell % 3 and the row is cell / 3, touched at the cell centre; cell 5
            // on a 300 by 300 view gives x = 2.5 * 100 = 250 and y = 1.5 * 100 = 150.
            x = (cells[i] % 3 + 0.5f) * view.getWidth() / 3;
            y = (cells[i] / 3 + 0.5f) * view.getHeight() / 3;
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The lift is sent at the last cell. The view needs a size first, which hashOf's layout
        // gives; without one, every point falls on 0,0.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
    }

    static String hashOf(Context context, int... cells) {
        PatternView view = new PatternView(context, null);
        view.layout(0, 0, 300, 300);
        draw(view, cells);
        return view.getPatternHash();
    }

    /** The app's "password" settings, with a saved pattern and recovery answer when given. */
    static SharedPreferences saved(Context context, String pattern, String answer) {
        SharedPreferences prefs = context.getSharedPreferences("app_lock_data_password", 0);
        prefs.edit().putString("gesture_pwd", pattern).putString("question1", "Q").putString("answer1", answer).commit();
        return prefs;
    }
}
