/*
 * Confirmation dialog whose buttons forward to the callback: yes calls onOtaConfigOk and no calls
 * onOtaConfigCancel.
 */
package com.quaritra.allbase.view.activity.chipstoollevel4.ota;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.welroro.btsdk.R;

/**
 * Asks whether to go ahead with the update under the current settings.
 */
public class OtaConfigFragment extends DialogFragment {

    public interface OtaConfigCallback {
        void onOtaConfigOk();

        void onOtaConfigCancel();
    }

    /**
     * Held only in this field, so a fragment the system recreates starts without one, and
     * setOtaConfigCallback must be called again before a button is tapped.
     */
    private OtaConfigCallback mCallback;

    public void setOtaConfigCallback(OtaConfigCallback callback) {
        mCallback = callback;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.start_ota)
                .setPositiveButton(R.string.ota_config_yes, (d, w) -> mCallback.onOtaConfigOk())
                .setNegativeButton(R.string.ota_config_no, (d, w) -> mCallback.onOtaConfigCancel())
                .create();
    }
}
