/*
 * Binds each Media item to a row holding a PlayerView and a cover image. Every bind loads a still
 * cover, detaches any player, and shows the cover only when isbEnable() is false.
 */
package com.xy.arglasses.page.media

import android.view.View
import android.widget.ImageView
import androidx.media3.ui.PlayerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xy.arglasses.R
import com.xy.arglasses.device.bt.db.Media

class VideoPlayerListAdapter :
    BaseQuickAdapter<Media, BaseViewHolder>(R.layout.item_video_preview) {

    override fun convert(holder: BaseViewHolder, item: Media) {
        val playerView: PlayerView = holder.getView(R.id.playerView)
        val ivCover: ImageView = holder.getView(R.id.ivCover)

        // filePath is preferred and videoCover is used only when it is null. frame(0) makes Glide
        // take the video frame at time 0.
        Glide.with(ivCover.context).load(item.filePath
                ?: item.videoCover).apply(
            RequestOptions()
                .frame(0)
                .error(0)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
        ).into(ivCover);

        // A recycled row must not keep the previous item's player, so each bind starts with none.
        playerView.player = null

        if (!item.isbEnable()) ivCover.visibility = View.VISIBLE else ivCover.visibility = View.GONE
    }
}
