/*
 * Shows the given text in the confirm_dialog layout and wires its two buttons to a listener that
 * is fixed at construction.
 */
package com.quaritra.allbase.view.activity.tools.confirmdialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.welroro.btsdk.R;

/**
 * A question with confirm and cancel buttons; either closes the dialog and tells the listener.
 */
public class ConfirmDialog extends Dialog {
    private final String mContent;
    private final ConfirmDialoglistener mListener;

    public ConfirmDialog(Context context, String content, ConfirmDialoglistener listener) {
        super(context);
        mContent = content;
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirm_dialog);
        ((TextView) findViewById(R.id.dialog_text)).setText(mContent);
        // The dialog is dismissed first, so the listener runs with it already closed; a null
        // listener would throw here after the dismiss.
        findViewById(R.id.dialog_confirm).setOnClickListener(v -> {
            dismiss();
            mListener.confirmYes();
        });
        findViewById(R.id.dialog_cancel).setOnClickListener(v -> {
            dismiss();
            mListener.confirmNo();
        });
    }
}
