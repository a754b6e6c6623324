/*
 * Adapter that shows each bound device as a title and a model image. Each row picks its title and
 * image separately from the fields of its BindDeviceResponse.
 */
package com.xy.arglasses.device

import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xy.arglasses.R
import com.xy.arglasses.common.api.model.BindDeviceResponse
import com.xy.arglasses.common.api.model.homeScreenDeviceTitle
import com.xy.bt.util.DeviceModelRegistry

class XyMyDevicesAdapter : BaseQuickAdapter<BindDeviceResponse, BaseViewHolder>(R.layout.item_my_device) {
    override fun convert(holder: BaseViewHolder, item: BindDeviceResponse) {
        val tvDeviceName = holder.getView<TextView>(R.id.tvDeviceName)
        val imageView = holder.getView<AppCompatImageView>(R.id.imageView)

        val deviceName = item.deviceName?.trim().orEmpty()
        val jsonData = item.jsonData
        // The raw trimmed deviceName is used only when jsonData is null or blank and the name is
        // non-empty. For example, a null jsonData with deviceName " Glass " shows "Glass". In
        // every other case homeScreenDeviceTitle chooses the title.
        tvDeviceName.text = if (jsonData.isNullOrBlank() && deviceName.isNotEmpty()) {
            deviceName
        } else {
            item.homeScreenDeviceTitle(context)
        }

        // If resolve returns null, or the modelKey is not listed, the else branch shows the K900
        // image, the same image "K900" itself gets.
        val profile = DeviceModelRegistry.resolve(item.deviceModel, item.deviceName)
        when (profile?.modelKey) {
            "AR99" -> imageView.setImageResource(R.mipmap.ic_ar99_model)
            "AR98" -> imageView.setImageResource(R.mipmap.ic_ar99_model)
            "AR9P" -> imageView.setImageResource(R.mipmap.img_home_glasses_ar99_pro)
            "C100" -> imageView.setImageResource(R.mipmap.img_home_glasses_c100)
            "AF99" -> imageView.setImageResource(R.mipmap.ic_af98_model)
            "AF98" -> imageView.setImageResource(R.mipmap.ic_af98_model)
            "K900" -> imageView.setImageResource(R.mipmap.img_home_glasses_k900)
            "HVXM" -> imageView.setImageResource(R.mipmap.ic_ar99_model)
            "HVXF" -> imageView.setImageResource(R.mipmap.ic_ar99_model)
            else -> imageView.setImageResource(R.mipmap.img_home_glasses_k900)
        }
    }
}
