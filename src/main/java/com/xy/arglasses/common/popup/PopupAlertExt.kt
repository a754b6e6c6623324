/*
 * Extension functions that build XPopup dialogs and show them at once. The generic alert builds a
 * PopupAlert, sets only the texts that were passed, then wraps it in XPopup.Builder with
 * outside-touch and back-press dismissal turned off, so the user has to answer through the dialog
 * itself. The button listener is attached to the built popup before show(). The Fragment variant
 * only forwards to the Context one. The Bluetooth and AR99 dialogs can be closed by tapping
 * outside or pressing back, while the user notice dialog cannot.
 */
package com.xy.arglasses.common.popup

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.xy.arglasses.R
import com.xy.arglasses.page.ar99.guide.Ar99GlassesDisplayHelpPopup

/**
 * App 内各类全局弹窗的扩展方法。
 *
 * [Context.showPopupAlert] / [Fragment.showPopupAlert]：通用确认/取消；标题、正文、按钮文案均为 [CharSequence]。按钮顺序由 [buttonLayoutMode] 控制。可选 [checkboxText] 复选框，文案由调用处传入。
 * [Fragment.showBluetoothPermissionRationalePopup]：蓝牙权限说明弹窗。
 * [AppCompatActivity.showUserNoticePopup]：用户须知弹窗。
 *
 * @param cancelText CharSequence? 取消按钮文案，null 时使用 PopupAlert 默认文案
 * @param confirmText CharSequence? 确认按钮文案，null 时使用 PopupAlert 默认文案
 * @param buttonLayoutMode 按钮排列方式
 * @param checkboxText CharSequence? 复选框文案
 * @param checkboxChecked 复选框初始勾选状态，默认 false
 * @param onCancelChecked 取消时回调，参数为当前是否勾选
 * @param onConfirmChecked 确认时回调，参数为当前是否勾选
 */
fun Context.showPopupAlert(
    title: CharSequence? = null,
    content: CharSequence? = null,
    cancelText: CharSequence? = null,
    confirmText: CharSequence? = null,
    buttonLayoutMode: PopupAlert.ButtonLayoutMode = PopupAlert.ButtonLayoutMode.AUTO,
    checkboxText: CharSequence? = null,
    checkboxChecked: Boolean = false,
    onCancel: () -> Unit = {},
    onCancelChecked: ((Boolean) -> Unit)? = null,
    onConfirmChecked: ((Boolean) -> Unit)? = null,
    onConfirm: () -> Unit,
) {
    // A null argument skips its setter, so PopupAlert keeps whatever text it set itself for that
    // field.
    val popupAlert = PopupAlert(this).apply {
        title?.let { setTitle(it) }
        content?.let { setContent(it) }
        cancelText?.let { setCancelText(it) }
        confirmText?.let { setConfirmText(it) }
        setButtonLayoutMode(buttonLayoutMode)
        // Called even when checkboxText is null, so the checkbox state is always passed along with
        // the initial checked flag.
        setCheckbox(checkboxText, checkboxChecked)
    }
    XPopup.Builder(this)
        .dismissOnTouchOutside(false)
        .dismissOnBackPressed(false)
        .asCustom(popupAlert)
        .apply {
            // The listener is set inside apply on the built view but before show(), so it is in
            // place before the dialog can be tapped.
            popupAlert.setListener(object : PopupAlert.CommPopupListener {
                override fun onCancel() {
                    // The checked-state callback runs first and the plain callback second. For
                    // example, passing both onCancelChecked and onCancel and cancelling with the
                    // box ticked calls onCancelChecked(true) and then onCancel().
                    onCancelChecked?.invoke(popupAlert.isCheckboxChecked())
                    onCancel()
                }

                // The confirm path follows the same order: onConfirmChecked gets the current
                // checkbox state, then onConfirm runs.
                override fun onConfirm() {
                    onConfirmChecked?.invoke(popupAlert.isCheckboxChecked())
                    onConfirm()
                }
            })
        }
        .show()
}

/**
 * 在 Fragment 中展示通用对话框，参数同 [Context.showPopupAlert]。
 */
fun Fragment.showPopupAlert(
    title: CharSequence? = null,
    content: CharSequence? = null,
    cancelText: CharSequence? = null,
    confirmText: CharSequence? = null,
    buttonLayoutMode: PopupAlert.ButtonLayoutMode = PopupAlert.ButtonLayoutMode.AUTO,
    checkboxText: CharSequence? = null,
    checkboxChecked: Boolean = false,
    onCancel: () -> Unit = {},
    onCancelChecked: ((Boolean) -> Unit)? = null,
    onConfirmChecked: ((Boolean) -> Unit)? = null,
    onConfirm: () -> Unit,
) {
    // requireContext throws IllegalStateException if the fragment is not attached, so call this
    // only while it is attached.
    requireContext().showPopupAlert(
        title = title,
        content = content,
        cancelText = cancelText,
        confirmText = confirmText,
        buttonLayoutMode = buttonLayoutMode,
        checkboxText = checkboxText,
        checkboxChecked = checkboxChecked,
        onCancel = onCancel,
        onCancelChecked = onCancelChecked,
        onConfirmChecked = onConfirmChecked,
        onConfirm = onConfirm,
    )
}

/**
 * 展示蓝牙权限说明弹窗。
 */
fun Fragment.showBluetoothPermissionRationalePopup(
    titleRes: Int = R.string.xy_bluetooth_permission_rationale_title,
    messageRes: Int = R.string.xy_bluetooth_permission_rationale_message,
    confirmRes: Int = R.string.xy_bluetooth_permission_rationale_enable,
    onEnable: () -> Unit,
) {
    // Outside taps and back presses close this dialog, so onEnable may never run and callers must
    // not rely on it.
    XPopup.Builder(requireContext())
        .dismissOnTouchOutside(true)
        .dismissOnBackPressed(true)
        .asCustom(
            BluetoothPermissionRationalePopup(
                context = requireContext(),
                onEnable = onEnable,
                titleRes = titleRes,
                messageRes = messageRes,
                confirmRes = confirmRes,
            )
        )
        .show()
}

/**
 * 用户须知弹窗。
 * @param onAgree 点击「同意」后执行（内部先关闭弹窗）
 * @param onLater 点击「稍后再说」后执行（内部先关闭弹窗）
 */
fun AppCompatActivity.showUserNoticePopup(onAgree: () -> Unit, onLater: () -> Unit) {
    // Outside taps and back presses are disabled, so the only ways out are the agree and later
    // buttons inside UserNoticePopup.
    XPopup.Builder(this)
        .dismissOnTouchOutside(false)
        .dismissOnBackPressed(false)
        .asCustom(UserNoticePopup(this, onAgree, onLater))
        .show()
}

/** 展示 AR99 眼镜显示说明弹窗。 */
fun Context.showAr99GlassesDisplayHelpPopup() {
    XPopup.Builder(this)
        .dismissOnTouchOutside(true)
        .dismissOnBackPressed(true)
        .asCustom(Ar99GlassesDisplayHelpPopup(this))
        .show()
}
