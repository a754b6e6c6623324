/*
 * Saves a device's new JSON name on the server and, only after a successful reply, publishes the
 * new names to observers and an event-bus event.
 */
package com.xy.arglasses.common.api.model

import com.xy.arglasses.device.DeviceBindSuccessEvent
import com.xy.arglasses.page.xy.account.UserViewModel
import org.greenrobot.eventbus.EventBus

/**
 * 更新设备名
 * @param id 设备ID
 * @param newJson 云端需保存的json name
 * @param newAliasName 本地别名
 * */
suspend fun UserViewModel.saveDeviceName(id: String, newJson: String, newAliasName: String) {
    val hashMap = hashMapOf("device_id" to id, "json_data" to newJson)
    val response = request({ modifyDeviceNameResponse(hashMap) }, onError = { showError(it) })
    // A null or unsuccessful response skips both notifications below, leaving only onError's
    // handling.
    if (null != response && response.isSuccess()) {
        // Observers read the keys newJson and newName.
        modifyDeviceNameData.postValue(HashMap<String, String>().apply {
            put("newJson", newJson)
            put("newName", newAliasName)
        })
        // 设备名更新成功，发送设备绑定成功事件
        EventBus.getDefault().post(DeviceBindSuccessEvent())
    }
}
