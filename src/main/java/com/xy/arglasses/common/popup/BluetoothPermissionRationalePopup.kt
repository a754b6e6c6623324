/*
 * A centered dialog that explains why Bluetooth access is needed. It fills its title, message and
 * enable button from three overridable string resources. The close icon only dismisses, while the
 * enable button dismisses first and then runs onEnable.
 */
package com.xy.arglasses.common.popup

import android.content.Context
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.ScreenUtils
import com.lxj.xpopup.core.CenterPopupView
import com.xy.arglasses.R

class BluetoothPermissionRationalePopup(
    context: Context,
    private val onEnable: () -> Unit,
    private val titleRes: Int = R.string.xy_bluetooth_permission_rationale_title,
    private val messageRes: Int = R.string.xy_bluetooth_permission_rationale_message,
    private val confirmRes: Int = R.string.xy_bluetooth_permission_rationale_enable
) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.popup_bluetooth_permission_rationale

    /**
     * The popup is 85% of the screen width, so a 1080 px wide screen gives (1080 * 0.85).toInt() =
     * 918 px.
     */
    override fun getPopupWidth(): Int = (ScreenUtils.getScreenWidth() * 0.85).toInt()

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_bluetooth_permission_title).setText(titleRes)
        findViewById<TextView>(R.id.tv_bluetooth_permission_message).setText(messageRes)
        findViewById<TextView>(R.id.tv_bluetooth_permission_enable).setText(confirmRes)

        findViewById<View>(R.id.iv_bluetooth_permission_close).setOnClickListener { dismiss() }
        findViewById<View>(R.id.tv_bluetooth_permission_enable).setOnClickListener {
            // dismissWith runs onEnable once the dismiss has finished, not while the popup is
            // still on screen.
            dismissWith { onEnable() }
        }
    }
}
