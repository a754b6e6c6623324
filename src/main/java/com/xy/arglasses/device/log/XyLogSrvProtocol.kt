/*
 * Builds LogSrv console command packets. Each packet has a 5-byte header (0x1D, 0x10, 0x81,
 * little-endian body length) followed by one entry: a zero type byte, a 2-byte length and the
 * 2-byte little-endian code. The three public builders differ only in that code.
 */
package com.xy.arglasses.device.log

import java.nio.ByteBuffer
import java.nio.ByteOrder

object XyLogSrvProtocol {

    private const val SVC_ID: Byte = 0x1D
    private const val CMD_RX: Byte = 0x10
    private const val PARAM_TYPE: Byte = 0x81.toByte()

    /** xy LogSrv_Init。 */
    @JvmStatic
    fun prepare(): ByteArray = buildConsoleCode(0x0001)

    /** xy LogSrv_StartLogDefault。 */
    @JvmStatic
    fun logDefaultStart(): ByteArray = buildConsoleCode(0x0020)

    /** xy LogSrv_StopLog。 */
    @JvmStatic
    fun logStop(): ByteArray = buildConsoleCode(0x0021)

    private fun buildConsoleCode(code: Int): ByteArray {
        val val2 = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort(code.toShort()).array()
        val payloadLen = val2.size
        // For code 0x0020, dataId is 5 and the packet is 10 bytes: 1D 10 81 05 00 00 02 00 20 00.
        val dataId = payloadLen + 3
        val out = ByteBuffer.allocate(5 + dataId).order(ByteOrder.LITTLE_ENDIAN)
        out.put(SVC_ID)
        out.put(CMD_RX)
        out.put(PARAM_TYPE)
        out.putShort(dataId.toShort())
        out.put(0x00.toByte())
        out.putShort(val2.size.toShort())
        out.put(val2)
        return out.array()
    }
}
