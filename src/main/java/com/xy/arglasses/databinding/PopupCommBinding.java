/*
 * Binds the common popup layout: title and content texts, cancel and confirm texts inside a button
 * container, and an extra checkbox, all under a QMUIRoundLinearLayout root. inflate creates the
 * view tree detached, optionally adds it to a parent, and then hands it to bind, which also serves
 * a tree inflated elsewhere. bind checks six ids in turn and throws NullPointerException naming
 * the first one that is absent, so callers can use every field without null checks.
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.xy.arglasses.R;

public final class PopupCommBinding implements ViewBinding {
  @NonNull
  private final QMUIRoundLinearLayout rootView;

  @NonNull
  public final CheckBox cbExtra;

  @NonNull
  public final LinearLayout layoutButtonContainer;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private PopupCommBinding(@NonNull QMUIRoundLinearLayout rootView, @NonNull CheckBox cbExtra,
      @NonNull LinearLayout layoutButtonContainer, @NonNull TextView tvCancel,
      @NonNull TextView tvConfirm, @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cbExtra = cbExtra;
    this.layoutButtonContainer = layoutButtonContainer;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public QMUIRoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupCommBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attachment off lets its layout parameters apply to the root, while the add
   * is done explicitly. attachToParent true with a null parent throws at addView.
   */
  @NonNull
  public static PopupCommBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_comm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupCommBinding bind(@NonNull View rootView) {
    // id always holds the view currently looked up, so a missing one can be reported.
    int id;
    missingId: {
      // Checked first: if both cb_extra and tv_title are missing, cb_extra is the id reported.
      id = R.id.cb_extra;
      CheckBox cbExtra = ViewBindings.findChildViewById(rootView, id);
      if (cbExtra == null) {
        break missingId;
      }

      id = R.id.layout_button_container;
      LinearLayout layoutButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtonContainer == null) {
        break missingId;
      }

      // Example: with tv_cancel absent, the break leaves id at R.id.tv_cancel, tv_confirm and the
      // later ids are never looked up, and the exception names tv_cancel.
      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting rootView to QMUIRoundLinearLayout throws ClassCastException if the bound tree has
      // a root of another type.
      return new PopupCommBinding((QMUIRoundLinearLayout) rootView, cbExtra, layoutButtonContainer,
          tvCancel, tvConfirm, tvContent, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
