/*
 * Keeps one shared OkHttp WebSocket connection, forwards its events to an optional
 * WebSocketListener, and manages reconnection and an optional text heartbeat. connect stores the
 * client and request, and connectInternal opens the socket from them; every reconnect reuses both,
 * so it goes to the same URL with the same headers. OkHttp callbacks drive the state: onOpen sets
 * CONNECTED and may start the heartbeat coroutine, while onClosed and onFailure stop it and may
 * schedule a delayed reconnect on the IO scope. close turns reconnection off until
 * setEnableReconnect is called again, and release also cancels the scope and drops the singleton.
 */
package com.lib.xy.network

import android.util.Log
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okio.ByteString

/**
 * WebSocket单例管理类
 * 支持连接、断开、自动重连、心跳检测
 */
class WebSocketManager private constructor() {

    
    companion object {
        private const val TAG = "WebSocketManager"
        /**
         * Close code 1000 is the default for close(), and it is the one code after which onClosed
         * does not reconnect.
         */
        private const val NORMAL_CLOSURE_STATUS = 1000
        private const val DEFAULT_RECONNECT_INTERVAL = 3000L // 3秒重连间隔
        private const val DEFAULT_HEARTBEAT_INTERVAL = 30000L // 30秒心跳间隔
        
        /**
         * Volatile so the unsynchronized first read in getInstance sees an instance fully
         * published by another thread.
         */
        @Volatile
        private var instance: WebSocketManager? = null
        
        /**
         * 获取单例实例
         */
        fun getInstance(): WebSocketManager {
            return instance ?: synchronized(this) {
                instance ?: WebSocketManager().also { instance = it }
            }
        }
    }
    
    private var client: OkHttpClient? = null
    private var webSocket: WebSocket? = null
    private var request: Request? = null
    private var listener: WebSocketListener? = null
    /**
     * SupervisorJob keeps one failed child job from cancelling the others. The scope is cancelled
     * only by release.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    
    private val isConnecting = AtomicBoolean(false)
    /**
     * Set while a reconnect is pending or in progress, and cleared only by onOpen, onClosed,
     * onFailure or close, so reconnect schedules at most one job at a time.
     */
    private val isReconnecting = AtomicBoolean(false)
    private var reconnectInterval = DEFAULT_RECONNECT_INTERVAL
    private var heartbeatInterval = DEFAULT_HEARTBEAT_INTERVAL
    /**
     * close sets this to false and only setEnableReconnect sets it back, so a connect made after
     * close does not auto-reconnect unless it is re-enabled.
     */
    private var enableReconnect = true
    private var enableHeartbeat = false
    private var heartbeatMessage: String? = null
    private var heartbeatJob: Job? = null
    private var reconnectJob: Job? = null
    
    /**
     * 当前连接状态
     */
    var status: WebSocketStatus = WebSocketStatus.DISCONNECTED
        private set
    
    /**
     * 设置重连间隔（毫秒）
     */
    fun setReconnectInterval(interval: Long) {
        this.reconnectInterval = interval
    }

    /**
     * 设置心跳间隔（毫秒）
     */
    fun setHeartbeatInterval(interval: Long) {
        this.heartbeatInterval = interval
    }

    /**
     * 设置是否启用自动重连
     */
    fun setEnableReconnect(enable: Boolean) {
        this.enableReconnect = enable
    }

    /**
     * 设置是否启用心跳
     */
    fun setEnableHeartbeat(enable: Boolean, message: String? = null) {
        this.enableHeartbeat = enable
        // A null message becomes "ping", even when the heartbeat is being turned off.
        this.heartbeatMessage = message ?: "ping"
    }

    /**
     * 连接WebSocket
     * @param url WebSocket地址
     * @param headers 请求头
     * @param listener 消息监听器
     */
    fun connect(
        url: String,
        headers: Map<String, String> = emptyMap(),
        listener: WebSocketListener? = null
    ) {
        // A repeated call while connecting, reconnecting or connected is ignored, and the first URL,
        // headers and listener stay in use.
        if (isConnecting.get() || isReconnecting.get() || status == WebSocketStatus.CONNECTED) {
            Log.w(TAG, "WebSocket is already connecting or connected")
            return
        }

        this.listener = listener
        status = WebSocketStatus.CONNECTING
        isConnecting.set(true)

        // A new client is built per connect. A read timeout of 0 means none, since the socket may
        // stay idle between messages, and pingInterval makes OkHttp send protocol pings every 20
        // s, separate from the text heartbeat.
        val clientBuilder = OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(0, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .pingInterval(20, TimeUnit.SECONDS)

        val requestBuilder = Request.Builder().url(url)
        headers.forEach { (key, value) ->
            requestBuilder.addHeader(key, value)
        }

        client = clientBuilder.build()
        request = requestBuilder.build()
        connectInternal()
    }
    
    /**
     * 内部连接方法
     */
    private fun connectInternal() {
        try {
            // OkHttp invokes these callbacks on its own threads, so the listener's methods are
            // called off the main thread.
            val wsListener = object : okhttp3.WebSocketListener() {
                override fun onOpen(webSocket: WebSocket, response: Response) {
                    Log.d(TAG, "WebSocket connected")
                    // The socket is stored when created and again once open, and sendMessage needs it
                    // together with CONNECTED.
                    this@WebSocketManager.webSocket = webSocket
                    status = WebSocketStatus.CONNECTED
                    isConnecting.set(false)
                    isReconnecting.set(false)
                    if (enableHeartbeat) {
                        startHeartbeat()
                    }
                    // listener is read on each event, so setListener also redirects events from a
                    // connection that is already open.
                    listener?.onOpen(webSocket)
                }

                override fun onMessage(webSocket: WebSocket, text: String) {
                    Log.d(TAG, "Received text message: $text")
                    listener?.onMessage(text)
                }

                override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
                    Log.d(TAG, "Received binary message: ${bytes.hex()}")
                    listener?.onMessage(bytes)
                }

                // Only the status changes here; the flags and the heartbeat are reset when
                // onClosed follows.
                override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                    Log.d(TAG, "WebSocket closing: $code $reason")
                    status = WebSocketStatus.DISCONNECTED
                    listener?.onClosing(code, reason)
                }

                override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                    Log.d(TAG, "WebSocket closed: $code $reason")
                    status = WebSocketStatus.DISCONNECTED
                    isConnecting.set(false)
                    isReconnecting.set(false)
                    stopHeartbeat()
                    // For example, a server close with 1001 schedules a reconnect after
                    // reconnectInterval, while 1000 does not. reconnect runs before the listener
                    // is told, so the listener already sees RECONNECTING.
                    if (code != NORMAL_CLOSURE_STATUS && enableReconnect) {
                        reconnect()
                    }
                    listener?.onClosed(code, reason)
                }

                override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                    Log.e(TAG, "WebSocket failure", t)
                    status = WebSocketStatus.DISCONNECTED
                    isConnecting.set(false)
                    isReconnecting.set(false)
                    stopHeartbeat()
                    // Any failure, whatever its cause, triggers a reconnect while reconnection is
                    // enabled.
                    if (enableReconnect) {
                        reconnect()
                    }
                    listener?.onFailure(t, response)
                }
            }
            
            // newWebSocket returns at once and connects in the background; the outcome arrives
            // later through onOpen or onFailure.
            webSocket = client?.newWebSocket(request!!, wsListener)
        } catch (e: Exception) {
            Log.e(TAG, "Failed to connect WebSocket", e)
            status = WebSocketStatus.DISCONNECTED
            isConnecting.set(false)
            listener?.onFailure(e, null)
            if (enableReconnect) {
                reconnect()
            }
        }
    }
    
    /**
     * 重连
     */
    private fun reconnect() {
        // Returns early while a reconnect is pending, so repeated triggers schedule only one job.
        if (isReconnecting.get() || !enableReconnect) {
            return
        }
        
        isReconnecting.set(true)
        status = WebSocketStatus.RECONNECTING
        
        reconnectJob?.cancel()
        reconnectJob = scope.launch {
            // reconnectInterval is read when the job starts (3000 ms by default), and
            // connectInternal then reuses the stored client and request.
            delay(reconnectInterval)
            Log.d(TAG, "Reconnecting WebSocket...")
            connectInternal()
        }
    }
    
    /**
     * 启动心跳检测
     */
    private fun startHeartbeat() {
        // Cancelling any earlier loop first keeps at most one heartbeat running.
        stopHeartbeat()
        heartbeatJob = scope.launch {
            while (status == WebSocketStatus.CONNECTED && isActive) {
                // The first beat comes one full interval after opening: with the 30000 ms default,
                // 30 s after onOpen. The loop ends once status leaves CONNECTED or the job is
                // cancelled.
                delay(heartbeatInterval)
                if (status == WebSocketStatus.CONNECTED) {
                    val message = heartbeatMessage ?: "ping"
                    // The Boolean result is ignored; a failed send is only logged inside
                    // sendMessage.
                    sendMessage(message)
                }
            }
        }
    }

    /**
     * 停止心跳检测
     */
    private fun stopHeartbeat() {
        heartbeatJob?.cancel()
        heartbeatJob = null
    }

    /**
     * 发送文本消息
     */
    fun sendMessage(text: String): Boolean {
        // webSocket is set as soon as newWebSocket returns, before the connection opens, so the
        // status check is what blocks sends until onOpen.
        return if (webSocket != null && status == WebSocketStatus.CONNECTED) {
            // OkHttp's send returns false once the socket is closing or closed, or when its
            // outgoing queue is full.
            val success = webSocket?.send(text) ?: false
            if (success) {
                Log.d(TAG, "Sent message: $text")
            } else {
                Log.e(TAG, "Failed to send message: $text")
            }
            success
        } else {
            Log.w(TAG, "WebSocket is not connected")
            false
        }
    }

    /**
     * 发送二进制消息
     */
    fun sendMessage(bytes: ByteString): Boolean {
        return if (webSocket != null && status == WebSocketStatus.CONNECTED) {
            val success = webSocket?.send(bytes) ?: false
            if (success) {
                Log.d(TAG, "Sent binary message: ${bytes.hex()}")
            } else {
                Log.e(TAG, "Failed to send binary message")
            }
            success
        } else {
            Log.w(TAG, "WebSocket is not connected")
            false
        }
    }

    /**
     * 断开连接
     */
    fun close(code: Int = NORMAL_CLOSURE_STATUS, reason: String = "Normal closure") {
        // Turned off first so that an onClosed or onFailure triggered by this close does not
        // schedule a reconnect.
        enableReconnect = false
        stopHeartbeat()
        reconnectJob?.cancel()
        
        // close starts the closing handshake and returns; onClosed arrives later. Nulling
        // webSocket right away makes sendMessage fail at once.
        webSocket?.close(code, reason)
        webSocket = null
        status = WebSocketStatus.DISCONNECTED
        isConnecting.set(false)
        isReconnecting.set(false)
        
        Log.d(TAG, "WebSocket closed manually")
    }

    /**
     * 是否已连接
     */
    fun isConnected(): Boolean {
        return status == WebSocketStatus.CONNECTED
    }

    /**
     * 设置监听器
     */
    fun setListener(listener: WebSocketListener?) {
        this.listener = listener
    }

    /**
     * 释放资源
     */
    fun release() {
        close()
        // After this the scope can no longer start heartbeat or reconnect jobs for this object.
        // Clearing instance makes the next getInstance build a new manager.
        scope.cancel()
        instance = null
    }
}
