package com.xy.arglasses

import com.xy.arglasses.common.api.ApiClient
import com.xy.arglasses.common.storage.SpHelper
import com.xy.arglasses.page.StandInBackend
import com.xy.arglasses.page.xy.account.TokenExpiredEvent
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
import stubs.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class AppHttpTest {
    private val expired = mutableListOf<TokenExpiredEvent>()

    @Subscribe
    fun onTokenExpired(event: TokenExpiredEvent) {
        expired += event
    }

    @Before
    fun register() {
        // Registering before and unregistering after each test keeps the default bus from holding
        // an old test object.
        EventBus.getDefault().register(this)
    }

    @After
    fun unregister() {
        EventBus.getDefault().unregister(this)
    }

    @Test
    fun loginTokenIsSentUntilTheBackendRejectsItThenLoginIsClearedAndExpiryPosted() = runBlocking {
        StandInBackend.login("13800000101")
        assertTrue(ApiClient.apiService.getCurrentUser().isSuccess())

        BackendServer.expireTokens()
        // The rejected call itself fails; the app reacts through the expiry callback.
        assertTrue(runCatching { ApiClient.apiService.getCurrentUser() }.isFailure)
        // Exactly one event: the single rejected call posts expiry once, and the stored login and
        // token are cleared.
        assertEquals(1, expired.size)
        assertFalse(SpHelper.isLogin())
        assertEquals("", SpHelper.getToken())
    }
}
