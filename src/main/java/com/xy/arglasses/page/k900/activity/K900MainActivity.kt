/*
 * Runs the K900 glasses main screen. It reads the chosen device from a JSON intent extra, binds
 * BleService and publishes it through App.bleService, and hosts K900HomeFragment in
 * contentContainer. The toolbar name is picked once in initData and again after each rename, and
 * each non-blank value is copied to CC glassesAlias. EventBus registration in onCreate is paired
 * with unregistration in onDestroy. onDestroy also disconnects BLE on a real finish and unbinds
 * the service.
 */
package com.xy.arglasses.page.k900.activity

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.GsonUtils
import com.lib.xy.base.BaseActivity
import com.lib.xy.util.ToastUtil
import com.lxj.xpopup.XPopup
import com.xy.arglasses.App
import com.xy.arglasses.R
import com.xy.arglasses.common.api.model.BindDeviceResponse
import com.xy.arglasses.common.api.model.homeScreenDeviceTitle
import com.xy.arglasses.common.log.XyLogSyncCoordinator
import com.xy.arglasses.common.popup.showPopupAlert
import com.xy.arglasses.databinding.ActivityMainK900Binding
import com.xy.arglasses.device.BleServiceBoundEvent
import com.xy.arglasses.device.BleUtils
import com.xy.arglasses.device.UpdateDeviceNamePopup
import com.xy.arglasses.device.WearOffInAppEvent
import com.xy.arglasses.device.bt.core.BleService
import com.xy.arglasses.device.bt.core.CC
import com.xy.arglasses.page.k900.fragment.K900HomeFragment
import com.xy.arglasses.page.xy.account.UserViewModel
import com.xy.bt.api.BleBaseService
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class K900MainActivity : BaseActivity<ActivityMainK900Binding, UserViewModel>() {

    /**
     * Parsed from the intent JSON in initData and replaced by a copy with new jsonData after a
     * rename; it stays null when no JSON extra was passed, and that null is then handed to
     * modifyDeviceName.
     */
    var selectedDevice: BindDeviceResponse? = null
        private set

    /**
     * True only between onServiceConnected and either onServiceDisconnected or onDestroy; it
     * decides whether bindService and unbindService are called.
     */
    private var isBleServiceBound = false

    private val bleServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // The cast only succeeds for the in-process LocalBinder; any other binder type would
            // throw ClassCastException here.
            val binder = service as BleBaseService.LocalBinder
            val realService = binder.getService() as BleService
            isBleServiceBound = true
            App.bleService = realService
            // Posted after App.bleService is assigned, so subscribers that react to the event
            // already find the service set.
            EventBus.getDefault().post(
                BleServiceBoundEvent(K900MainActivity::class.java.name)
            )
        }

        // Runs when the service connection drops unexpectedly, not on unbindService, so the global
        // reference is cleared here as well as in onDestroy.
        override fun onServiceDisconnected(name: ComponentName?) {
            isBleServiceBound = false
            App.bleService = null
        }
    }

    private fun getDefaultDeviceTitle(): String = "K900智能眼镜"

    override fun getViewBinding(): ActivityMainK900Binding =
        ActivityMainK900Binding.inflate(layoutInflater)

    override fun getViewModelClass(): Class<UserViewModel> = UserViewModel::class.java

    override fun initView() {
        super.initView()
    }

    override fun initEvent() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                showExitConfirmPopup()
            }
        })

        binding.btnBack.setOnClickListener {
            showExitConfirmPopup()
        }

        binding.btnSetting.setOnClickListener {
            val ctx = this@K900MainActivity
            // The settings screen opens only when BleUtils.checkState returns true; otherwise the
            // click does nothing more here.
            if (!BleUtils.checkState(ctx)) {
                return@setOnClickListener
            }
            K900SettingActivity.start(ctx)
        }

        binding.btnUpdateName.setOnClickListener {
            // The popup starts with the current trimmed toolbar text; the confirmed name goes to
            // the view model, and the toolbar is updated later by the modifyDeviceNameData
            // observer.
            XPopup.Builder(this@K900MainActivity)
                .isDestroyOnDismiss(true)
                .dismissOnTouchOutside(false)
                .enableDrag(false)
                .asCustom(
                    UpdateDeviceNamePopup(
                        this@K900MainActivity,
                        binding.tvDeviceName.text.toString().trim()
                    ) { newName ->
                        viewModel.modifyDeviceName(selectedDevice, newName)
                    }
                ).show()
        }
    }

    override fun initData() {
        super.initData()
        val aliasName = intent.getStringExtra("aliasName")
        val json = intent.getStringExtra(EXTRA_DEVICE_JSON)
        selectedDevice = if (!json.isNullOrBlank()) {
            GsonUtils.fromJson(json, BindDeviceResponse::class.java)
        } else {
            null
        }
        // With no device or no deviceModel, the project name becomes an empty string.
        CC.getInstance().mProjName = selectedDevice?.deviceModel ?: ""
        ensureBleServiceBound()

        // Precedence example: aliasName " My K900 " shows "My K900"; a blank alias with a device
        // shows homeScreenDeviceTitle; with neither, the fixed default title is shown.
        val initialName = when {
            !aliasName.isNullOrBlank() -> aliasName.trim()
            selectedDevice != null -> selectedDevice!!.homeScreenDeviceTitle(this)
            else -> getDefaultDeviceTitle()
        }
        binding.tvDeviceName.text = initialName

        persistMainToolbarDeviceNameToPref()

        // The fragment is added only when the container is empty, so a fragment the
        // FragmentManager restored after recreation is kept rather than replaced.
        if (supportFragmentManager.findFragmentById(R.id.contentContainer) == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.contentContainer, K900HomeFragment())
                .commit()
        }
    }

    override fun initObserver() {
        super.initObserver()
        viewModel.modifyDeviceNameData.observe(this) { data ->
            val newJson = data["newJson"]
            val newName = data["newName"]
            // If newName is null the text is cleared, and the persist call below then skips it, so
            // glassesAlias keeps its previous value.
            selectedDevice = selectedDevice?.copy(jsonData = newJson)
            binding.tvDeviceName.text = newName
            persistMainToolbarDeviceNameToPref()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWearOffInApp(event: WearOffInAppEvent) {
        // No toast is shown while the activity is finishing or already destroyed.
        if (isFinishing || isDestroyed) return
        ToastUtil.show(getString(R.string.glasses_removed_feature_exited))
    }

    private fun persistMainToolbarDeviceNameToPref() {
        // Only a non-empty trimmed name overwrites glassesAlias.
        val n = binding.tvDeviceName.text?.toString()?.trim().orEmpty()
        if (n.isNotEmpty()) {
            CC.getInstance().glassesAlias = n
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, with a log device id derived from selectedDevice, which may be
        // null.
        XyLogSyncCoordinator.onHomeTabSelected(
            lifecycleScope,
            this,
            XyLogSyncCoordinator.glassSessionLogDeviceUniqueId(selectedDevice)
        )
    }

    override fun onDestroy() {
        // BLE is disconnected only on a real finish; a recreation for a configuration change keeps
        // the connection. Exceptions from disconnect are ignored.
        if (isFinishing && !isChangingConfigurations) {
            try {
                App.bleService?.disconnect()
            } catch (e: Exception) {
            }
        }
        if (isBleServiceBound) {
            try {
                unbindService(bleServiceConnection)
            } catch (e: Exception) {
            } finally {
                // Placed in finally, so the flag and the global reference are cleared even when
                // unbindService throws.
                isBleServiceBound = false
                App.bleService = null
            }
        }
        try {
            EventBus.getDefault().unregister(this)
        } catch (e: Exception) {
        }
        super.onDestroy()
    }

    fun ensureBleServiceBound() {
        if (!isBleServiceBound) {
            // BIND_AUTO_CREATE starts BleService if it is not already running.
            bindService(Intent(this, BleService::class.java), bleServiceConnection, Context.BIND_AUTO_CREATE)
        }
    }

    private fun showExitConfirmPopup() {
        if (isFinishing || isDestroyed) return
        // When BLE is not connected the screen closes at once; otherwise it closes only after the
        // user confirms the disconnect prompt.
        if (!CC.getInstance().mbBleConnected) {
            finish()
            return
        }
        showPopupAlert(
            getString(R.string.home_disconnect_ble_title),
            getString(R.string.ar99_exit_disconnect_ble_message),
            getString(R.string.cancel),
            getString(R.string.sure)
        ) {
            finish()
        }
    }

    companion object {
        private const val EXTRA_DEVICE_JSON = "extra_device_json"

        fun start(context: Context, device: BindDeviceResponse?, aliasName: String) {
            val intent = Intent(context, K900MainActivity::class.java)
            // NEW_TASK lets callers start this screen from a non-Activity context; the device JSON
            // extra is omitted when device is null.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("aliasName", aliasName)
            if (device != null) {
                intent.putExtra(EXTRA_DEVICE_JSON, GsonUtils.toJson(device))
            }
            context.startActivity(intent)
        }
    }
}
