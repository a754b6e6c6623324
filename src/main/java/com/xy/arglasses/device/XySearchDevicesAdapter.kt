/*
 * Binds each scanned BleDevicesBean to an item_search_device row. DeviceModelRegistry.resolve
 * turns the bean's model and BLE name into a profile. That profile supplies both the family name
 * shown before the smart_glasses text and the model key that picks the image. The last line shows
 * SN when one is known, otherwise MAC.
 */
package com.xy.arglasses.device

import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xy.arglasses.R
import com.xy.bt.util.DeviceModelRegistry

class XySearchDevicesAdapter : BaseQuickAdapter<BleDevicesBean, BaseViewHolder>(R.layout.item_search_device, null) {

    override fun convert(holder: BaseViewHolder, item: BleDevicesBean) {
        val deviceNameView = holder.getView<TextView>(R.id.deviceName)
        val deviceSnView = holder.getView<TextView>(R.id.deviceSn)
        val deviceImgView = holder.getView<AppCompatImageView>(R.id.imageView)
        val profile = DeviceModelRegistry.resolve(item.deviceModel, item.bleName)
        // Falls back to the raw deviceModel, then to an empty string, so an unresolved device
        // shows only the smart_glasses text.
        val typeName = profile?.familyAliasName ?: (item.deviceModel ?: "")
        deviceNameView.text = typeName + context.getString(R.string.smart_glasses)

        // A null or unlisted model key clears the image.
        when (profile?.modelKey) {
            "AF98" -> deviceImgView.setImageResource(R.mipmap.ic_af98_model)
            "AF99" -> deviceImgView.setImageResource(R.mipmap.ic_af98_model)
            "AR98" -> deviceImgView.setImageResource(R.mipmap.ic_ar99_model)
            "AR99" -> deviceImgView.setImageResource(R.mipmap.ic_ar99_model)
            "AR9P" -> deviceImgView.setImageResource(R.mipmap.img_home_glasses_ar99_pro)
            "K900" -> deviceImgView.setImageResource(R.mipmap.img_home_glasses_k900)
            "C100" -> deviceImgView.setImageResource(R.mipmap.img_home_glasses_c100)
            else -> deviceImgView.setImageDrawable(null)
        }

        val projectSn = item.projSN
        if (!projectSn.isNullOrEmpty()) {
            deviceSnView.text = "SN:" + item.projSN
        } else {
            // With no projSN and a null bleName, the SN view shows the address.
            item.bleName?.let {
                // Legacy names carry the SN after the first underscore: "X_123_Y" gives "SN:123",
                // while "X_" gives "SN:" with an empty part. The contains check keeps getOrNull(1)
                // from ever returning null here.
                if (DeviceModelRegistry.supportsLegacyNameSn(item.deviceModel, it) && it.contains("_")) {
                    deviceSnView.text = "SN:" + it.split("_").getOrNull(1)
                } else {
                    deviceSnView.text = "MAC:" + item.bleAddress
                }
            } ?: run { deviceSnView.text = "MAC:" + item.bleAddress }
        }
    }
}
