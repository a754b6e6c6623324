/*
 * Turns throwables into user-facing messages from string resources and classifies them for
 * network, HTTP and retry decisions. Branch order matters: SocketTimeoutException,
 * UnknownHostException and SSLException are IOException subclasses, so they must be matched before
 * the generic IOException branch. Strings are resolved through the application context from
 * Utils.getApp, so the app must be initialised before any call.
 */
package com.lib.xy.network

import com.blankj.utilcode.util.Utils
import com.lib.popup.R
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import retrofit2.HttpException

/**
 * 网络异常分类与文案映射
 */
object NetworkException {

    /**
     * Example: an HttpException with code 418 matches no listed code and yields
     * network_error_http_code formatted with 418.
     */
    fun getErrorMessage(throwable: Throwable): String = when (throwable) {
        is HttpException -> when (throwable.code()) {
            400 -> getString(R.string.network_error_bad_request)
            401 -> getString(R.string.network_error_unauthorized)
            403 -> getString(R.string.network_error_forbidden)
            404 -> getString(R.string.network_error_not_found)
            408 -> getString(R.string.network_error_request_timeout)
            500 -> getString(R.string.network_error_internal_server)
            502 -> getString(R.string.network_error_bad_gateway)
            503 -> getString(R.string.network_error_service_unavailable)
            504 -> getString(R.string.network_error_gateway_timeout)
            else -> getString(R.string.network_error_http_code, throwable.code())
        }

        is SocketTimeoutException -> getString(R.string.network_error_connection_timeout)

        is UnknownHostException -> getString(R.string.network_error_connection_failed)

        is SSLException -> getString(R.string.network_error_ssl)

        is IOException -> throwable.message?.takeIf { it.isNotBlank() }?.let {
            // Only a non-blank message is used as detail; a null or blank message gives the
            // generic IO text.
            getString(R.string.network_error_io_detail, it)
        } ?: getString(R.string.network_error_io)

        else -> throwable.message ?: getString(R.string.network_error_unknown)
    }

    /**
     * The IOException check alone decides the result, since the two types before it extend
     * IOException; SSLException therefore also counts.
     */
    fun isNetworkError(throwable: Throwable): Boolean = throwable is UnknownHostException
            || throwable is SocketTimeoutException
            || throwable is IOException

    fun isHttpError(throwable: Throwable): Boolean = throwable is HttpException

    /**
     * Example: HTTP 503 gives true and 404 gives false; a plain IOException gives false.
     */
    fun shouldRetry(throwable: Throwable): Boolean = when (throwable) {
        is SocketTimeoutException -> true
        is UnknownHostException -> true
        is HttpException -> throwable.code() in 500..599
        else -> false
    }

    /**
     * With no format arguments the resource is read as is; otherwise it is formatted with them.
     */
    private fun getString(resId: Int, vararg formatArgs: Any): String {
        val context = Utils.getApp().applicationContext
        return if (formatArgs.isEmpty()) {
            context.getString(resId)
        } else {
            context.getString(resId, *formatArgs)
        }
    }
}
