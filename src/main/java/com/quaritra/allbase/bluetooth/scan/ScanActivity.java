/*
 * Device picker screen built on a presenter base class. initBeforeSetContent turns the intent's
 * scan type into a protocol, bindView finds the list, and initView attaches an adapter and starts
 * the presenter's scan. Results and failures are posted to the main thread before they touch the
 * adapter or show a toast. The scan is started again when a permission request comes back fully
 * granted, and it is stopped in onDestroy.
 */
package com.quaritra.allbase.bluetooth.scan;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quaritra.allbase.bluetooth.BluetoothConstants;
import com.quaritra.allbase.bluetooth.scan.adapter.DeviceAdapter;
import com.quaritra.allbase.common.utils.ActivityUtils;
import com.quaritra.allbase.view.base.BaseActivity;
import com.talvazo.sdk.device.HmDevice;
import com.talvazo.sdk.scan.ScanManager;
import com.talvazo.sdk.utils.DeviceProtocol;
import com.welroro.btsdk.R;

/**
 * The device picker: scans for the protocol of the scan type in BES_SCAN and lists what it finds.
 * A tapped device is returned to the caller under BES_SCAN_RESULT with RESULT_OK.
 */
public class ScanActivity extends BaseActivity<IScanActivity, ScanPresenter> implements IScanActivity, ScanManager.ScanListener, AdapterView.OnItemClickListener {
    /**
     * Static reference set in setInstance and cleared in removeInstance; initView uses it as the
     * adapter's context and the click listener, so it relies on setInstance having run first.
     */
    private static ScanActivity instance;
    private ListView devices;
    private DeviceAdapter mAdapter;
    private DeviceProtocol mDeviceProtocol;

    @Override
    protected ScanPresenter createPresenter() {
        return new ScanPresenter();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_scan;
    }

    @Override
    protected void initBeforeSetContent() {
        int scanType = getIntent().getIntExtra(BluetoothConstants.Scan.BES_SCAN, BluetoothConstants.Scan.SCAN_BLE);
        // Any value other than SCAN_SPP, including a missing extra that falls back to SCAN_BLE,
        // selects BLE.
        mDeviceProtocol = scanType == BluetoothConstants.Scan.SCAN_SPP ? DeviceProtocol.PROTOCOL_SPP : DeviceProtocol.PROTOCOL_BLE;
    }

    @Override
    protected void bindView() {
        devices = findViewById(R.id.devices);
    }

    @Override
    protected void initView() {
        mAdapter = new DeviceAdapter(instance, mDeviceProtocol);
        devices.setAdapter(mAdapter);
        devices.setOnItemClickListener(instance);
        // The presenter takes this screen as both the Activity and the scan's listener.
        mPresenter.starScanWithScanType(instance, mDeviceProtocol);
    }

    @Override
    protected void setInstance() {
        instance = this;
    }

    @Override
    protected void removeInstance() {
        instance = null;
    }

    @Override
    public void onScanResult(HmDevice device) {
        // Posted to the main thread because the adapter backs the ListView, which may only change
        // there.
        runOnUiThread(() -> mAdapter.add(device, device.getRssi()));
    }

    @Override
    public void onScanFailed(String message) {
        runOnUiThread(() -> ActivityUtils.showToast(this, message));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.putExtra(BluetoothConstants.Scan.BES_SCAN_RESULT, mAdapter.getItem(position));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The scan started before the grant found nothing; once granted, the presenter starts it again.
        for (int result : grantResults) {
            // One denied entry ends the method without a restart; for example results {GRANTED,
            // DENIED} return here.
            if (result != PackageManager.PERMISSION_GRANTED) return;
        }
        // An empty result array, as when the request is cancelled, passes the loop unchanged, so
        // the length check keeps it from restarting.
        if (grantResults.length > 0) mPresenter.starScanWithScanType(this, mDeviceProtocol);
    }

    @Override
    protected void onDestroy() {
        // Asks the presenter to stop the same protocol's scan that initView started, before the
        // base teardown runs.
        mPresenter.stopScanWithScanType(this, mDeviceProtocol);
        super.onDestroy();
    }
}
