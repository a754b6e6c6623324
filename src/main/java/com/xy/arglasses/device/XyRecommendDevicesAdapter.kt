/*
 * Shows each MyDevicesBean as a name label and an image chosen by deviceType.
 */
package com.xy.arglasses.device

import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xy.arglasses.R

class XyRecommendDevicesAdapter : BaseQuickAdapter<MyDevicesBean, BaseViewHolder>(R.layout.item_recommend_device) {
    override fun convert(holder: BaseViewHolder, item: MyDevicesBean) {
        // deviceName is non-null, so the label is always set.
        holder.setText(R.id.functionName,item.deviceName)
        val imageView = holder.getView<AppCompatImageView>(R.id.imageView)

        // Types outside 0–3 set no image, so the view keeps its layout image or the one from a
        // previous row.
        when (item.deviceType) {
            0 -> imageView.setImageResource(R.mipmap.ic_ar99_model)
            1 -> imageView.setImageResource(R.mipmap.img_home_glasses_c100)
            2 -> imageView.setImageResource(R.mipmap.img_home_glasses_k900)
            3 -> imageView.setImageResource(R.mipmap.img_home_glasses_ar99_pro)
        }

    }
}
