/*
 * Shows a centered dialog asking for location permission. Its title, message and both button
 * labels come from string resources that the caller may override. Either button first dismisses
 * the popup and only then runs its callback, so the caller's follow-up happens after the dialog is
 * gone.
 */
package com.xy.arglasses.page.ar99.navi

import android.content.Context
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.ScreenUtils
import com.lxj.xpopup.core.CenterPopupView
import com.xy.arglasses.R

class MapLocationPermissionPopup(
    context: Context,
    private val onEnable: () -> Unit,
    private val onLater: () -> Unit,
    private val titleRes: Int = R.string.location_permission_title,
    private val messageRes: Int = R.string.location_permission_message,
    private val enableTextRes: Int = R.string.location_permission_enable_now,
    private val laterTextRes: Int = R.string.location_permission_not_now
) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.popup_map_location_permission

    override fun getPopupWidth(): Int {
        // The width is 84% of the screen width; for example, 1080 px gives 907 px after
        // truncation.
        return (ScreenUtils.getScreenWidth() * 0.84).toInt()
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_location_permission_title).setText(titleRes)
        findViewById<TextView>(R.id.tv_location_permission_message).setText(messageRes)
        findViewById<TextView>(R.id.tv_location_permission_enable).setText(enableTextRes)
        findViewById<TextView>(R.id.tv_location_permission_later).setText(laterTextRes)

        findViewById<View>(R.id.tv_location_permission_enable).setOnClickListener {
            // dismissWith holds back onEnable until the dismiss finishes, so anything onEnable
            // opens appears after this popup has closed.
            dismissWith {
                onEnable.invoke()
            }
        }
        findViewById<View>(R.id.tv_location_permission_later).setOnClickListener {
            dismissWith {
                onLater.invoke()
            }
        }
    }
}
