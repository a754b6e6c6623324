/*
 * Fragment and Activity extensions turn one-shot UserViewModel LiveData events into dialogs. One
 * event shows a retry confirmation after a forced bind fails; the other shows a popup that cannot
 * be dismissed when the device is bound to another account. Each observer clears the LiveData
 * value as soon as it reads a non-null event, so observing again later does not replay the dialog.
 * It then posts the dialog to the view or decor view and rechecks that the host is still alive
 * before showing it.
 */
package com.xy.arglasses.device

import androidx.fragment.app.Fragment
import com.lxj.xpopup.XPopup
import com.xy.arglasses.R
import com.xy.arglasses.common.popup.showPopupAlert
import com.xy.arglasses.page.xy.account.UserViewModel

/**
 * 绑定设备强制绑定失败：弹窗提示，确认后再次调用 [UserViewModel.bindDevice]。
 * 事件消费后即置空。
 */
fun Fragment.observeBindDeviceForceBindFailureRetry(userViewModel: UserViewModel) {
    // viewLifecycleOwner throws if the fragment has no view yet, so call this once the view
    // exists.
    viewLifecycleOwner.let { owner ->
        userViewModel.bindDeviceForceBindFailureRetry.observe(owner) { ev ->
            if (ev == null) return@observe
            // Clearing before the isAdded check means an event arriving while the fragment is
            // detached is dropped, not kept for later.
            userViewModel.bindDeviceForceBindFailureRetry.value = null
            if (!isAdded) return@observe
            // If the view is null, nothing is shown. The fragment may detach before the posted
            // block runs, hence the second check.
            this.view?.post {
                if (!isAdded) return@post
                // Confirm retries the bind with the event's original fields and a final argument
                // of 0; cancel does nothing.
                showPopupAlert(
                    title = getString(R.string.bind_force_bind_failure_title),
                    content = getString(R.string.bind_force_bind_failure_message),
                    cancelText = getString(R.string.cancel),
                    confirmText = getString(R.string.bind_continue_binding),
                    onCancel = {},
                    onConfirm = {
                        userViewModel.bindDevice(ev.bleName, ev.snOrMac, ev.jsonData, ev.deviceModel, 0)
                    }
                )
            }
        }
    }
}

/**
 * 设备已被其他账号绑定时弹出 [DeviceBoundAccountPopup]；事件消费后即置空。
 */
fun Fragment.observeBindDeviceBoundByOtherAccount(userViewModel: UserViewModel) {
    viewLifecycleOwner.let { owner ->
        userViewModel.bindDeviceBoundByOtherAccount.observe(owner) { ev ->
            if (ev == null) return@observe
            userViewModel.bindDeviceBoundByOtherAccount.value = null
            if (!isAdded) return@observe
            this.view?.post {
                if (!isAdded) return@post
                // Outside taps and the back key cannot close it, so the user must act within the
                // popup.
                XPopup.Builder(requireContext())
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false)
                    .asCustom(
                        DeviceBoundAccountPopup(
                            requireContext(),
                            ev.boundAccount,
                            ev.deviceModel,
                            ev.deviceName
                        )
                    )
                    .show()
            }
        }
    }
}

/** 在 Activity 内观察，同 [observeBindDeviceBoundByOtherAccount]。 */
fun androidx.appcompat.app.AppCompatActivity.observeBindDeviceBoundByOtherAccount(userViewModel: UserViewModel) {
    // The Activity itself is the lifecycle owner; the consume-then-clear order matches the
    // Fragment version.
    userViewModel.bindDeviceBoundByOtherAccount.observe(this) { ev ->
        if (ev == null) return@observe
        userViewModel.bindDeviceBoundByOtherAccount.value = null
        // isFinishing and isDestroyed take the place of isAdded and are checked again inside the
        // posted block.
        if (isFinishing || isDestroyed) return@observe
        window?.decorView?.post {
            if (isFinishing || isDestroyed) return@post
            XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(
                    DeviceBoundAccountPopup(
                        this,
                        ev.boundAccount,
                        ev.deviceModel,
                        ev.deviceName
                    )
                )
                .show()
        }
    }
}
