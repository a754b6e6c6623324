/*
 * Wraps the Bluetooth permission rationale popup: a QMUIRoundLinearLayout root holding an icon, a
 * close image, and title, message and enable texts. The inflater never attaches the view itself;
 * the optional addView runs afterwards, and then bind resolves all five children by id in a fixed
 * order. Any child not found stops the search and raises NullPointerException with that id's
 * resource name, so every public field of a returned binding refers to a found view.
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.xy.arglasses.R;

public final class PopupBluetoothPermissionRationaleBinding implements ViewBinding {
  @NonNull
  private final QMUIRoundLinearLayout rootView;

  @NonNull
  public final ImageView ivBluetooth;

  @NonNull
  public final ImageView ivBluetoothPermissionClose;

  @NonNull
  public final TextView tvBluetoothPermissionEnable;

  @NonNull
  public final TextView tvBluetoothPermissionMessage;

  @NonNull
  public final TextView tvBluetoothPermissionTitle;

  private PopupBluetoothPermissionRationaleBinding(@NonNull QMUIRoundLinearLayout rootView,
      @NonNull ImageView ivBluetooth, @NonNull ImageView ivBluetoothPermissionClose,
      @NonNull TextView tvBluetoothPermissionEnable,
      @NonNull TextView tvBluetoothPermissionMessage,
      @NonNull TextView tvBluetoothPermissionTitle) {
    this.rootView = rootView;
    this.ivBluetooth = ivBluetooth;
    this.ivBluetoothPermissionClose = ivBluetoothPermissionClose;
    this.tvBluetoothPermissionEnable = tvBluetoothPermissionEnable;
    this.tvBluetoothPermissionMessage = tvBluetoothPermissionMessage;
    this.tvBluetoothPermissionTitle = tvBluetoothPermissionTitle;
  }

  @Override
  @NonNull
  public QMUIRoundLinearLayout getRoot() {
    return rootView;
  }

  /**
   * Produces a detached root: there is no parent, so nothing is added and no container layout
   * parameters apply.
   */
  @NonNull
  public static PopupBluetoothPermissionRationaleBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupBluetoothPermissionRationaleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the parent only supplies layout
    // parameters. Attaching happens below and requires parent to be non-null.
    View root = inflater.inflate(R.layout.popup_bluetooth_permission_rationale, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupBluetoothPermissionRationaleBinding bind(@NonNull View rootView) {
    // id always holds the view currently looked up, so a missing one can be reported.
    int id;
    missingId: {
      // The lookups run in this order, so when several views are absent, iv_bluetooth is reported
      // first if it is among them.
      id = R.id.iv_bluetooth;
      ImageView ivBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (ivBluetooth == null) {
        break missingId;
      }

      id = R.id.iv_bluetooth_permission_close;
      ImageView ivBluetoothPermissionClose = ViewBindings.findChildViewById(rootView, id);
      if (ivBluetoothPermissionClose == null) {
        break missingId;
      }

      id = R.id.tv_bluetooth_permission_enable;
      TextView tvBluetoothPermissionEnable = ViewBindings.findChildViewById(rootView, id);
      if (tvBluetoothPermissionEnable == null) {
        break missingId;
      }

      id = R.id.tv_bluetooth_permission_message;
      TextView tvBluetoothPermissionMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvBluetoothPermissionMessage == null) {
        break missingId;
      }

      // This is the last lookup. If only tv_bluetooth_permission_title is missing, the four
      // earlier views are found and then discarded, and the exception names this id.
      id = R.id.tv_bluetooth_permission_title;
      TextView tvBluetoothPermissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBluetoothPermissionTitle == null) {
        break missingId;
      }

      // The root must be a QMUIRoundLinearLayout, or this cast throws ClassCastException.
      return new PopupBluetoothPermissionRationaleBinding((QMUIRoundLinearLayout) rootView,
          ivBluetooth, ivBluetoothPermissionClose, tvBluetoothPermissionEnable,
          tvBluetoothPermissionMessage, tvBluetoothPermissionTitle);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
