package com.xy.arglasses.page.ar99.notify

import android.app.Notification
import android.os.Process
import android.service.notification.StatusBarNotification
import com.xy.arglasses.App
import com.xy.arglasses.device.bt.core.CC
import com.xy.arglasses.page.JoinedGlasses
import com.xy.ksdk.protos.XyCommDisplay.SetDisplayNotifyMessageRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class PhoneNotificationToGlassesJobTest {
    private val glasses = JoinedGlasses()
    private val service = Robolectric.setupService(ArNotificationListenerService::class.java)

    @After
    fun tearDown() = glasses.close()

    private fun post(pkg: String, title: String, text: String, summary: Boolean = false) {
        val n = Notification.Builder(RuntimeEnvironment.getApplication(), "c")
            .setContentTitle(title).setContentText(text).setGroup("g").setGroupSummary(summary).build()
        @Suppress("DEPRECATION")
        service.onNotificationPosted(
            StatusBarNotification(pkg, pkg, 1, null, 1000, 1, 0, n, Process.myUserHandle(), System.currentTimeMillis())
        )
    }

    @Test
    fun aWhitelistedAppsNotificationIsShownOnTheGlassesClippedToTheFrame() {
        // 20 CJK characters take 60 UTF-8 bytes; the title keeps the 16 that fit in 48.
        val longTitle = "通".repeat(20)
        post("com.tencent.mm", longTitle, "see you at eight")
        val shown = glasses.next(SetDisplayNotifyMessageRequest::class.java)
        assertEquals(2, shown.appId)
        assertEquals("通".repeat(16), shown.title)
        assertEquals("see you at eight", shown.content)
    }

    @Test
    fun unlistedAppsGroupSummariesBurstsAndADisconnectedLinkSendNothing() {
        post("org.example.unlisted", "t", "x")
        post("com.android.mms", "t", "summary", summary = true)
        glasses.none(SetDisplayNotifyMessageRequest::class.java)

        post("com.alibaba.android.rimet", "first", "x")
        post("com.alibaba.android.rimet", "second", "x")
        assertEquals("first", glasses.next(SetDisplayNotifyMessageRequest::class.java).title)
        glasses.none(SetDisplayNotifyMessageRequest::class.java)

        CC.getInstance().mbBleConnected = false
        post("com.ss.android.lark", "t", "x")
        glasses.none(SetDisplayNotifyMessageRequest::class.java)
    }
}
