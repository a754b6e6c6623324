/*
 * Loads a URL into an image view with Glide; a nonzero placeholder resource also serves as the
 * error image.
 */
package com.lib.xy.util

import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * 图片加载（Glide）
 */
object ImageLoader {

    fun load(imageView: ImageView, url: String?, placeholderRes: Int = 0) {
        var request = Glide.with(imageView).load(url)
        if (placeholderRes != 0) {
            request = request.placeholder(placeholderRes).error(placeholderRes)
        }
        request.into(imageView)
    }
}
