/*
 * Starts and stops a device scan for an Activity. A start call first requests coarse and fine
 * location permission, then starts a scan at once and again when permission is granted. mScanner
 * and the filter in mCollection are set and cleared together. The same filter object is passed to
 * startScan and later to stopScan, and a non-null mCollection marks a scan as running.
 */
package com.quaritra.allbase.bluetooth.scan;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.talvazo.bessdk.scan.BesScanManager;
import com.talvazo.sdk.scan.ScanManager;
import com.talvazo.sdk.utils.DeviceProtocol;
import com.quaritra.allbase.common.manager.PermissionManager;
import com.quaritra.allbase.view.base.BasePresenter;

import java.util.Collection;
import java.util.Iterator;

public class ScanPresenter extends BasePresenter<IScanActivity> implements IScanPresenter {

    private final String TAG = this.getClass().getSimpleName();
    /**
     * Non-null only while a scan started by scanStart has not been stopped; it is always nulled
     * right after stopScan.
     */
    private ScanManager mScanner;
    private Collection mCollection;


    @Override
    public void starScanWithScanType(Context context, DeviceProtocol deviceProtocol) {

        String[] mPermissionsStorage={Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        };
        // context must be an Activity because of this cast. scanStart also casts it to
        // ScanManager.ScanListener, so the caller must implement both.
        PermissionManager.getInstance().requestPermissions((Activity) context, new PermissionManager.PermissionUtilListener() {
            @Override
            public void onError(String s) {

            }

            @Override
            public void onGranted() {
                // Stopping the scan and clearing mCollection makes scanStart build a new filter
                // and start a fresh scanner instead of taking its early return.
                if (mScanner != null) {
                    mScanner.stopScan(mCollection);
                    mScanner = null;
                }
                mCollection = null;
                scanStart(context, deviceProtocol);
            }

            @Override
            public void onUngranted(String s) {

            }
        }, mPermissionsStorage);

        Log.e("_test_","starScanWithScanType");

        // Called right away, without waiting for the permission result; if onGranted fires later,
        // it stops this scan and starts it again.
        scanStart(context,deviceProtocol);
    }

    private void scanStart(Context context, DeviceProtocol deviceProtocol) {

        Log.e("_test_","scanStart mCollection="+mCollection);

        // Only the first call builds the filter and starts a scanner. mCollection is set back to
        // null when the scan stops; until then later calls return here, even for another protocol.
        if (mCollection!=null) {
            return;
        }
        // Single-element filter: reports BLE only when scanning for BLE
        mCollection = new Collection() {
            @Override
            public int size() {
                return 1;
            }

            @Override
            public boolean isEmpty() {
                return false;
            }

            @Override
            public boolean contains(Object o) {
                // Example: with deviceProtocol BLE, contains(PROTOCOL_BLE) is true; with any other
                // deviceProtocol, contains is false for every argument. The test compares
                // references with ==.
                if(deviceProtocol == DeviceProtocol.PROTOCOL_BLE && o == DeviceProtocol.PROTOCOL_BLE){
                    return true;
                }
                return false;
            }

            @Override
            public Iterator iterator() {
                return null;
            }

            @Override
            public Object[] toArray() {
                return new Object[0];
            }

            @Override
            public Object[] toArray(Object[] a) {
                return new Object[0];
            }

            @Override
            public boolean add(Object o) {
                return false;
            }

            @Override
            public boolean remove(Object o) {
                return false;
            }

            @Override
            public boolean containsAll(Collection c) {
                return false;
            }

            @Override
            public boolean addAll(Collection c) {
                return false;
            }

            @Override
            public boolean retainAll(Collection c) {
                return false;
            }

            @Override
            public boolean removeAll(Collection c) {
                return false;
            }

            @Override
            public void clear() {

            }
        };


        // Any earlier scanner is stopped before the new BesScanManager replaces it, so two
        // scanners are never kept at once.
        if(mScanner != null){
            mScanner.stopScan(mCollection);
            mScanner = null;
        }
        mScanner = new BesScanManager(context);

        // Scan results go to the context as ScanManager.ScanListener; the third argument is passed
        // as null.
        mScanner.startScan(mCollection, (ScanManager.ScanListener) context, null);

    }

    /**
     * Stops the scan using the same filter object it was started with. mCollection is then cleared,
     * so a later start call starts a new scan.
     */
    @Override
    public void stopScanWithScanType(Context context, DeviceProtocol deviceProtocol) {
        // Neither argument is used: whatever scan is current is stopped, whatever protocol it was
        // started for.
        if(mScanner != null){
            mScanner.stopScan(mCollection);
            mScanner = null;
        }
        mCollection = null;
    }
}
