/*
 * Carries no data; its type alone marks a completed device bind.
 */
package com.xy.arglasses.device

class DeviceBindSuccessEvent()
