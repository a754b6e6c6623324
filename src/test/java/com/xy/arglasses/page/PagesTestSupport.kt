package com.xy.arglasses.page

import android.os.Looper
import androidx.lifecycle.LiveData
import com.lib.xy.util.LanguageUtil
import com.xy.arglasses.App
import com.xy.arglasses.page.xy.account.UserViewModel
import java.net.URI
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer

/** The backend stand-in shared by every test of this JVM; the app's URL setting points at it. */
object PagesBackend {
    fun start() {
        val set = System.getProperty(URL_KEY)
        val url = BackendServer.start(set?.let { URI(it).port } ?: 0)
        if (set == null) System.setProperty(URL_KEY, url)
    }

    private const val URL_KEY = "xy.http.service.url"
}

/** English chosen on Mine → Language before the app's screens open (a new install starts in Chinese). */
fun englishChosen() = LanguageUtil.saveLanguage(RuntimeEnvironment.getApplication(), LanguageUtil.LANGUAGE_EN)

/** Runs the main looper until [until] holds for the value, the ViewModels' requests finishing on IO. */
fun <T> LiveData<T>.await(timeoutMs: Long = 10_000, until: (T?) -> Boolean = { it != null }): T? {
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (until(value)) return value
        Thread.sleep(10)
    }
    return value
}

/** Registers a new account through the app's own flow and logs it in as the login screen does. */
fun registerAndLogin(phone: String = "139" + (10_000_000..99_999_999).random(), password: String = "pass1234"): String {
    val vm = UserViewModel()
    vm.sendRegisterCode("register", phone = phone)
    val sent = vm.sendRegisterCodeSuccess.await()!!
    vm.verifyRegisterCode(BackendServer.lastCode(phone), sent.captchaId)
    vm.registerWithToken(vm.verifyRegisterCodeSuccess.await()!!.token!!, phone, password)
    vm.registerWithTokenSuccess.await()!!
    vm.login(phone, password)
    App.setAuthToken(vm.loginData.await()!!.accessToken!!)
    return phone
}
