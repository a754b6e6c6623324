package com.xy.arglasses.start

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.app.Notification
import android.app.Service
import android.bluetooth.BluetoothA2dp
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.ProviderInfo
import android.credentials.ICredentialManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.os.Looper
import android.os.Process
import android.service.notification.StatusBarNotification
import android.provider.CalendarContract
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AbsListView
import android.widget.EditText
import android.widget.TextView
import com.amap.api.services.poisearch.PoiSearch
import com.xy.arglasses.device.DeviceBindSuccessEvent
import com.xy.arglasses.device.bt.core.BleService
import com.xy.arglasses.device.bt.core.CC
import com.xy.arglasses.device.bt.util.FilePath
import com.xy.arglasses.page.DeviceSession
import com.xy.arglasses.page.GlassesInRange
import com.xy.arglasses.page.StandInBackend
import com.xy.arglasses.page.ar99.notify.ArNotificationListenerService
import com.xy.arglasses.page.k900.K900Session
import com.xy.arglasses.page.schedule.ScheduleSyncJobTest
import com.xy.ksdk.api.cmd.SendManager
import com.xy.ksdk.api.wifi.WifiConnector
import com.xy.ksdk.protos.XyComm
import com.xy.ksdk.protos.XyCommDisplay
import io.github.jaredmdobson.concentus.OpusApplication
import io.github.jaredmdobson.concentus.OpusEncoder
import com.google.protobuf.MessageLite
import java.io.File
import java.time.Duration
import org.greenrobot.eventbus.EventBus
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowBluetoothA2dp
import org.robolectric.shadows.ShadowContextImpl
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowServiceManager
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWifiInfo
import stubs.backend.BackendServer
import stubs.glasses.GlassesHotspotHttp
import stubs.glasses.GlassesOtaResponder
import stubs.glasses.GlassesStandIn
import stubs.google.PhoneCredentialService
import stubs.keystore.PhoneKeyStore
import stubs.speech.RtasrStandIn
import stubs.wechat.WeChatStandIn

/**
 * The start: runs the app as Android would (App.onCreate, then the manifest's launcher activity) under
 * Robolectric, its host, and takes the user's steps from -Dstart.steps, separated by ';':
 *   wait MS | tap TEXT | tap id/NAME | hold TEXT | hold id/NAME | scroll TEXT | scroll id/NAME | type id/NAME TEXT |
 *   code id/NAME TARGET | drag X1 Y1 X2 Y2 | allow | glasses MODEL PHONE | k900 PHONE | say WORDS | calendar | aisession on|off | back |
 *   measure TYPE VALUE | notify PACKAGE TITLE | enter id/NAME | place NAME LAT LON | location LAT LON |
 *   logs SN [TYPE] | push LOCALPATH [NAME] | open CLASS [key=value ...] |
 *   release VERSION [force] | wechat NAME
 * (hold = long-press; code = types the verification code the backend stand-in last sent to TARGET, a
 * phone or email, as the user reads it there; allow = the user grants what the system permission
 * dialog asks). The glasses stand-in is in radio range: each BLE scan the app starts hears its advert.
 * glasses MODEL PHONE = signed in with an account that holds glasses of that model (AR99, C100, K900),
 * which then accept the app's connection, the phone on their hotspot; k900 PHONE = glasses K900 PHONE.
 * scroll = the user swipes that list or page up by its height. calendar = the phone's calendar holds an
 * event an hour from now ("Dentist"). aisession = the wearer starts (on) or ends (off) the AI assistant on the glasses.
 * say WORDS = the user speaks these words into the microphone the app is taking audio from; the speech
 * service stand-in (which recognises nothing by itself) is told them.
 * measure = the glasses take a health measurement (1 heart rate, 2 oxygen, 3 temperature in hundredths) and report it;
 * notify = another app posts a notification, which Android hands to the app's notification listener (access granted).
 * enter = the user presses the keyboard's action key (search, go, done) in that field. place = the map service knows
 * this place. location = the phone's GPS reports this fix (each second, as the phone stays there); the first one also
 * grants location, as the user does in the settings the location popup's "Allow" opens, and comes back.
 * logs = the backend's operator asks for that device's logs of today (TYPE app, the default, or device); the app's
 * next report uploads them. push = a file of this machine is copied into the app's temp folder (as NAME), as adb push
 * does. open = an activity is started as am start does, with these string extras.
 * The glasses take the app's GATT connection as soon as it asks, accept its pairing and A2DP audio link; a
 * service is created when the app first binds or starts it; taps and texts reach a PopupWindow on top.
 * release = the backend publishes that version of the app, forced with "force" (the app checks when its main page opens).
 * wechat NAME = the WeChat app (stand-in) is on the phone, signed in as NAME; without it WeChat is not installed.
 * google EMAIL = a Google account is put on the phone; the phone's credential service (stand-in) then answers the app's
 * Google sign-in with an ID token for it (with none, the framework's "no credential" error).
 * After each step it prints the texts on screen and saves a PNG of the window under target/start/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp", shadows = [StartRunner.Binds::class, StartRunner.AudioLink::class])
class StartRunner {
    private val app = RuntimeEnvironment.getApplication()
    private val stack = ArrayList<ActivityController<out Activity>>()
    private val paused = HashSet<ActivityController<out Activity>>()
    private val out = File("target/start").apply { mkdirs() }
    private val services = HashMap<String, Service>()
    private val binds = java.util.Collections.newSetFromMap(java.util.IdentityHashMap<Intent, Boolean>())
    private var audio: BluetoothDevice? = null
    private val joined = HashSet<ConnectivityManager.NetworkCallback>()
    private val heard = java.util.concurrent.ConcurrentLinkedQueue<MessageLite>()
    private val glasses = object : GlassesStandIn() {
        // each request the phone writes to the glasses, printed after the step
        override fun heard(request: MessageLite) {
            heard.add(request)
            if (request is XyCommDisplay.ControlDisplayAudioRecordRequest) micMs = if (request.start) 0 else -1
        }
    }
    // their firmware-update side
    private val ota by lazy { GlassesOtaResponder(glasses) }
    // the glasses' microphone, on while the phone asks for it: one 20 ms Opus packet (of silence) per notify
    private var micMs = -1L
    private val micPacket by lazy { ByteArray(400).let { it.copyOf(OpusEncoder(16000, 1, OpusApplication.OPUS_APPLICATION_VOIP).encode(ShortArray(320), 0, 320, it, 0, it.size)) } }
    private val micNotify by lazy { BleService::class.java.getDeclaredMethod("onBleRecvOpusData", ByteArray::class.java).apply { isAccessible = true } }
    private var connecting: Pair<String, String>? = null
    private var lastToast: android.widget.Toast? = null
    private val listener by lazy { Robolectric.setupService(ArNotificationListenerService::class.java) }
    private val gps by lazy { shadowOf(app.getSystemService(LocationManager::class.java)) }
    private var fix: Location? = null
    // the app's clock when the steps began, and how long the user has waited since
    private var clock = 0L
    private var waited = 0L
    // the WeChat app on the phone, once installed
    private var wechat: WeChatStandIn? = null

    @Test
    fun start() {
        // the backend stand-in on this machine; the app reads its service URL from this setting
        val named = System.getProperty("xy.http.service.url")
        if (named == null) System.setProperty("xy.http.service.url", BackendServer.start(0)) else BackendServer.start(java.net.URI(named).port)
        // the speech service stand-in, and a phone microphone that delivers its (silent) audio in real time
        if (System.getProperty("xy.rtasr.url") == null) System.setProperty("xy.rtasr.url", RtasrStandIn.start())
        // the phone's credential service (stand-in), which Android hands to the app's CredentialManager
        ShadowServiceManager.addBinderService(Context.CREDENTIAL_SERVICE, ICredentialManager::class.java, PhoneCredentialService())
        // the phone's keystore (stand-in), which Android installs as a security provider in every app
        PhoneKeyStore.install()
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInShortArray(data: ShortArray, offset: Int, size: Int, blocking: Boolean) = size.also { Thread.sleep(size / 16L) }
        })
        // the phone reaches the internet (mobile data)
        val cm = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance()
            .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        // a service the app binds is created then, as Android would, and its binder handed to the app's ServiceConnection
        Binds.bound = { intent -> intent.component?.let { shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, it, service(intent).onBind(intent)) }; binds.add(intent) }
        // the glasses stand-in, handed to the SDK at its IBluetooth seam as a connected device
        SendManager.getInstance().setBluetooth(glasses)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        // the phone's Bluetooth offers the A2DP profile (Robolectric's shadow, the glasses accepting the link: AudioLink)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setProfileProxy(BluetoothProfile.A2DP, Shadow.newInstanceOf(BluetoothA2dp::class.java))
        // the phone's media player plays any file it is given (as one second of sound)
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("the manifest names no launcher activity")
        open(launch)
        val steps = System.getProperty("start.steps")?.takeIf { it.isNotBlank() } ?: "wait 1500"
        clock = android.os.SystemClock.uptimeMillis()
        steps.split(';').map { it.trim() }.filter { it.isNotEmpty() }.forEachIndexed { i, step ->
            act(step)
            report(i + 1, step)
        }
    }

    private fun open(intent: Intent) {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<out Activity>
        // the one underneath pauses, and resumes when the user comes back to it
        stack.lastOrNull()?.takeIf { !it.get().isFinishing && paused.add(it) }?.pause()
        stack.add(Robolectric.buildActivity(cls, intent).setup())
    }

    private fun top(): Activity = stack.last().get()

    private fun act(step: String) {
        val (verb, arg) = step.split(' ', limit = 2).let { it[0] to it.getOrElse(1) { "" } }
        when (verb) {
            "wait" -> idle(arg.toLong())
            // a touch goes to the innermost view that takes it, as on a screen; a row of a list (ListView, GridView) that
            // takes no clicks itself reaches the list's item click for its position; where no view under the word takes
            // clicks, the finger's down and up reach the views under it (one that only listens to touches)
            "tap" -> (find(arg) ?: error("no view '$arg' on screen")).let { v ->
                val hit = generateSequence(v) { it.parent as? View }.firstOrNull { it.isClickable || it.parent is AbsListView }
                (hit?.parent as? AbsListView)?.takeIf { !hit!!.isClickable }?.let { list -> list.getPositionForView(hit)
                    .let { list.performItemClick(hit, it, list.getItemIdAtPosition(it)) } }
                    ?: hit?.performClick()
                    ?: IntArray(2).also { v.getLocationInWindow(it) }.let { (x, y) -> touch(v.rootView, x + v.width / 2f, y + v.height / 2f) } }
            "hold" -> generateSequence(find(arg) ?: error("no view '$arg' on screen")) { it.parent as? View }
                .first { it.isLongClickable || it.parent !is View }.performLongClick()
            "code" -> {
                val (target, to) = arg.split(' ', limit = 2).let { it[0] to it.getOrElse(1) { "" } }
                (find(target) as? EditText ?: error("no text field '$target'")).setText(BackendServer.lastCode(to) ?: error("no code sent to $to"))
            }
            "allow" -> {
                val asked = shadowOf(top()).lastRequestedPermission ?: error("no permission asked for")
                shadowOf(app).grantPermissions(*asked.requestedPermissions)
                top().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
            }
            "type" -> {
                val (target, text) = arg.split(' ', limit = 2).let { it[0] to it.getOrElse(1) { "" } }
                (find(target) as? EditText ?: error("no text field '$target'")).setText(text)
            }
            "k900" -> act("glasses K900 $arg")
            "wechat" -> { wechat = WeChatStandIn(arg); shadowOf(app.packageManager).installPackage(WeChatStandIn.packageInfo()) }
            "say" -> check(RtasrStandIn.say(arg) > 0) { "no speech session is taking audio" }
            "glasses" -> {
                // an account holding the catalogue's glasses of that model (AR99 …:01, C100 …:02, K900 …:03)
                val (model, phone) = arg.split(' ', limit = 2).let { it[0] to it.getOrElse(1) { "" } }
                val n = listOf("AR99", "C100", "K900").indexOf(model) + 1
                check(n > 0) { "no $model glasses in the catalogue" }
                StandInBackend.login(phone)
                val sn = model + "SN00000001"
                glasses.serialNo = sn
                StandInBackend.bindGlasses(model, sn, "AA:BB:CC:00:00:0$n", "AA:BB:CC:00:01:0$n")
                EventBus.getDefault().post(DeviceBindSuccessEvent()) // as the app's own bind announces it
                connecting = model to "AA:BB:CC:00:00:0$n"
                CC.getInstance().mbBleConnected = false
                shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
                // their classic Bluetooth accepts the phone's pairing (then the A2DP link, AudioLink)
                audio = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:00:01:0$n").also { shadowOf(it).setCreatedBond(true) }
                val wifi = app.getSystemService(WifiManager::class.java)
                @Suppress("DEPRECATION") wifi.setWifiEnabled(true)
                shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance().also { shadowOf(it).setSSID(GlassesHotspotHttp.SSID) })
            }
            // the user swipes a list or page up by its own height
            "scroll" -> (find(arg) ?: error("no view '$arg' on screen")).let { it.scrollBy(0, it.height) }
            "calendar" -> Robolectric.buildContentProvider(ScheduleSyncJobTest.Calendar::class.java)
                .create(ProviderInfo().apply { authority = CalendarContract.AUTHORITY })
            "aisession" -> glasses.aiSession(arg == "on")
            "back" -> top().onBackPressed()
            // drag X1 Y1 X2 Y2 = the user's finger goes down, moves and lifts (window pixels)
            "drag" -> arg.split(' ').map { it.toFloat() }.let { (x1, y1, x2, y2) -> touch(top().window.decorView, x1, y1, x2, y2) }
            "measure" -> arg.split(' ').let { glasses.measure(it[0].toInt(), it[1].toInt()) }
            // the backend publishes a new release of the app (forced with "force"), as its makers would
            "release" -> arg.split(' ').let { BackendServer.publishRelease("AR99", "androidApp", it[0], "Version ${it[0]}", it.getOrNull(1) == "force") }
            // a Google account is put on the phone, which its credential service (stand-in) then signs the app in with
            "google" -> PhoneCredentialService.addAccount(arg)
            "notify" -> arg.split(' ', limit = 2).let { (pkg, title) ->
                val n = Notification.Builder(app, "c").setContentTitle(title).setContentText(title).build()
                @Suppress("DEPRECATION") listener.onNotificationPosted(StatusBarNotification(pkg, pkg, 1, null, 1000, 1, 0, n,
                    Process.myUserHandle(), System.currentTimeMillis()))
            }
            "enter" -> (find(arg) as? EditText ?: error("no text field '$arg'")).let { it.onEditorAction(it.imeOptions and EditorInfo.IME_MASK_ACTION) }
            "place" -> arg.split(' ').let { PoiSearch.addPlace(it.dropLast(2).joinToString(" "), it[it.size - 2].toDouble(), it.last().toDouble()) }
            "location" -> arg.split(' ').map { it.toDouble() }.let { (lat, lon) ->
                if (fix == null) {
                    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                    gps.setLocationEnabled(true)
                    gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
                    stack.last().pause().resume()
                }
                fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = lat; longitude = lon; accuracy = 5f }
                reportFix()
            }
            // the backend's operator asks for one device's logs of today; the app's next report uploads them
            "logs" -> arg.split(' ').let { BackendServer.requestDeviceLogs(it[0], it.getOrElse(1) { "app" },
                java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(System.currentTimeMillis())) }
            // adb push: a file of this machine into the app's temp folder
            "push" -> arg.split(' ').let { a -> File(a[0]).copyTo(File(FilePath.getTempPath(app), a.getOrElse(1) { File(a[0]).name }), true) }
            // am start: the activity CLASS, with string extras key=value
            "open" -> arg.split(' ').let { a -> app.startActivity(Intent().setClassName(app, a[0]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .apply { a.drop(1).forEach { e -> putExtra(e.substringBefore('='), e.substringAfter('=')) } }) }
            else -> error("unknown step '$step'")
        }
        idle(0)
    }

    /** The user's finger goes down at (x1, y1) in that window, moves to (x2, y2) and lifts. */
    private fun touch(root: View, x1: Float, y1: Float, x2: Float = x1, y2: Float = y1) {
        val t = android.os.SystemClock.uptimeMillis()
        for ((a, x, y) in listOf(Triple(MotionEvent.ACTION_DOWN, x1, y1), Triple(MotionEvent.ACTION_MOVE, x2, y2), Triple(MotionEvent.ACTION_UP, x2, y2)))
            root.dispatchTouchEvent(MotionEvent.obtain(t, t, a, x, y, 0))
    }

    /** Lets time pass, opens the activities the app started and drops the finished ones. */
    private fun idle(ms: Long) {
        // the app's clock and the real one both move, so requests on other threads come back meanwhile; the app's clock
        // goes only as far as the user has waited: where laying out a screen ran it ahead (an animation's frames drawn at
        // once), that time is part of the wait, as the animation runs while the user waits
        for (t in 0 until ms step 50) {
            waited += minOf(50, ms - t)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((clock + waited - android.os.SystemClock.uptimeMillis()).coerceAtLeast(0)))
            Thread.sleep(minOf(50, ms - t))
            if (t % 1000 == 950L) reportFix()
            if (micMs >= 0 && services.containsKey(BleService::class.java.name)) {
                micMs += minOf(50, ms - t)
                while (micMs >= 20) { micNotify.invoke(services[BleService::class.java.name], micPacket); micMs -= 20 }
            }
            startServices()
            radio()
        }
        startServices()
        // the phone joins the Wi-Fi network the app requests (the glasses' hotspot)
        val wifi = shadowOf(app.getSystemService(ConnectivityManager::class.java)).networkCallbacks
        wifi.filter { it.javaClass.name.startsWith(WifiConnector::class.java.name) && joined.add(it) }.forEach { it.onAvailable(ShadowNetwork.newInstance(7)) }
        radio()
        while (true) {
            val next = shadowOf(app).nextStartedActivity ?: break
            // a request the app's WeChat SDK sends goes to the WeChat app, which answers the app
            if (next.component?.packageName == WeChatStandIn.PACKAGE) wechat?.take(app, next)
            else if (next.component != null) open(next)
            shadowOf(Looper.getMainLooper()).idle()
        }
        while (stack.size > 1 && stack.last().get().isFinishing) {
            val done = stack.removeAt(stack.size - 1).let { (if (paused.remove(it)) it else it.pause()).stop().destroy() }.get()
            // a page started for a result hands it back to the one below, as Android does
            runCatching { shadowOf(stack.last().get()).receiveResult(done.intent, shadowOf(done).resultCode, shadowOf(done).resultIntent) }
        }
        stack.last().takeIf { paused.remove(it) }?.resume()
    }

    /** The phone's GPS reports where it is now (Android passes it on at the interval the app asked for). */
    private fun reportFix() = fix?.let { gps.simulateLocation(Location(it).apply { time = System.currentTimeMillis(); elapsedRealtimeNanos = android.os.SystemClock.elapsedRealtimeNanos() }) }

    /** The glasses answer the app's scans, take the GATT connection it asks for and the pairing it started, as they come. */
    private fun radio() {
        GlassesInRange.answerScans()
        shadowOf(Looper.getMainLooper()).idle()
        connecting?.let { (model, address) ->
            // AR99 glasses also offer their firmware-update (OTA) service on the link
            if (model == "K900") K900Session.acceptConnection(address, glasses)
            else DeviceSession.acceptConnection(address, glasses, ota = ota.takeIf { model == "AR99" })
        }
        // Android tells the app the pairing is done
        val adapter = BluetoothAdapter.getDefaultAdapter()
        audio?.takeIf { it.bondState == BluetoothDevice.BOND_BONDED && it !in adapter.bondedDevices }?.let { shadowOf(adapter).setBondedDevices(setOf(it))
            app.sendBroadcast(Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_DEVICE, it).putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDED)) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The app's service, created as Android would when it is first bound or started. */
    @Suppress("UNCHECKED_CAST")
    private fun service(intent: Intent) = intent.component!!.className.let { cls -> services.getOrPut(cls) { Robolectric.buildService(Class.forName(cls) as Class<Service>, intent).create().get() } }

    /** The commands of the services the app starts, delivered as they come (a bind is no start command). */
    private fun startServices() = generateSequence { shadowOf(app).nextStartedService }.forEach { s ->
        if (s.component != null && !binds.remove(s)) service(s).onStartCommand(s, 0, 1) }

    private fun roots(): List<View> {
        val dialog: Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        val popup = shadowOf(app).latestPopupWindow?.takeIf { it.isShowing }?.contentView?.rootView
        return listOfNotNull(top().window.decorView, dialog?.window?.decorView, popup)
    }

    private fun find(what: String): View? {
        if (what.startsWith("id/")) {
            val id = app.resources.getIdentifier(what.removePrefix("id/"), "id", app.packageName)
            return roots().firstNotNullOfOrNull { it.findViewById<View>(id) }
        }
        return roots().asReversed().firstNotNullOfOrNull { views(it).lastOrNull { v -> v is TextView && v.text.toString() == what } }
    }

    private fun views(v: View): List<View> =
        if (!v.isShown) emptyList() else listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun report(n: Int, step: String) {
        val texts = roots().flatMap { views(it) }.mapNotNull { (it as? TextView)?.text?.toString()?.takeIf { t -> t.isNotBlank() } }
        println("[start] step $n '$step' -> ${top().javaClass.simpleName}: ${texts.joinToString(" | ")}")
        // a toast the app showed since the last step, as the user reads it
        ShadowToast.getLatestToast()?.takeIf { it !== lastToast }?.let { t -> lastToast = t
            println("[start]   toast: ${ShadowToast.getTextOfLatestToast()?.takeIf { it.isNotEmpty() }
                ?: t.view?.findViewById<TextView>(android.R.id.message)?.text ?: (t.view as? TextView)?.text}") }
        val got = generateSequence { heard.poll() }.filter { it !is XyComm.ControlHeartRequest }
            .map { it.javaClass.simpleName + "(" + it.toString().substringAfter('\n', "").replace('\n', ' ').trim().take(90) + ")" }.toList()
        if (got.isNotEmpty()) println("[glasses] heard: ${got.joinToString(" ")}")
        val root = top().window.decorView
        if (root.width > 0 && root.height > 0) {
            val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bmp))
            File(out, "step-$n.png").outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }

    /** Android creates a service when the app first binds it: the runner hears of each bind before it goes through. */
    @Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
    class Binds : ShadowContextImpl() {
        @Implementation
        override fun bindService(service: Intent, conn: ServiceConnection, flags: Int) = super.bindService(service.also { bound?.invoke(it) }, conn, flags)
        companion object { var bound: ((Intent) -> Unit)? = null }
    }

    /** The glasses accept the A2DP audio link the phone asks for (connect, which Robolectric's shadow lacks). */
    @Implements(BluetoothA2dp::class)
    class AudioLink : ShadowBluetoothA2dp() {
        @Implementation
        fun connect(device: BluetoothDevice) = true.also { addDevice(device, BluetoothProfile.STATE_CONNECTED); println("[glasses] audio link (A2DP) accepted") }
    }
}
