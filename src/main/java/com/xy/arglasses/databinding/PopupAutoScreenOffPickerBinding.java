/*
 * Gives typed access to the close image, title, confirm text and wheel picker of the auto
 * screen-off picker popup, whose root is a QMUIRoundLinearLayout. Both inflate overloads end in
 * bind. bind looks up each child by id, stops at the first one that is absent and reports it by
 * resource name, so a binding is returned only when all four views were found.
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.contrarywind.view.WheelView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.xy.arglasses.R;

public final class PopupAutoScreenOffPickerBinding implements ViewBinding {
  @NonNull
  private final QMUIRoundLinearLayout rootView;

  @NonNull
  public final AppCompatImageView btnClose;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WheelView wheelView;

  private PopupAutoScreenOffPickerBinding(@NonNull QMUIRoundLinearLayout rootView,
      @NonNull AppCompatImageView btnClose, @NonNull TextView tvConfirm, @NonNull TextView tvTitle,
      @NonNull WheelView wheelView) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
    this.wheelView = wheelView;
  }

  @Override
  @NonNull
  public QMUIRoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupAutoScreenOffPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to inflate with attachment off, so it can shape the root's layout
   * parameters, and the view is then added by hand. A null parent with attachToParent true fails
   * at addView.
   */
  @NonNull
  public static PopupAutoScreenOffPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_auto_screen_off_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupAutoScreenOffPickerBinding bind(@NonNull View rootView) {
    // id always holds the view currently looked up, so a missing one can be reported.
    int id;
    missingId: {
      id = R.id.btnClose;
      AppCompatImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.wheelView;
      WheelView wheelView = ViewBindings.findChildViewById(rootView, id);
      if (wheelView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a QMUIRoundLinearLayout; any other root type throws
      // ClassCastException here.
      return new PopupAutoScreenOffPickerBinding((QMUIRoundLinearLayout) rootView, btnClose,
          tvConfirm, tvTitle, wheelView);
    }
    // Reached only through a break. For example, if wheelView is absent, id still holds
    // R.id.wheelView and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
