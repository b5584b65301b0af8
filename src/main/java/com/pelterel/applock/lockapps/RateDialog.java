/*
 * Shows a title-less dialog built from the rate_dialog layout, with two text buttons. The positive
 * and negative click listeners read this dialog's callback fields, call them if set, and then
 * dismiss the dialog. Callers register callbacks with the two setters before the buttons are
 * tapped.
 */
package com.pelterel.applock.lockapps;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

public class RateDialog extends Dialog {

    private String title = "";

    /**
     * Package-private so the click listeners can read them; null means a tap only dismisses the
     * dialog.
     */
    DialogInterface.OnClickListener positiveListener = null;
    DialogInterface.OnClickListener negativeListener = null;
    /**
     * Built during field initialisation with a reference to this dialog, so each dialog has its
     * own pair.
     */
    private View.OnClickListener positiveClick = new PositiveClickListener(this);
    private View.OnClickListener negativeClick = new NegativeClickListener(this);

    public RateDialog(Context context) {
        super(context);
    }

    public void setPositiveListener(DialogInterface.OnClickListener listener) {
        positiveListener = listener;
    }

    public void setNegativeListener(DialogInterface.OnClickListener listener) {
        negativeListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.rate_dialog);

        TextView positive = (TextView) findViewById(R.id.positive_button_rate);
        TextView negative = (TextView) findViewById(R.id.negative_button_rate);

        positive.setOnClickListener(positiveClick);

        negative.setOnClickListener(negativeClick);
    }

}
