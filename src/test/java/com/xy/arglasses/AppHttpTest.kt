package com.xy.arglasses

import com.sun.net.httpserver.HttpServer
import com.xy.arglasses.common.api.ApiClient
import com.xy.arglasses.common.storage.SpHelper
import com.xy.arglasses.page.xy.account.TokenExpiredEvent
import java.net.InetSocketAddress
import java.net.URI
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class AppHttpTest {
    private lateinit var server: HttpServer
    private var status = 200
    private val seenAuth = mutableListOf<String?>()
    private val seenLanguage = mutableListOf<String?>()
    private val expired = mutableListOf<TokenExpiredEvent>()

    @Subscribe
    fun onTokenExpired(event: TokenExpiredEvent) {
        expired += event
    }

    @Before
    fun startBackend() {
        // The setting points the service URL at this machine; XyHttpConstants reads it once per
        // process, so a later test reuses the same port.
        val port = System.getProperty(URL_KEY)?.let { URI(it).port } ?: 0
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        server.createContext("/api/v1/app/config") { exchange ->
            seenAuth += exchange.requestHeaders.getFirst("Authorization")
            seenLanguage += exchange.requestHeaders.getFirst("Accept-Language")
            val body = if (status == 200) """{"code":0,"data":{}}""" else """{"code":401,"msg":"expired"}"""
            val bytes = body.toByteArray()
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        if (port == 0) System.setProperty(URL_KEY, "http://127.0.0.1:${server.address.port}/")
        EventBus.getDefault().register(this)
    }

    @After
    fun stopBackend() {
        EventBus.getDefault().unregister(this)
        server.stop(0)
    }

    @Test
    fun loginTokenIsSentUntilTheBackendRejectsItThenLoginIsClearedAndExpiryPosted() = runBlocking {
        App.setAuthToken("tok-1")
        SpHelper.setLoginState(true)
        assertTrue(ApiClient.apiService.getAppConfig().isSuccess())
        assertEquals("Bearer tok-1", seenAuth.last())
        assertFalse(seenLanguage.last().isNullOrEmpty())

        status = 401
        // The rejected call itself fails; the app reacts through the expiry callback.
        assertTrue(runCatching { ApiClient.apiService.getAppConfig() }.isFailure)
        assertEquals(1, expired.size)
        assertFalse(SpHelper.isLogin())
        assertEquals("", SpHelper.getToken())

        status = 200
        ApiClient.apiService.getAppConfig()
        assertEquals(null, seenAuth.last())
    }

    private companion object {
        const val URL_KEY = "xy.http.service.url"
    }
}
