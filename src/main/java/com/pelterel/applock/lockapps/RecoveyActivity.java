/*
 * Runs the security-question recovery screen in one of two modes, chosen by the FROM_SOURCE extra.
 * In save mode ("setting" or "first"), submit stores the chosen question and answer. In verify
 * mode ("index"), the saved question is shown read-only and submit checks the answer. Both modes
 * share the "password" preferences and a back button.
 */
package com.pelterel.applock.lockapps;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelterel.applock.lockapps.settings.LockPreferences;

public class RecoveyActivity extends LockScreenActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recovery);
        ImageButton back = (ImageButton) findViewById(R.id.back_activity_rq);

        // The same "password" preferences store holds the saved question under "question1".
        LockPreferences settings = new LockPreferences(this, "password");
        // The extra must be present, since equals is called on it directly. Any value other than
        // the three checked below wires only the back button.
        String modelFrom = this.getIntent().getStringExtra("FROM_SOURCE");
        // save recover
        if (modelFrom.equals("setting")
                || modelFrom.equals("first")) {

            Spinner spinner = (Spinner) findViewById(R.id.spinner1);
            EditText editText = (EditText) findViewById(R.id.textView1);
            Button submit = (Button) findViewById(R.id.submit);
            submit.setOnClickListener(new SaveRecoveryClickListener(this, settings, spinner, editText));
        }
        // verify recover saved
        else if (modelFrom.equals("index")) {
            TextView textHint = (TextView) findViewById(R.id.textHint);
            textHint.setVisibility(View.GONE);
            Spinner spinner = (Spinner) findViewById(R.id.spinner1);
            EditText editText = (EditText) findViewById(R.id.textView1);
            Button submit = (Button) findViewById(R.id.submit);
            // A disabled spinner whose adapter holds one entry, the saved question, so the user
            // can only answer that question.
            spinner.setEnabled(false);

            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            adapter.add(settings.getStringValue("question1"));
            spinner.setAdapter(adapter);
            submit.setOnClickListener(new VerifyAnswerClickListener(this, editText, settings));
        }

        // The back button is wired in every mode, including unknown FROM_SOURCE values.
        back.setOnClickListener(new CloseRecoveryClickListener(this));
    }


    /**
     * Finishing on stop means that leaving the screen ends the activity, and a later visit starts
     * a new instance.
     */
    @Override
    public void onStop() {
        super.onStop();
        finish();
    }
}
