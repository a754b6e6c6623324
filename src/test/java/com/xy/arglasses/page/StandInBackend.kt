package com.xy.arglasses.page

import com.blankj.utilcode.util.GsonUtils
import com.xy.arglasses.App
import com.xy.arglasses.common.api.ApiClient
import com.xy.arglasses.common.api.XyHttpConstants
import com.xy.arglasses.common.api.model.BindDeviceResponse
import com.xy.arglasses.common.api.model.SendRegisterCodeRequest
import com.xy.arglasses.common.api.model.VerifyCodeLoginRequest
import com.xy.arglasses.common.storage.SpHelper
import com.xy.arglasses.device.DeviceJson
import java.net.BindException
import java.net.URI
import kotlinx.coroutines.runBlocking
import stubs.backend.BackendServer

/** The backend stand-in on this machine, the app pointed at it, and an account logged in through the app's own API. */
object StandInBackend {
    private const val URL_KEY = "xy.http.service.url"

    fun start() {
        // The app reads the setting once per process, so a server already named there keeps its port.
        val named = System.getProperty(URL_KEY)
        if (named == null) System.setProperty(URL_KEY, BackendServer.start(0)) else try {
            BackendServer.start(URI(named).port)
        } catch (e: BindException) {
            // A test class with its own Robolectric sandbox (class loader) finds the shared sandbox's
            // stand-in on the port: the same endpoints, though this sandbox's controls don't reach it.
        }
    }

    fun login(phone: String) = runBlocking {
        start()
        val api = ApiClient.apiService
        val captchaId = api.sendRegisterCode(
            SendRegisterCodeRequest(XyHttpConstants.DEVELOPER_ID, "", phone, "", 0, "login")
        ).data!!.captchaId!!
        val login = api.verifyCodeLogin(
            VerifyCodeLoginRequest(XyHttpConstants.DEVELOPER_ID, BackendServer.lastCode(phone), captchaId, phone)
        ).data!!
        App.setAuthToken(login.accessToken!!)
        SpHelper.setLoginState(true)
    }

    /** Binds glasses of [model] to the logged-in account through the app's own API, as the add-device page does. */
    fun bindGlasses(model: String, sn: String, bleAddress: String, btAddress: String): BindDeviceResponse = runBlocking {
        ApiClient.apiService.bindDevice(hashMapOf("device_id" to sn, "device_name" to model + "_" + sn.takeLast(4),
            "device_model" to model, "device_type" to "android_glass",
            "json_data" to GsonUtils.toJson(DeviceJson(bleAddress, btAddress, null, sn)))).data!!
    }
}
