/*
 * Watches connectivity during a session and turns raw Android network events into single lost and
 * restored callbacks. start() reads the current state and registers a callback for
 * internet-capable networks; every event funnels into updateConnectivity. That method fires
 * onNetworkLost or onNetworkRestored only on a transition, tracked by networkLost. A network
 * counts as connected only when it has both INTERNET and VALIDATED. stop() unregisters the
 * callback and forces the state back to connected.
 */
package com.xy.arglasses.common.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

/**
 * 会话期间的网络监听：网络断开与恢复时分别回调。
 */
class SessionNetworkLoadingHelper(
    private val context: Context,
    private val onNetworkLost: () -> Unit,
    private val onNetworkRestored: () -> Unit
) {
    /**
     * This is read by isNetworkCurrentlyAvailable from any thread while callbacks write it. It
     * starts true, so the helper reports "available" before start() runs.
     */
    @Volatile
    private var networkConnected: Boolean = true
    /**
     * This edge flag makes each callback fire once per transition: two onLost events in a row call
     * onNetworkLost only once.
     */
    private var networkLost: Boolean = false
    private var connectivityManager: ConnectivityManager? = null
    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    fun start() {
        // Without a ConnectivityManager nothing is registered, and the state stays as it was.
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return
        connectivityManager = cm
        // Checking at once means that if the device is already offline at start(), onNetworkLost
        // fires right away.
        updateConnectivity(isConnectedNow(cm))

        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                // The active network is re-queried because the network passed in may not be the
                // default one.
                updateConnectivity(isConnectedNow(cm))
            }

            override fun onLost(network: Network) {
                updateConnectivity(isConnectedNow(cm))
            }

            override fun onCapabilitiesChanged(
                network: Network,
                networkCapabilities: NetworkCapabilities
            ) {
                val hasInternet = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                val hasValidated = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                // Requiring VALIDATED means a network that has not passed validation counts as
                // disconnected. Only the default network decides; any other network re-queries it.
                if (network == cm.activeNetwork) updateConnectivity(hasInternet && hasValidated)
                else updateConnectivity(isConnectedNow(cm))
            }
        }
        networkCallback = callback
        // A failed registration is swallowed, so only the initial state from start() applies and
        // no later changes are reported.
        runCatching { cm.registerNetworkCallback(request, callback) }
    }

    fun stop() {
        val cm = connectivityManager
        val callback = networkCallback
        if (cm != null && callback != null) {
            runCatching { cm.unregisterNetworkCallback(callback) }
        }
        networkCallback = null
        connectivityManager = null
        // Forcing connected means that if a loss was pending, onNetworkRestored fires during
        // stop().
        updateConnectivity(true)
    }

    fun isNetworkCurrentlyAvailable(): Boolean = networkConnected

    /**
     * The callbacks run on whatever thread calls this method, which includes the
     * ConnectivityManager callback thread.
     */
    private fun updateConnectivity(isConnected: Boolean) {
        networkConnected = isConnected
        if (isConnected) {
            if (networkLost) {
                onNetworkRestored()
                networkLost = false
            }
        } else {
            if (!networkLost) {
                onNetworkLost()
                networkLost = true
            }
        }
    }

    private fun isConnectedNow(manager: ConnectivityManager): Boolean {
        val activeNetwork = manager.activeNetwork ?: return false
        val caps = manager.getNetworkCapabilities(activeNetwork) ?: return false
        return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
            caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }
}
