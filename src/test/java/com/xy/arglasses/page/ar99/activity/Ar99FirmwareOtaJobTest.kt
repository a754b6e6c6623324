package com.xy.arglasses.page.ar99.activity

import android.bluetooth.BluetoothGatt
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.xy.arglasses.App
import com.xy.arglasses.R
import com.xy.arglasses.device.bt.core.CC
import com.xy.arglasses.device.bt.util.Emsg
import com.xy.arglasses.page.JoinedGlasses
import com.xy.arglasses.page.StandInBackend
import com.xy.arglasses.page.ar99.service.Ar99OtaFirmwareDownloadForegroundService
import com.xy.bt.ota.Ar99OtaManager
import java.net.URL
import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.glasses.GlassesOtaResponder

/** Glasses firmware update from the AR99 settings screen: version check, download, transfer over the OTA link. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class Ar99FirmwareOtaJobTest {
    private val glasses = JoinedGlasses()
    private val dataOffsets = mutableListOf<Int>()
    private var corrupt = false
    private var smallMtu = false
    private var cutAtChunk = 0
    private val ota = object : GlassesOtaResponder(glasses) {
        override fun sendOtaData(data: ByteArray) {
            if (data[0].toInt() == 2) dataOffsets += ByteBuffer.wrap(data, 1, 4).order(ByteOrder.LITTLE_ENDIAN).int
            // the glasses go out of range as this chunk is on its way
            if (cutAtChunk > 0 && dataOffsets.size == cutAtChunk) glasses.setConnected(false)
            // a link that flips one bit of the image on its way
            if (corrupt && data[0].toInt() == 2) data[data.size - 1] = (data[data.size - 1].toInt() xor 1).toByte()
            super.sendOtaData(data)
        }

        // a phone that can't raise the MTU sends the image in small chunks
        override fun requestMtu(mtu: Int) = if (!smallMtu) super.requestMtu(mtu) else
            Handler(Looper.getMainLooper()).post { Ar99OtaManager.getInstance().handleGattMtuChangedForOta(BluetoothGatt.GATT_FAILURE) }.let { }
    }

    @Before
    fun setUp() {
        StandInBackend.login("13800000031")
        CC.getInstance().mProjName = "AR99"
        Ar99OtaManager.getInstance().setTransport(ota)
    }

    @After
    fun tearDown() {
        Ar99AtsOtaDownloadFlow.resetForBleDisconnect()
        Ar99OtaManager.getInstance().setTransport(null)
        glasses.close()
    }

    private fun openSettings(): Ar99GlassesSettingsActivity {
        val activity = Robolectric.buildActivity(Ar99GlassesSettingsActivity::class.java).setup().get()
        // The screen asks the glasses what they run (2.4.0) and the backend offers 2.5.0.
        glasses.until { activity.binding.viewFirmwareDot.visibility == View.VISIBLE }
        assertEquals(activity.getString(R.string.ar99_firmware_new_version_found), activity.binding.tvFirmwareStatus.text.toString())
        return activity
    }

    /** Taps "upgrade", confirms the prompt and runs the download service Android would start. */
    private fun upgrade(activity: Ar99GlassesSettingsActivity) {
        activity.binding.btnFirmwareUpgrade.performClick()
        glasses.until { activity.window.decorView.findViewById<View>(R.id.btnGoUpgrade)?.isShown == true }
        activity.window.decorView.findViewById<View>(R.id.btnGoUpgrade).performClick()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val start = generateSequence { app.nextStartedService }.first { it.action == Ar99OtaFirmwareDownloadForegroundService.ACTION_START }
        Robolectric.buildService(Ar99OtaFirmwareDownloadForegroundService::class.java, start).create().startCommand(0, 1)
    }

    private fun shows(activity: Ar99GlassesSettingsActivity, text: Int): Boolean {
        val views = ArrayList<View>()
        activity.window.decorView.findViewsWithText(views, activity.getString(text), View.FIND_VIEWS_WITH_TEXT)
        return views.any { it.isShown }
    }

    private fun served(activity: Ar99GlassesSettingsActivity) = URL(activity.viewModel.ar99ATSVersionInfo.value!!.url).readBytes()

    @Test
    fun theOfferedFirmwareIsDownloadedAndInstalledOnTheGlasses() {
        val activity = openSettings()
        upgrade(activity)
        glasses.until { ota.installed() != null }
        assertArrayEquals(served(activity), ota.installed())
        glasses.until { !Ar99AtsOtaDownloadFlow.isBusy() }

        // The glasses now report the firmware they installed: the screen, opened again, finds it up to date.
        val again = Robolectric.buildActivity(Ar99GlassesSettingsActivity::class.java).setup().get()
        val checked = System.currentTimeMillis() + 2_000
        glasses.until { System.currentTimeMillis() > checked }
        assertEquals(again.getString(R.string.ar99_firmware_latest), again.binding.tvFirmwareStatus.text.toString())
    }

    @Test
    fun aCorruptedImageIsRefusedAndAnUpdateCutByTheLinkResumesWhereTheGlassesStopped() {
        val activity = openSettings()
        corrupt = true
        upgrade(activity)
        // The glasses refuse the image at their CRC check and the screen says the update failed.
        glasses.until { shows(activity, R.string.ar99_ota_popup_title_fail) && !Ar99AtsOtaDownloadFlow.isBusy() }
        assertNull(ota.installed())

        // The link drops at the fourth chunk, as the phone's BLE service then reports.
        corrupt = false
        smallMtu = true
        dataOffsets.clear()
        cutAtChunk = 4
        upgrade(activity)
        glasses.until { !glasses.isConnected }
        CC.getInstance().mbBleConnected = false
        Ar99OtaManager.getInstance().onBleDisconnected()
        EventBus.getDefault().post(Emsg(10001, 0))
        glasses.until { !Ar99AtsOtaDownloadFlow.isBusy() }
        assertNull(ota.installed())

        // Back in range, the user starts again and the glasses ask only for what they lack.
        cutAtChunk = 0
        glasses.setConnected(true)
        CC.getInstance().mbBleConnected = true
        dataOffsets.clear()
        upgrade(activity)
        glasses.until { ota.installed() != null }
        assertEquals("resumes at the fourth chunk", 3, dataOffsets.first() / dataOffsets.zipWithNext { a, b -> b - a }.first())
        assertArrayEquals(served(activity), ota.installed())
    }
}
