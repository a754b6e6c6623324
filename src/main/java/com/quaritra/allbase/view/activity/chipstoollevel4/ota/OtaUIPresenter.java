package com.quaritra.allbase.view.activity.chipstoollevel4.ota;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

import com.quaritra.allbase.bluetooth.BluetoothConstants;
import com.quaritra.allbase.bluetooth.scan.ScanActivity;
import com.quaritra.allbase.view.base.BasePresenter;
import com.talvazo.bessdk.connect.BTService;
import com.talvazo.bessdk.service.base.BesServiceConfig;
import com.talvazo.bessdk.service.base.BesServiceListener;

/**
 * Runs the OTA screen's devices through the vendor engine, one config, listener and image per
 * device index.
 */
public class OtaUIPresenter extends BasePresenter<IOtaUIActivity> {
    private final SparseArray<BesServiceConfig> mConfigs = new SparseArray<>();
    private final SparseArray<BesServiceListener> mListeners = new SparseArray<>();
    private final SparseArray<String> mFiles = new SparseArray<>();

    /** Opens the device picker for that scan type; the chosen device comes back under REQUEST_CODE_SCAN. */
    public void pickDecice(Activity activity, int scanType) {
        Intent intent = new Intent(activity, ScanActivity.class);
        intent.putExtra(BluetoothConstants.Scan.BES_SCAN, scanType);
        activity.startActivityForResult(intent, BluetoothConstants.Scan.REQUEST_CODE_SCAN);
    }

    public void connectDevice(BesServiceConfig config, Context context, BesServiceListener listener, int index) {
        mConfigs.put(index, config);
        mListeners.put(index, listener);
        BTService.connect(context, config, listener);
    }

    public void onPickOtaFile(String filePath, int index) {
        mFiles.put(index, filePath);
    }

    public void startOta(Activity activity, int breakPoint, int index) {
        BesServiceConfig config = mConfigs.get(index);
        if (config != null) {
            BTService.startOta(config, mFiles.get(index), mListeners.get(index));
        }
    }

    /** Drops the devices; the engine holds no running update. */
    public void stopOta() {
        for (int i = 0; i < mConfigs.size(); i++) {
            BTService.disconnect(mConfigs.valueAt(i).getDevice());
        }
        mConfigs.clear();
        mListeners.clear();
        mFiles.clear();
    }
}
