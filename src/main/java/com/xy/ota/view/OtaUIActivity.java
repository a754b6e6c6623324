/*
 * Runs a firmware update over BLE for one or more devices, from connecting through per-device
 * progress to a final success or failure summary. The address and firmware path arrive as intent
 * extras and are saved to preferences. On start, `connect` turns the saved address into a device
 * and connects the first one; the presenter's callbacks then move the flow from device to device.
 * Four parallel lists share one slot per device position: `mHmDevices`, `mResults`, `mProgresses`
 * and `mFilePaths`. `checkCurResults` reads the result markers to decide when the summary panel
 * replaces the progress panel.
 */
package com.xy.ota.view;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talvazo.bessdk.BesSdkConstants;
import com.talvazo.bessdk.connect.BTService;
import com.talvazo.bessdk.service.base.BesServiceConfig;
import com.talvazo.bessdk.service.base.BesServiceListener;
import com.talvazo.bessdk.utils.SPHelper;
import com.talvazo.sdk.device.HmDevice;
import com.talvazo.sdk.ota.OTATask;
import com.talvazo.sdk.utils.DeviceProtocol;
import com.talvazo.sdk.utils.OTAStatus;
import com.quaritra.allbase.common.utils.ActivityUtils;
import com.quaritra.allbase.common.utils.CircleProgressView;
import com.quaritra.allbase.common.utils.FileUtils;
import com.quaritra.allbase.common.utils.LogUtils;
import com.quaritra.allbase.view.activity.chipstoollevel4.ota.IOtaUIActivity;
import com.quaritra.allbase.view.activity.chipstoollevel4.ota.OtaConfigFragment;
import com.quaritra.allbase.view.activity.chipstoollevel4.ota.OtaUIPresenter;
import com.quaritra.allbase.view.activity.chipstoollevel4.ota.filepathadapter.FilePathAdapter;
import com.quaritra.allbase.view.activity.tools.confirmdialog.ConfirmDialog;
import com.quaritra.allbase.view.activity.tools.confirmdialog.ConfirmDialoglistener;
import com.quaritra.allbase.view.base.BaseActivity;
import com.welroro.btsdk.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as the view of the presenter, the click listener for its buttons, and the listener for
 * connection and update events. Event callbacks run through the presenter and post most view work
 * to the UI thread with `runOnUiThread`.
 */
public class OtaUIActivity extends BaseActivity<IOtaUIActivity, OtaUIPresenter> implements IOtaUIActivity, View.OnClickListener, BesServiceListener, OTATask.StatusListener {
    /**
     * Set in `setInstance` and cleared in `removeInstance`. It serves as the context and listener
     * passed to the presenter, the dialogs and the preference helper, and `LOG` writes nothing
     * while it is null.
     */
    private static OtaUIActivity instance;
    private View view_device;
    private View view_baseoption;
    private View view_versionpath;
    private View view_button;

    private View view_otaing;
    private View view_otalog;
    /**
     * Holds the shared connection settings built by `initParameters` and refined by `connect`.
     * `connectDevice` copies them into a fresh config for each device; `getCurDevicesName`
     * overwrites its device field while checking connection state.
     */
    private BesServiceConfig mServiceConfig;
    private TextView device_title;
    private TextView device_name;
    private EditText device_version;
    private Button choose_device;
    private Button connect_device;
    private Button ota_file_tips_btn;
    private Button choose_file;
    private Button ota_over_btn;

    private CircleProgressView mTasksView;
    private ListView file_path;

    private ScrollView ota_log_scrollview;
    private TextView ota_log_text;

    private ScrollView ota_log_scrollview_short;
    private TextView ota_log_text_short;

    private OtaConfigFragment mOtaConfigDialog;
    private DeviceProtocol mDeviceProtocol;
    /**
     * These lists are read by device position: slot i of `mResults`, `mProgresses` and
     * `mFilePaths` belongs to `mHmDevices.get(i)`. The result and progress lists are rebuilt with
     * 10 slots, which matches the 10 progress slots in the layout.
     */
    List<HmDevice> mHmDevices;
    List<String> mResults;
    List<String> mFilePaths;
    List<Integer> mProgresses;
    /**
     * Copied from the service config. It chooses the title suffix, how the acknowledgement setting
     * is applied in `connect`, and whether a missing version reply blocks the start.
     */
    private int USER_FLAG;
    /**
     * Appended to several preference keys, so settings saved under one protocol and version title
     * are read back only under the same title.
     */
    private String curTitle;

    protected BluetoothAdapter mBluetoothAdapter;
    OTAStatus mOTAStatus = OTAStatus.STATUS_UNKNOWN;

    private TextView text_name0;
    private TextView text_percent0;
    private View bgview1;
    private TextView text_name1;
    private TextView text_percent1;

    private TextView text_name_0;
    private TextView text_name_1;
    private TextView text_name_2;
    private TextView text_name_3;
    private TextView text_name_4;
    private TextView text_name_5;
    private TextView text_name_6;
    private TextView text_name_7;
    private TextView text_name_8;
    private TextView text_name_9;
    private TextView text_percent_0;
    private TextView text_percent_1;
    private TextView text_percent_2;
    private TextView text_percent_3;
    private TextView text_percent_4;
    private TextView text_percent_5;
    private TextView text_percent_6;
    private TextView text_percent_7;
    private TextView text_percent_8;
    private TextView text_percent_9;
    private View view_otaing_bg;
    private View view_otaover_bg;
    private ImageView view_otaover_image;
    private TextView view_otaover_text;
    private View base_view1;
    private View base_view2;
    private View text_view_0;
    private View text_view_1;
    private View text_view_2;
    private View text_view_3;
    private View text_view_4;
    private View text_view_5;
    private View text_view_6;
    private View text_view_7;
    private View text_view_8;
    private View text_view_9;
    private View bgview0;

    /**
     * Per-device markers stored in `mResults`: INIT before any outcome, GET_VERSION once the
     * device answered the version query, and then SUCCESS or FAIL.
     */
    private static String MARK_GET_VERSION = "MARK_GET_VERSION";
    private static String MARK_INIT = "MARK_INIT"; //ota未开始
    private static String MARK_SUCCESS = "MARK_SUCCESS";//成功
    private static String MARK_FAIL = "MARK_FAIL";//失败

    /**
     * Passed to every `startOta` call; `onPickFile` sets it to 0 as soon as any file-picker result
     * returns, whether or not a file was chosen.
     */
    private int breakPoint = 1;  //0 no breakpoint 1 breakpoint

    /**
     * Base tags for the view, name and percent of each slot, offset by the slot index 0 to 9. The
     * three ranges cannot overlap: 5555+9 is 5564, still below 6666.
     */
    private int VIEW_OTAING_VIEW_TAG = 5555;
    private int VIEW_OTAING_NAME_TAG = 6666;
    private int VIEW_OTAING_PERCENT_TAG = 7777;

    /**
     * Builds the default settings: BLE protocol, the SDK's OTA service, characteristic and
     * descriptor UUIDs, and user flag 1. `initBeforeSetContent` derives the title and `USER_FLAG`
     * from this.
     */
    private BesServiceConfig initParameters() {
        BesServiceConfig mServiceConfig = new BesServiceConfig();
        mServiceConfig.setDeviceProtocol(DeviceProtocol.PROTOCOL_BLE);
        mServiceConfig.setServiceUUID(BesSdkConstants.BES_OTA_SERVICE_OTA_UUID);
        mServiceConfig.setCharacteristicsUUID(BesSdkConstants.BES_OTA_CHARACTERISTIC_OTA_UUID);
        mServiceConfig.setDescriptorUUID(BesSdkConstants.BES_OTA_DESCRIPTOR_OTA_UUID);
        mServiceConfig.setUSER_FLAG(1);
        return mServiceConfig;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // While the progress panel is visible, the home arrow only asks for confirmation and
        // returns false; the activity closes only if the dialog's yes handler calls `finish`.
        if (id == android.R.id.home) {
            if (view_otaing.getVisibility() == View.VISIBLE) {
                showConfirmDialog(getString(R.string.ota_exit_tips));
                return false;
            } else {
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected OtaUIPresenter createPresenter() {
        return new OtaUIPresenter();
    }

    @Override
    protected void initBeforeSetContent() {
        // Reads the target firmware path and BLE address handed over by the launching intent.
        // `addOtaFile` stores both, and `connect` later reads the address back from preferences.
        Intent intent = getIntent();
        String path_str = intent.getStringExtra("filepath");
        String addr_str = intent.getStringExtra("bleaddr");

        Log.e("_test_", "recv filepath=" + path_str + ",ble_addr=" + addr_str);

        addOtaFile(path_str, addr_str);

        mServiceConfig = initParameters();
        USER_FLAG = mServiceConfig.getUSER_FLAG();
        mDeviceProtocol = mServiceConfig.getDeviceProtocol();
        // Builds the title from protocol and user flag. With the BLE protocol and user flag 1 from
        // `initParameters`, it yields "BLE OTA 2.0", or "BLE TOTA OTA 2.0" when the config's TOTA
        // flag is set.
        String mTitle = "";
        if (mDeviceProtocol == DeviceProtocol.PROTOCOL_BLE) {
            mTitle += "BLE";
        } else if (mDeviceProtocol == DeviceProtocol.PROTOCOL_SPP) {
            mTitle += "SPP";
        } else if (mDeviceProtocol == DeviceProtocol.PROTOCOL_GATT_BR_EDR) {
            mTitle += "GATT OVER BR/EDR";
        }
        if (USER_FLAG == -1) {
            mTitle += (mServiceConfig.getTotaConnect() ? " TOTA" : "") + " OTA Old Service 1.0";
        } else if (USER_FLAG == 0) {
            mTitle += (mServiceConfig.getTotaConnect() ? " TOTA" : "") + " OTA 1.0";
        } else if (USER_FLAG == 1) {
            mTitle += (mServiceConfig.getTotaConnect() ? " TOTA" : "") + " OTA 2.0";
        }
        curTitle = mTitle;
        // The title doubles as the log file name read by `LOG`.
        SPHelper.putPreference(instance, "BES_SAVE_LOG_NAME", mTitle);
        LOG("_test_", "initBeforeSetContent");

        // Runs here so `mResults` and `mProgresses` exist before any connection callback can index
        // into them.
        initResults();
    }

    /**
     * Resets every slot to INIT and 0%. It runs before each connect attempt and again just before
     * the update starts, so version markers from the connect phase are cleared once the update
     * begins.
     */
    private void initResults() {
        mResults = new ArrayList<>();
        mProgresses = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            mResults.add(MARK_INIT);
            mProgresses.add(0);
        }
    }

    /**
     * Fills all 10 slots with the same path; `onPickFile` can later replace one slot for a single
     * device.
     */
    private void initFilePaths(String spKeyHistoryFile) {
        mFilePaths = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            mFilePaths.add(spKeyHistoryFile);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_otaui;
    }

    /**
     * Overall outcome derived by `checkCurResults` from the markers of the current devices.
     */
    private enum CurResultsState {
        BES_UPGRADING,
        BES_UPGRADING_HAS_FAIL,
        BES_OVER_HAS_FAIL,
        BES_OVER_ALL_SUCCESS,
        BES_OVER_ALL_FAIL,
    }

    /**
     * Looks only at the first `mHmDevices.size()` markers, since the remaining slots stay INIT.
     * Examples: [SUCCESS, FAIL, INIT] gives UPGRADING_HAS_FAIL; [SUCCESS, FAIL] gives
     * OVER_HAS_FAIL; [SUCCESS, SUCCESS] gives OVER_ALL_SUCCESS; [FAIL, FAIL] gives OVER_ALL_FAIL.
     */
    private CurResultsState checkCurResults() {
        List<String> curResults = new ArrayList<>();
        for (int i = 0; i < mHmDevices.size(); i++) {
            curResults.add(mResults.get(i));
        }

        // No final outcome yet: every entry is INIT or GET_VERSION.
        if (!curResults.contains(MARK_SUCCESS) && !curResults.contains(MARK_FAIL)) {
            return CurResultsState.BES_UPGRADING;
        }
        if (curResults.contains(MARK_INIT) && curResults.contains(MARK_FAIL)) { //有失败，有未升级的
            return CurResultsState.BES_UPGRADING_HAS_FAIL;
        }
        if (!curResults.contains(MARK_INIT) && curResults.contains(MARK_FAIL) && curResults.contains(MARK_SUCCESS)) { //有失败，有成功，无未升级的
            return CurResultsState.BES_OVER_HAS_FAIL;
        }
        // A GET_VERSION entry passes this test too, so [GET_VERSION, SUCCESS] counts as all
        // success.
        if (!curResults.contains(MARK_INIT) && !curResults.contains(MARK_FAIL)) { //都是成功的，无失败，无未升级
            return CurResultsState.BES_OVER_ALL_SUCCESS;
        }
        // Reached only when FAIL is mixed with GET_VERSION, or when INIT is mixed with SUCCESS and
        // no FAIL. In the first case the GET_VERSION check rules out OVER_ALL_FAIL; in the second,
        // INIT does.
        if (!curResults.contains(MARK_INIT) && !curResults.contains(MARK_SUCCESS) && !curResults.contains(MARK_GET_VERSION)) { //都是失败的，无成功，无未升级
            return CurResultsState.BES_OVER_ALL_FAIL;
        }
        // The combinations left over, such as [FAIL, GET_VERSION] or [SUCCESS, INIT], count as
        // still upgrading.
        return CurResultsState.BES_UPGRADING;
    }

    @Override
    protected void bindView() {
        view_device = findViewById(R.id.view_device);
        view_baseoption = findViewById(R.id.view_baseoption);
        view_versionpath = findViewById(R.id.view_versionpath);
        view_button = findViewById(R.id.view_button);
        view_otaing = findViewById(R.id.view_otaing);
        view_otalog = findViewById(R.id.view_otalog);
        device_title = (TextView) findViewById(R.id.device_title);
        device_name = (TextView) findViewById(R.id.device_name);
        device_version = (EditText) findViewById(R.id.device_version);
        choose_device = (Button) findViewById(R.id.choose_device);
        connect_device = (Button) findViewById(R.id.connect_device);
        ota_file_tips_btn = (Button) findViewById(R.id.ota_file_tips_btn);
        choose_file = (Button) findViewById(R.id.choose_file);
        // The adapter must exist before `initView` runs `directConnect`, because `connect` adds
        // rows to it.
        mAdapter = new FilePathAdapter(instance, instance);
        file_path = (ListView) findViewById(R.id.file_path);
        file_path.setAdapter(mAdapter);
        ota_log_scrollview = (ScrollView) findViewById(R.id.ota_log_scrollview);
        ota_log_text = (TextView) findViewById(R.id.ota_log_text);
        ota_log_scrollview_short = (ScrollView) findViewById(R.id.ota_log_scrollview_short);
        ota_log_text_short = (TextView) findViewById(R.id.ota_log_text_short);
        ota_over_btn = (Button) findViewById(R.id.ota_over_btn);
        mTasksView = (CircleProgressView) findViewById(R.id.tasks_view);
        view_otaing_bg = findViewById(R.id.view_otaing_bg);
        view_otaover_bg = findViewById(R.id.view_otaover_bg);
        view_otaover_image = (ImageView) findViewById(R.id.view_otaover_image);
        view_otaover_text = (TextView) findViewById(R.id.view_otaover_text);
    }

    private FilePathAdapter mAdapter;

    @Override
    protected void initView() {
        // Shows the device name saved under the title-suffixed key, or "--" when none was saved.
        String deviceName = (String) SPHelper.getPreference(instance, "OtaActivity_OTA_HISTOTY_DEVICE_NAME" + curTitle, "--");
        device_name.setText(deviceName);
        choose_device.setOnClickListener(instance);
        connect_device.setOnClickListener(instance);
        ota_file_tips_btn.setOnClickListener(instance);
        choose_file.setOnClickListener(instance);
        ota_over_btn.setOnClickListener(instance);
        mOtaConfigDialog = new OtaConfigFragment();
        mOtaConfigDialog.setOtaConfigCallback(mOtaConfigCallback);
        loadanimdrawable();
        // Called last, so every button and the adapter are wired before the automatic connection
        // attempt.
        directConnect();
    }

    /**
     * Chooses a layout by device count: the fixed pair of rows 0 and 1 for one or two devices,
     * otherwise the tagged grid. For three devices, rows 0 and 1 are hidden, `base_view1` is
     * shown, and slots 0 to 2 are made visible.
     */
    private void initOtaingView() {
        if (mHmDevices.size() == 1) {
            text_name0 = (TextView) findViewById(R.id.text_name0);
            text_percent0 = (TextView) findViewById(R.id.text_percent0);
        } else if (mHmDevices.size() == 2) {
            text_name0 = (TextView) findViewById(R.id.text_name0);
            text_percent0 = (TextView) findViewById(R.id.text_percent0);

            bgview1 = findViewById(R.id.bgview1);
            bgview1.setVisibility(View.VISIBLE);
            text_name1 = (TextView) findViewById(R.id.text_name1);
            text_percent1 = (TextView) findViewById(R.id.text_percent1);
        } else {
            // Grid slots are tagged here so that `reloadOtaingView` and `reloadOtaingTextColor`
            // can find them by tag and slot index.
            bgview0 = findViewById(R.id.bgview0);
            bgview0.setVisibility(View.GONE);
            bgview1 = findViewById(R.id.bgview1);
            bgview1.setVisibility(View.GONE);

            base_view1 = findViewById(R.id.base_view1);
            base_view1.setVisibility(View.VISIBLE);
            text_view_0 = findViewById(R.id.text_view_0);
            text_view_0.setTag(VIEW_OTAING_VIEW_TAG);
            text_name_0 = (TextView) findViewById(R.id.text_name_0);
            text_name_0.setTag(VIEW_OTAING_NAME_TAG);
            text_percent_0 = (TextView) findViewById(R.id.text_percent_0);
            text_percent_0.setTag(VIEW_OTAING_PERCENT_TAG);
            text_view_1 = findViewById(R.id.text_view_1);
            text_view_1.setTag(VIEW_OTAING_VIEW_TAG + 1);
            text_name_1 = (TextView) findViewById(R.id.text_name_1);
            text_name_1.setTag(VIEW_OTAING_NAME_TAG + 1);
            text_percent_1 = (TextView) findViewById(R.id.text_percent_1);
            text_percent_1.setTag(VIEW_OTAING_PERCENT_TAG + 1);
            text_view_2 = findViewById(R.id.text_view_2);
            text_view_2.setTag(VIEW_OTAING_VIEW_TAG + 2);
            text_name_2 = (TextView) findViewById(R.id.text_name_2);
            text_name_2.setTag(VIEW_OTAING_NAME_TAG + 2);
            text_percent_2 = (TextView) findViewById(R.id.text_percent_2);
            text_percent_2.setTag(VIEW_OTAING_PERCENT_TAG + 2);
            text_view_3 = findViewById(R.id.text_view_3);
            text_view_3.setTag(VIEW_OTAING_VIEW_TAG + 3);
            text_name_3 = (TextView) findViewById(R.id.text_name_3);
            text_name_3.setTag(VIEW_OTAING_NAME_TAG + 3);
            text_percent_3 = (TextView) findViewById(R.id.text_percent_3);
            text_percent_3.setTag(VIEW_OTAING_PERCENT_TAG + 3);
            text_view_4 = findViewById(R.id.text_view_4);
            text_view_4.setTag(VIEW_OTAING_VIEW_TAG + 4);
            text_name_4 = (TextView) findViewById(R.id.text_name_4);
            text_name_4.setTag(VIEW_OTAING_NAME_TAG + 4);
            text_percent_4 = (TextView) findViewById(R.id.text_percent_4);
            text_percent_4.setTag(VIEW_OTAING_PERCENT_TAG + 4);

            // The second row, slots 5 to 9, is bound and tagged only for six or more devices;
            // `base_view2` remains null otherwise.
            if (mHmDevices.size() >= 6) {
                base_view2 = findViewById(R.id.base_view2);
                base_view2.setVisibility(View.VISIBLE);
                text_view_5 = findViewById(R.id.text_view_5);
                text_view_5.setTag(VIEW_OTAING_VIEW_TAG + 5);
                text_name_5 = (TextView) findViewById(R.id.text_name_5);
                text_name_5.setTag(VIEW_OTAING_NAME_TAG + 5);
                text_percent_5 = (TextView) findViewById(R.id.text_percent_5);
                text_percent_5.setTag(VIEW_OTAING_PERCENT_TAG + 5);
                text_view_6 = findViewById(R.id.text_view_6);
                text_view_6.setTag(VIEW_OTAING_VIEW_TAG + 6);
                text_name_6 = (TextView) findViewById(R.id.text_name_6);
                text_name_6.setTag(VIEW_OTAING_NAME_TAG + 6);
                text_percent_6 = (TextView) findViewById(R.id.text_percent_6);
                text_percent_6.setTag(VIEW_OTAING_PERCENT_TAG + 6);
                text_view_7 = findViewById(R.id.text_view_7);
                text_view_7.setTag(VIEW_OTAING_VIEW_TAG + 7);
                text_name_7 = (TextView) findViewById(R.id.text_name_7);
                text_name_7.setTag(VIEW_OTAING_NAME_TAG + 7);
                text_percent_7 = (TextView) findViewById(R.id.text_percent_7);
                text_percent_7.setTag(VIEW_OTAING_PERCENT_TAG + 7);
                text_view_8 = findViewById(R.id.text_view_8);
                text_view_8.setTag(VIEW_OTAING_VIEW_TAG + 8);
                text_name_8 = (TextView) findViewById(R.id.text_name_8);
                text_name_8.setTag(VIEW_OTAING_NAME_TAG + 8);
                text_percent_8 = (TextView) findViewById(R.id.text_percent_8);
                text_percent_8.setTag(VIEW_OTAING_PERCENT_TAG + 8);
                text_view_9 = findViewById(R.id.text_view_9);
                text_view_9.setTag(VIEW_OTAING_VIEW_TAG + 9);
                text_name_9 = (TextView) findViewById(R.id.text_name_9);
                text_name_9.setTag(VIEW_OTAING_NAME_TAG + 9);
                text_percent_9 = (TextView) findViewById(R.id.text_percent_9);
                text_percent_9.setTag(VIEW_OTAING_PERCENT_TAG + 9);
            }

            // Slots 0 to 4 are looked up in the first row and slots 5 and up in the second,
            // matching where they were tagged.
            for (int i = 0; i < mHmDevices.size(); i++) {
                if (i < 5) {
                    base_view1.findViewWithTag(VIEW_OTAING_VIEW_TAG + i).setVisibility(View.VISIBLE);
                } else {
                    base_view2.findViewWithTag(VIEW_OTAING_VIEW_TAG + i).setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Saves the intent values under fixed keys, with no title suffix, and fills every path slot
     * with the given path.
     */
    private void addOtaFile(String path_str, String addr_str) {
        Log.e("_test_", "jdoe addOtaFile filePath=" + path_str);
        SPHelper.putPreference(instance, "OtaActivity_OTA_OTA_HISTOTY_FILE_PATH", path_str);
        SPHelper.putPreference(instance, "OtaActivity_BLE_ADDRESS", addr_str);
        initFilePaths(path_str);
    }

    /**
     * Writes name and percent to the slot picked by the same count and index rules as
     * `initOtaingView`. Only the grid layout adds "%", so content "42" shows as "42%" there and as
     * "42" in the one- and two-device rows.
     */
    private void reloadOtaingView(String deviceName, String percent, int index) {
        if (mHmDevices.size() == 1 || (mHmDevices.size() == 2 && index == 0)) {
            text_name0.setText(deviceName);
            text_percent0.setText(percent);
        } else if (mHmDevices.size() == 2 && index == 1) {
            text_name1.setText(deviceName);
            text_percent1.setText(percent);
        } else if (index < 10){
            View v = null;
            if (index < 5) {
                v = base_view1.findViewWithTag(VIEW_OTAING_VIEW_TAG + index);
            } else {
                v = base_view2.findViewWithTag(VIEW_OTAING_VIEW_TAG + index);
            }
            TextView tv_deviceName = (TextView) v.findViewWithTag(VIEW_OTAING_NAME_TAG + index);
            tv_deviceName.setText(deviceName);
            TextView tv_percent = (TextView) v.findViewWithTag(VIEW_OTAING_PERCENT_TAG + index);
            tv_percent.setText(percent+"%");
        }
    }

    /**
     * Colours a slot's percent text green on success and red on failure. The null checks cover
     * callbacks that arrive before `initOtaingView` has bound the views.
     */
    private void reloadOtaingTextColor(int index, boolean isSuccess) {
        if (mHmDevices.size() == 1 || (mHmDevices.size() == 2 && index == 0)) {
            if (text_percent0 != null) {
                text_percent0.setTextColor(isSuccess ? getResources().getColor(R.color.green) : Color.RED);
            }
        } else if (mHmDevices.size() == 2 && index == 1) {
            if (text_percent1 != null) {
                text_percent1.setTextColor(isSuccess ? getResources().getColor(R.color.green) : Color.RED);
            }
        } else if (index < 10){
            if (base_view1 != null) {
                View v = null;
                if (index < 5) {
                    v = base_view1.findViewWithTag(VIEW_OTAING_VIEW_TAG + index);
                } else {
                    v = base_view2.findViewWithTag(VIEW_OTAING_VIEW_TAG + index);
                }
                if (v != null) {
                    TextView tv_percent = (TextView) v.findViewWithTag(VIEW_OTAING_PERCENT_TAG + index);
                    tv_percent.setTextColor(isSuccess ? getResources().getColor(R.color.green) : Color.RED);
                }
            }
        }
    }

    /**
     * Confirming closes the activity and declining does nothing. The dialog is built on the
     * calling thread and shown on the UI thread.
     */
    private void showConfirmDialog(String content) {
        final ConfirmDialog confirmDialog = new ConfirmDialog(instance, content, new ConfirmDialoglistener() {
            @Override
            public void confirmYes() {
                finish();
            }

            @Override
            public void confirmNo() {

            }
        });
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                confirmDialog.show();
            }
        });
    }

    /**
     * Saves the user's choice under the key that `onPickFile` reads to decide which intent extra
     * holds the chosen path. Only a confirmation opens the picker.
     */
    private void showOtaFileTipsDialog(String content) {
        final ConfirmDialog confirmDialog = new ConfirmDialog(instance, content, new ConfirmDialoglistener() {
            @Override
            public void confirmYes() {
                SPHelper.putPreference(instance, "BES_KEY_USE_INTERNAL_FILE_ACCESS", true);
                chooseFile();
            }

            @Override
            public void confirmNo() {
                SPHelper.putPreference(instance, "BES_KEY_USE_INTERNAL_FILE_ACCESS", false);
            }
        });
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                confirmDialog.show();
            }
        });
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
    public void onClick(View view) {
        // Picks a request code by protocol: 993 for BLE, 992 for SPP, and 0 for any other
        // protocol.
        if (view.getId() == R.id.choose_device) {
            int REQUEST_SELECT_DEVICE = 0;
            if (mDeviceProtocol == DeviceProtocol.PROTOCOL_BLE) {
                REQUEST_SELECT_DEVICE = 993;
            } else if (mDeviceProtocol == DeviceProtocol.PROTOCOL_SPP) {
                REQUEST_SELECT_DEVICE = 992;
            }
            mPresenter.pickDecice(instance, REQUEST_SELECT_DEVICE);
        } else if (view.getId() == R.id.connect_device) {
            // The base-options panel is hidden only once the connect-phase callback has switched
            // to the version and path panel. Until then this button reconnects; afterwards it
            // starts the update.
            if (view_baseoption.getVisibility() != View.GONE) {
                Log.e("_test_","jdoe ota connect 2");
                initResults();
                connect();
            } else {
                Log.e("_test_", "jdoe ota connect 1，" + " mResults="+mResults);
                // Scans all 10 markers, not just those of current devices. Any failure from the
                // connect phase blocks the start when the user flag is 0 or higher.
                if (mResults.contains(MARK_FAIL) && USER_FLAG > -1) {
                    ActivityUtils.showToast(this, R.string.ota_error_get_user_timeout);
                    return;
                }
                for (int i = 0; i < mHmDevices.size(); i++) {
                    // Every device must have reached GET_VERSION during connecting. The old
                    // service (user flag -1) skips this check.
                    if (!mResults.get(i).equals(MARK_GET_VERSION) && USER_FLAG > -1) {
                        ActivityUtils.showToast(this, R.string.connect_failed);
                        return;
                    }
                    // Each device's path must be non-null, at least 3 characters long, and point
                    // to an existing file; the first device that fails this stops the start with a
                    // single toast.
                    if (mFilePaths.get(i) == null || mFilePaths.get(i).length() < 3 || !new File(mFilePaths.get(i)).exists()) {
                        if (mFilePaths.get(i) == null) {
                            Log.e("_test_", "ota no set filepath");
                        } else if (mFilePaths.get(i).length() < 3) {
                            Log.e("_test_", "ota filepath length error,file=" + mFilePaths.get(i));
                        } else if (!new File(mFilePaths.get(i)).exists()) {
                            Log.e("_test_", "ota file not exist,file=" + mFilePaths.get(i));
                        }
                        ActivityUtils.showToast(this, R.string.pick_ota_file);
                        return;
                    }
                }

                // Hides the setup panels and shows the progress and log panels. Since the
                // home-arrow handler checks `view_otaing`, this also turns on the exit
                // confirmation.
                view_device.setVisibility(View.GONE);
                view_versionpath.setVisibility(View.GONE);
                view_button.setVisibility(View.GONE);
                view_otaing.setVisibility(View.VISIBLE);
                view_otalog.setVisibility(View.VISIBLE);

                initOtaingView();
                // Resets markers to INIT so that `checkCurResults` reports UPGRADING until real
                // outcomes arrive.
                initResults();
                // The value is the key text itself for more than one device and an empty string
                // for a single device.
                SPHelper.putPreference(instance, "BES_OTA_IS_MULTIDEVICE_UPGRADE", mHmDevices.size() > 1 ? "BES_OTA_IS_MULTIDEVICE_UPGRADE" : "");
                for (int i = 0; i < mHmDevices.size(); i++) {
                    startOta(i);
                }
            }
        } else if (view.getId() == R.id.ota_file_tips_btn) {
            showOtaFileTipsDialog(getString(R.string.ota_file_tips));
        } else if (view.getId() == R.id.choose_file) {
            chooseFile();
        } else if (view.getId() == R.id.ota_over_btn) {
            finish();
        }
    }

    /**
     * Resets results, then tries the address saved from the intent.
     */
    private void directConnect() {
        initResults();
        connect();
    }

    /**
     * Request code 1279 makes `onPickFile` apply the chosen file to every device.
     */
    private void chooseFile() {
        FileUtils.fileToHex(instance, 1279);
    }

    /**
     * Builds a one-device list from the saved address, applies upgrade-style, user and
     * acknowledgement preferences to the shared config, lists the device with its file, then
     * connects slot 0. Without a usable address it shows a toast, unless devices are already
     * listed.
     */
    private void connect() {
        String addr = (String) SPHelper.getPreference(instance, "OtaActivity_BLE_ADDRESS", "");
        if (null != addr && addr.length() > 0) {
            if (mBluetoothAdapter == null) {
                mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            }
            BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(addr);
            if (null != device) {
                Log.e("_test_", "++++try to connect="+addr);
                // The list is replaced rather than extended, so each call starts over with exactly
                // this device.
                if (mHmDevices != null && mHmDevices.size() > 0) {
                    mHmDevices.clear();
                }
                if (mHmDevices == null) {
                    mHmDevices = new ArrayList<>();
                }
                HmDevice hmDevice = new HmDevice();
                hmDevice.setDeviceName(device.getName());
                hmDevice.setPreferredProtocol(DeviceProtocol.PROTOCOL_BLE);
                hmDevice.setBleAddress(addr);
                hmDevice.setRssi(100);
                mHmDevices.add(hmDevice);
                loadinganim();

                // Only the old service takes an image-side setting, read from the same preference
                // as the upgrade type below. Both default to 1.
                if (USER_FLAG == -1) {
                    int imageSideSelection = (Integer) SPHelper.getPreference(instance, "OtaActivity_OTA_UPGRADE_STYLE"+curTitle, 1);
                    mServiceConfig.setImageSideSelection(imageSideSelection);
                }

                int imageSideSelection = (Integer) SPHelper.getPreference(instance, "OtaActivity_OTA_UPGRADE_STYLE"+curTitle, 1);
                mServiceConfig.setCurUpgateType(imageSideSelection);
                int mUser = (Integer) SPHelper.getPreference(instance, "OtaActivity_OTA_USER_TYPE"+curTitle, 1);
                mServiceConfig.setCurUser(mUser);
                // For user flag below 1, the stored flag is passed through as the ACK type. For
                // flag 1 it is inverted: the default false enables write-without-response.
                boolean shortACK = (Boolean) SPHelper.getPreference(instance, "OtaActivity_OTA_ACK_STYLE"+curTitle, false);
                if (USER_FLAG < 1) {
                    mServiceConfig.setCurAckType(shortACK);
                } else if (USER_FLAG == 1) {
                    mServiceConfig.setIsWithoutResponse(!shortACK);
                }

                // Reads the path saved by `addOtaFile` and refills all slots with it, replacing
                // any per-device choice.
                String filepath =(String) SPHelper.getPreference(instance, "OtaActivity_OTA_OTA_HISTOTY_FILE_PATH", "");
                initFilePaths(filepath);
                for (int i = 0; i < mHmDevices.size(); i++) {
                    mAdapter.add(mHmDevices.get(i).getDeviceName(), filepath, i);
                }
                Log.e("_test_","jdoe ota connect 33");
                // Only the first device is connected here. The callbacks for a version reply,
                // connection failure or error connect index + 1, so multiple devices are connected
                // one after another.
                connectDevice(0);
                return;
            }
        }
        if (mHmDevices != null && mHmDevices.size() != 0) {
            return;
        }
        ActivityUtils.showToast(this, R.string.pleaseSelectDevice);
    }

    /**
     * Copies every shared setting into a new config carrying just this device, so each connection
     * request has its own config object.
     */
    private void connectDevice(int index) {
        Log.e("_test_","jdoe connectDevice service uuid="+mServiceConfig.getServiceUUID()+",charateruuid="+mServiceConfig.getCharacteristicsUUID());
        BesServiceConfig config = new BesServiceConfig();
        config.setDevice(mHmDevices.get(index));
        config.setDeviceProtocol(mServiceConfig.getDeviceProtocol());
        config.setServiceUUID(mServiceConfig.getServiceUUID());
        config.setCharacteristicsUUID(mServiceConfig.getCharacteristicsUUID());
        config.setDescriptorUUID(mServiceConfig.getDescriptorUUID());
        config.setTotaConnect(mServiceConfig.getTotaConnect());
        config.setUseTotaV2(mServiceConfig.getUseTotaV2());
        config.setUSER_FLAG(mServiceConfig.getUSER_FLAG());
        config.setCurUser(mServiceConfig.getCurUser());
        config.setCurUpgateType(mServiceConfig.getCurUpgateType());
        config.setCurAckType(mServiceConfig.getCurAckType());
        config.setImageSideSelection(mServiceConfig.getImageSideSelection());
        config.setIsWithoutResponse(mServiceConfig.getIsWithoutResponse());
        Log.e("_test_","jdoe ota connect 44");
        // The activity is passed twice, as context and as listener, along with the slot index.
        mPresenter.connectDevice(config, instance, instance, index);
    }

    /**
     * The file must be registered with the presenter before `startOta` is called for the same
     * index.
     */
    private void startOta(int index) {
        mPresenter.onPickOtaFile(mFilePaths.get(index), index);
        mPresenter.startOta(instance, breakPoint, index);
    }

    /**
     * Both the confirm and cancel actions act only on slot 0.
     */
    private final OtaConfigFragment.OtaConfigCallback mOtaConfigCallback = new OtaConfigFragment.OtaConfigCallback() {
        @Override
        public void onOtaConfigOk() {
            mPresenter.startOta(instance, breakPoint, 0 );
        }

        @Override
        public void onOtaConfigCancel() {
            mPresenter.stopOta();
            refreshUI(R.string.cancel);
        }
    };

    /**
     * Stops the presenter, then swaps the long log for a short copy of its text and shows the
     * result panel. Only failure changes the icon, text, colour and button label, so success keeps
     * the layout's defaults.
     */
    private void showOtaOverView(final boolean isSuccess) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mPresenter.stopOta();
                ota_over_btn.setVisibility(View.VISIBLE);
                ota_log_scrollview.setVisibility(View.GONE);
                ota_log_scrollview_short.setVisibility(View.VISIBLE);
                ota_log_text_short.setText(ota_log_text.getText());
                view_otaing_bg.setVisibility(View.GONE);
                view_otaover_bg.setVisibility(View.VISIBLE);
                if (!isSuccess) {
                    ota_over_btn.setText(R.string.back);
                    view_otaover_image.setImageResource(R.drawable.ota_icon_failure);
                    view_otaover_text.setText(R.string.OTAFail);
                    view_otaover_text.setTextColor(instance.getResources().getColor(R.color.ffff5d5d));
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 736 delivers a scanned device. Codes 1279 to 1299 are file picks, whose
        // index `onPickFile` recovers from the code.
        if (requestCode == 736) {
            onPickDevice(resultCode, data);
        } else if (requestCode > 1278 && requestCode < 1300) {
            // file picker requests: 1279 for all devices, 1280 + index for a single device
            onPickFile(resultCode, data, requestCode);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any running update when the screen goes away.
        mPresenter.stopOta();
    }

    /**
     * Appends the scanned device rather than replacing the list, then saves and shows the combined
     * device label. A cancelled scan changes nothing.
     */
    private void onPickDevice(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            final HmDevice device = (HmDevice) data.getSerializableExtra("BES_SCAN_RESULT");
            if (mHmDevices == null) {
                mHmDevices = new ArrayList<>();
            }
            mHmDevices.add(device);
            device_title.setText(R.string.current_device);
            SPHelper.putPreference(instance, "OtaActivity_OTA_HISTOTY_DEVICE_NAME", getCurDevicesNameString());
            device_name.setText(getCurDevicesName());
        }
    }

    /**
     * Returns the slot of a listed device that matches by protocol and by name (a null name
     * matches any), plus the BLE address for BLE or the MAC for SPP. It returns 1000 when nothing
     * matches.
     */
    private int getCurIndex(HmDevice hmDevice) {
        int index = 1000;
        for (int i = 0; i < mHmDevices.size(); i++) {
            HmDevice tmp = mHmDevices.get(i);
            if (hmDevice != null && tmp != null && (hmDevice.getDeviceName() == null || hmDevice.getDeviceName().equals(tmp.getDeviceName())) && hmDevice.getPreferredProtocol() == tmp.getPreferredProtocol()) {
                if ((hmDevice.getBleAddress() != null && hmDevice.getPreferredProtocol() == DeviceProtocol.PROTOCOL_BLE && hmDevice.getBleAddress().equals(tmp.getBleAddress())) || (hmDevice.getDeviceMAC() != null && hmDevice.getPreferredProtocol() == DeviceProtocol.PROTOCOL_SPP && hmDevice.getDeviceMAC().equals(tmp.getDeviceMAC()))) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * Colours each device label green when its connection state reads as connected. The span
     * ranges must follow the string built by `getCurDevicesNameString`.
     */
    private SpannableString getCurDevicesName() {
        SpannableString ss = new SpannableString(getCurDevicesNameString());
        int startIndex = 0;
        for (int i = 0; i < mHmDevices.size(); i++) {
            String content = mHmDevices.get(i).getDeviceName() + "("+(mHmDevices.get(i).getPreferredProtocol() == DeviceProtocol.PROTOCOL_BLE ? mHmDevices.get(i).getBleAddress() : mHmDevices.get(i).getDeviceMAC())+")";
            mServiceConfig.setDevice(mHmDevices.get(i));
            if (getDeviceConnectState(mServiceConfig) == BesSdkConstants.BesConnectState.BES_CONNECT) {
                ss.setSpan(new ForegroundColorSpan(Color.rgb(103, 200, 77)), startIndex, startIndex+content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Adds 3 for the ", \n" separator: after "A(11:22)", which is 8 characters, the next
            // label starts at 11.
            startIndex += content.length() + 3;
        }
        return ss;
    }

    /**
     * Joins "name(address)" labels with ", \n". It uses the BLE address for BLE devices and the
     * MAC for every other protocol; an empty list gives "".
     */
    private String getCurDevicesNameString() {
        String str = "";
        for (int i = 0; i < mHmDevices.size(); i++) {
            String content = mHmDevices.get(i).getDeviceName() + "("+(mHmDevices.get(i).getPreferredProtocol() == DeviceProtocol.PROTOCOL_BLE ? mHmDevices.get(i).getBleAddress() : mHmDevices.get(i).getDeviceMAC())+")";
            str = (i == 0) ? content : (str + ", \n" + content);
        }
        return str;
    }

    /**
     * Delegates to the connection service using the current instance as context.
     */
    public BesSdkConstants.BesConnectState getDeviceConnectState(BesServiceConfig config) {
        return BTService.getDeviceConnectState(instance, config);
    }

    /**
     * The chosen path comes from one of two intent extras, picked by the preference saved by the
     * tips dialog.
     */
    private void onPickFile(int resultCode, Intent data, int requestCode) {
        breakPoint = 0;
        if (resultCode == RESULT_OK) {
            String filePath;
            boolean use_internal_file_access = (boolean) SPHelper.getPreference(instance, "BES_KEY_USE_INTERNAL_FILE_ACCESS", false);
            if(use_internal_file_access){
                filePath = data.getStringExtra("BES_KEY_USE_INTERNAL_FILE_ACCESS_CHOOSE_FILE");
            }else{
                filePath = data.getStringExtra("result_file_path");
            }
            LOG("_test_", "onPickFile:----" + filePath);
            // Maps 1279 to -1, meaning all devices, and 1280 + i to slot i. For example, 1282
            // gives slot 2.
            int curIndex = requestCode - 1280;
            LOG("_test_", "onPickFile:" + curIndex);
            // This branch saves the path under the title-suffixed key, refills every slot and
            // rebuilds the adapter rows.
            if (curIndex < 0) {
                SPHelper.putPreference(instance, "OtaActivity_OTA_OTA_HISTOTY_FILE_PATH" + curTitle, filePath);
                initFilePaths(filePath);
                mAdapter.clear();
                for (int i = 0; i < mHmDevices.size(); i++) {
                    mAdapter.add(mHmDevices.get(i).getDeviceName(), filePath, i);
                }
            } else {
                // Replaces the slot in place when it exists, so the list keeps its length and
                // order.
                if (mFilePaths.size() > curIndex) {
                    mFilePaths.remove(curIndex);
                }
                mFilePaths.add(curIndex, filePath);
                mAdapter.add(mHmDevices.get(curIndex).getDeviceName(), filePath, curIndex);
            }
        }
    }

    /**
     * Only a disconnect is recorded, as a failure for the matching slot; a connect event changes
     * nothing here.
     */
    @Override
    public void onTotaConnectState(boolean isConnected, HmDevice device) {
        Log.e("_test_","jdoe ota onTotaConnectState state=" + isConnected);
        if (!isConnected) {
            // Removing and then inserting at the same index overwrites the slot without shifting
            // the other devices' markers.
            mResults.remove(getCurIndex(device));
            mResults.add(getCurIndex(device), MARK_FAIL);
        }
    }

    @Override
    public void onErrorMessage(int msgCode, HmDevice hmDevice) {
        Log.i("_test_", "onErrorMessage: ---------" + hmDevice);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Maps known error codes to log lines; some also show a toast. Unknown codes add
                // nothing to the log but are still recorded as a failure below.
                switch (msgCode) {
                    case 2368:
                        refreshUI(R.string.ota_error_config_before_start);
                        break;
                    case 2369:
                        refreshUI(R.string.ota_error_choose_side);
                        break;
                    case 2370:
                        refreshUI(R.string.ota_error_config_begin_start);
                        break;
                    case 2371:
                        refreshUI(R.string.ota_error_percent_crc);
                        break;
                    case 2372:
                        refreshUI(R.string.ota_error_whole_crc);
                        break;
                    case 2373:
                        refreshUI(R.string.ota_error_whole_image);
                        break;
                    case 2374:
                        refreshUI(R.string.ota_error_set_user);
                        break;
                    case 2384:
                        refreshUI(R.string.ota_error_get_version_timeout);
                        ActivityUtils.showToast(OtaUIActivity.this, R.string.ota_error_get_version_timeout);
                        break;
                    case 2387:
                        Log.e("_test_", "get Protocal version timeout");
                        refreshUI(R.string.ota_error_get_user_timeout);
                        ActivityUtils.showToast(OtaUIActivity.this, R.string.ota_error_get_user_timeout);
                        break;
                    default:
                        break;
                }

                Log.i("_test_", "mResults0: ------" + mResults);
                // The failure is recorded before the outcome check, so `checkCurResults` already
                // sees it.
                mResults.remove(getCurIndex(hmDevice));
                mResults.add(getCurIndex(hmDevice), MARK_FAIL);
                reloadOtaingTextColor(getCurIndex(hmDevice), false);
                // One device, or all devices done with at least one failed, shows the failure summary. Otherwise, before
                // the start (view_versionpath visible) the chain moves on to the next device;
                // after the start, only the log and colour change.
                CurResultsState results = checkCurResults();
                if (results != CurResultsState.BES_OVER_ALL_FAIL && results != CurResultsState.BES_OVER_HAS_FAIL && mHmDevices.size() != 1) {
                    if (view_versionpath.getVisibility() == View.GONE) {   //非单设备下仅失败提示信息
                        return;
                    }
                    // The next device is connected even though this one failed. After the last
                    // device, the loading dialog is closed.
                    if (getCurIndex(hmDevice) + 1 < mHmDevices.size()) {
                        connectDevice(getCurIndex(hmDevice) + 1);
                    } else {
                        loadingDialog.dismiss();
                    }
                } else {
                    showOtaOverView(false);
                }
            }
        });
    }

    @Override
    public void onStateChangedMessage(int msgState, String content, HmDevice hmDevice) {
        Log.i("_test_", "onStateChangedMessage: --------" + msgState + "----" + content);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (msgState) {
                    case 666:
                        // Ignored once the progress panel is showing, so a late event cannot reset
                        // the layout during an update.
                        if (view_otaing.getVisibility() == View.VISIBLE) {
                            break;
                        }
                        if (USER_FLAG == -1) {
                            loadingDialog.dismiss();
                            device_version.setText("");
                        }
                        device_name.setText(getCurDevicesName());
                        // Swapping to the version and path panel and relabelling the button is
                        // what makes the next click on it take the start branch in `onClick`.
                        view_baseoption.setVisibility(View.GONE);
                        view_versionpath.setVisibility(View.VISIBLE);
                        choose_device.setVisibility(View.INVISIBLE);
                        connect_device.setText(R.string.start_ota);
                        break;
                    case 444:
                        connect_device.setVisibility(View.VISIBLE);
                        ActivityUtils.showToast(OtaUIActivity.this, R.string.connect_failed);
                        refreshUI(R.string.connect_failed);
                        // Moves on to the next device only during the version and path phase; at
                        // other times the failure is only logged and shown as a toast.
                        if (view_versionpath.getVisibility() != View.GONE) {
                            if (getCurIndex(hmDevice) + 1 < mHmDevices.size()) {
                                connectDevice(getCurIndex(hmDevice) + 1);
                            } else {
                                loadingDialog.dismiss();
                            }
                        }

                        break;
                    case 2307:
                        Log.e("_test_","jdoe ota get hw info");
                        // Records the version reply, connects the next device or closes the
                        // loading dialog after the last one, then appends "name content" to the
                        // version field.
                        mResults.remove(getCurIndex(hmDevice));
                        mResults.add(getCurIndex(hmDevice), MARK_GET_VERSION);
                        if (getCurIndex(hmDevice) + 1 < mHmDevices.size()) {
                            connectDevice(getCurIndex(hmDevice) + 1);
                        } else {
                            loadingDialog.dismiss();
                        }
                        // If the field still shows the old-method placeholder, it is cleared
                        // before appending; otherwise the new line is added after a line break.
                        device_version.setText((device_version.getText().toString().equals(instance.getString(R.string.old_ota_ways_version_tips)) ? "" : device_version.getText() + "\n") + hmDevice.getDeviceName() + " " + content);
                        break;
                    case 2305:
                        refreshUI(R.string.ota_get_version_success);
                        break;
                    case 2308:
                        refreshUI(R.string.ota_set_upgrade_type_slow);
                        break;
                    case 2306:
                        refreshUI(R.string.ota_set_user_success);
                        break;
                    case 2309:
                        refreshUI(R.string.ota_set_upgrade_type_fast);
                        break;
                    case 2328:
                        refreshUI(R.string.ota_whole_crc_success);
                        break;
                    case 2320:
                        refreshUI(R.string.ota_breakpoint_resume);
                        break;
                    case 2312:
                        refreshUI(R.string.ota_no_breakpoint_resume);
                        // Pending fragment transactions are carried out before the update is
                        // restarted for slot 0 with the current breakpoint setting.
                        getSupportFragmentManager().executePendingTransactions();
                        mPresenter.startOta(instance, breakPoint, 0 );
                        break;
                    case 2321:
                        refreshUI(R.string.ota_start);
                        break;
                    case 2323:
                        refreshUI(R.string.ota_disconnect_success);
                        break;
                    case 2326:
                        refreshUI(content);
                        break;
                    case 2336:
                        // Puts the content string into the matching slot's percent text.
                        reloadOtaingView(hmDevice.getDeviceName(), content, getCurIndex(hmDevice));
                        break;
                    case 2337:
                        refreshUI("receive OTA_CMD_ROLESWITCH_COMPLETE");
                        break;
                    case 2371:
                        refreshUI(R.string.ota_percent_crc_error_resend);
                        break;
                    case 2310:
                        refreshUI("role switch random id:" + content);
                        break;
                    case 2385:
                        refreshUI("get 'random id' timeout, next step");
                        break;
                    case 2388:
                        refreshUI("set 'upgratetype' timeout, next step");
                        break;
                    case 2311:
                        refreshUI("select side ok");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onSuccessMessage(int msgCode, HmDevice hmDevice) {
        Log.e("_test_","jdoe ota onSuccessMessage info");
        // Marks the slot SUCCESS before the outcome check, so a single device finishes as soon as
        // this callback arrives.
        mResults.remove(getCurIndex(hmDevice));
        mResults.add(getCurIndex(hmDevice), MARK_SUCCESS);
        reloadOtaingTextColor(getCurIndex(hmDevice), true);
        // One device finishes at once. With several, the summary appears when all succeeded,
        // or as a failure when all are done and some failed.
        CurResultsState results = checkCurResults();
        if (results == CurResultsState.BES_OVER_ALL_SUCCESS || mHmDevices.size() == 1) {
            showOtaOverView(true);
        } else if (results == CurResultsState.BES_OVER_HAS_FAIL) {
            showOtaOverView(false);
        }
    }

    /**
     * Appends a line stamped "HH:mm:ss" to the long log. The log text is never trimmed, so it
     * keeps growing for the whole session.
     */
    private void refreshUI(String content) {
        String temp = ota_log_text.getText().toString();
        ota_log_text.setText(temp + "\n" + getCurrentTime() + "  " + content);
    }

    private void refreshUI(int resId) {
        String temp = ota_log_text.getText().toString();
        ota_log_text.setText(temp + "\n" + getCurrentTime() + "  " + getString(resId));
    }

    /**
     * A new formatter is created on every call, using the default locale and time zone.
     */
    private String getCurrentTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        return formatter.format(curDate);
    }

    @Override
    public void onOTAProgressChanged(int percent, HmDevice hmDevice) {
        int curIndex = getCurIndex(hmDevice);
        mProgresses.remove(curIndex);
        mProgresses.add(curIndex, percent);
        int total = 0;
        for (int i = 0; i < mHmDevices.size(); i++) {
            total += mProgresses.get(i);
        }
        mTasksView.setProgress(total / mHmDevices.size());
    }

    @Override
    public void onOTAStatusChanged(OTAStatus currentState, HmDevice hmDevice) {

    }

    /**
     * Writes only while the instance is set and the save-log preference is on (default true). A
     * name of "BESOTA.txt" goes to the OTA writer, and any other non-empty name goes to the
     * general writer; neither title built in `initBeforeSetContent` is "BESOTA.txt", so that title
     * goes to the general writer.
     */
    public void LOG(String tag, String content) {
        if (null != instance) {
            String logFile = (String) SPHelper.getPreference(instance, "BES_SAVE_LOG_NAME", "");
            boolean isSaveLog = (boolean) SPHelper.getPreference(instance, "BES_SAVE_LOG", true);
            if (isSaveLog) {
                if (logFile.equals("BESOTA.txt")) {
                    LogUtils.writeForOTA(this, tag, content, logFile);
                } else if(logFile.length() > 0){
                    LogUtils.writeForLOG(this, tag, content, logFile);
                }
            }
        }
    }
}
