/*
 * Binds Media items into rows of the item_media layout, each showing a thumbnail and a selection
 * indicator. A full bind makes the thumbnail square at imgWH and loads either the video cover or
 * the file path, depending on pageType. It also sets checkbox visibility and selection state. A
 * payload bind only refreshes the selection state and does not reload the image.
 */
package com.xy.arglasses.page.media

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lib.xy.util.ImageLoader
import com.qmuiteam.qmui.widget.QMUIRadiusImageView
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundFrameLayout
import com.xy.arglasses.R
import com.xy.arglasses.device.bt.db.Media

class MediaListAdapter :
        BaseQuickAdapter<Media, BaseViewHolder>(R.layout.item_media) {

    /**
     * Side length in pixels applied to both thumbnail width and height; 0 or less leaves the
     * layout's own size.
     */
    var imgWH: Int = 0
    /**
     * The value 1 selects video mode, which loads videoCover and shows the video marker; any other
     * value loads filePath.
     */
    var pageType: Int = 0
    override fun convert(
        holder: BaseViewHolder,
        item: Media,
        payloads: List<Any>
    ) {
        super.convert(holder, item, payloads)
        val ivChecked: AppCompatImageView = holder.getView(R.id.ivChecked)
        val bgView: QMUIRoundFrameLayout = holder.getView(R.id.bgView)
        // A non-empty payload list means a partial update, so only the check icon and the selected
        // background are redrawn.
        if (!payloads.isEmpty()) {
            if (item.isbSelect()) {
                ivChecked.setImageResource(R.drawable.icon_circle_fill_16_sel)
                bgView.visibility = View.VISIBLE
            } else {
                ivChecked.setImageResource(R.drawable.icon_circle_fill_16_not)
                bgView.visibility = View.GONE
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: Media) {
        val ivImage: QMUIRadiusImageView = holder.getView(R.id.ivImage)
        val ivChecked: AppCompatImageView = holder.getView(R.id.ivChecked)
        val bgView: QMUIRoundFrameLayout = holder.getView(R.id.bgView)

        if (imgWH > 0) {
            val layoutParams = ivImage.layoutParams
            layoutParams.width = imgWH
            layoutParams.height = imgWH
        }
        val isVideo = pageType == 1
        holder.setVisible(R.id.ivVideo, isVideo)
        if (isVideo) {
            ImageLoader.load(ivImage, item.videoCover)
        } else {
            ImageLoader.load(ivImage, item.filePath)
        }

        // A disabled item hides the checkbox, but its selected background can still show, since
        // that depends only on isbSelect.
        if (item.isbEnable()) {
            ivChecked.visibility = View.VISIBLE
        } else {
            ivChecked.visibility = View.GONE
        }
        if (item.isbSelect()) {
            ivChecked.setImageResource(R.drawable.icon_circle_fill_16_sel)
            bgView.visibility = View.VISIBLE
        } else {
            ivChecked.setImageResource(R.drawable.icon_circle_fill_16_not)
            bgView.visibility = View.GONE
        }
    }
}
