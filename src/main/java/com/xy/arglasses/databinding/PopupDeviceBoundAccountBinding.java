/*
 * Binds the device-bound-account popup: glasses and status images plus title, primary, help and
 * confirm texts, all under a QMUIRoundLinearLayout root. Inflation yields a detached tree that may
 * then be added to a parent. bind resolves the six children by id in order and throws
 * NullPointerException with the resource name of the first missing id, so a returned binding holds
 * six found views.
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

public final class PopupDeviceBoundAccountBinding implements ViewBinding {
  @NonNull
  private final QMUIRoundLinearLayout rootView;

  @NonNull
  public final ImageView ivGlasses;

  @NonNull
  public final ImageView ivStatusIcon;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvHelp;

  @NonNull
  public final TextView tvPrimary;

  @NonNull
  public final TextView tvTitle;

  private PopupDeviceBoundAccountBinding(@NonNull QMUIRoundLinearLayout rootView,
      @NonNull ImageView ivGlasses, @NonNull ImageView ivStatusIcon, @NonNull TextView tvConfirm,
      @NonNull TextView tvHelp, @NonNull TextView tvPrimary, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivGlasses = ivGlasses;
    this.ivStatusIcon = ivStatusIcon;
    this.tvConfirm = tvConfirm;
    this.tvHelp = tvHelp;
    this.tvPrimary = tvPrimary;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public QMUIRoundLinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached with no parent, so the caller adds the root to a container later.
   */
  @NonNull
  public static PopupDeviceBoundAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupDeviceBoundAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here, letting parent supply layout parameters while the add below
    // is explicit. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.popup_device_bound_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupDeviceBoundAccountBinding bind(@NonNull View rootView) {
    // id always holds the view currently looked up, so a missing one can be reported.
    int id;
    missingId: {
      // Lookups stop at the first null, so with iv_glasses and tv_help both absent, only
      // iv_glasses is reported.
      id = R.id.iv_glasses;
      ImageView ivGlasses = ViewBindings.findChildViewById(rootView, id);
      if (ivGlasses == null) {
        break missingId;
      }

      id = R.id.iv_status_icon;
      ImageView ivStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivStatusIcon == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_help;
      TextView tvHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvHelp == null) {
        break missingId;
      }

      id = R.id.tv_primary;
      TextView tvPrimary = ViewBindings.findChildViewById(rootView, id);
      if (tvPrimary == null) {
        break missingId;
      }

      // tv_title is resolved last; reaching the return means all six lookups succeeded.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a QMUIRoundLinearLayout.
      return new PopupDeviceBoundAccountBinding((QMUIRoundLinearLayout) rootView, ivGlasses,
          ivStatusIcon, tvConfirm, tvHelp, tvPrimary, tvTitle);
    }
    // getResourceName expands the numeric id to its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
