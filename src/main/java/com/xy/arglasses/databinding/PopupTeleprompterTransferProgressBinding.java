/*
 * Binds the teleprompter transfer progress popup: a loading image, a cancel text and a title text
 * inside a rounded QMUI layout root. inflate builds the layout detached, attaches it when asked,
 * then calls bind. bind finds the three children and throws, naming the first missing id, instead
 * of returning a partial binding.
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

public final class PopupTeleprompterTransferProgressBinding implements ViewBinding {
  /**
   * Private root typed as the rounded layout and handed out through getRoot.
   */
  @NonNull
  private final QMUIRoundLinearLayout rootView;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvTitle;

  private PopupTeleprompterTransferProgressBinding(@NonNull QMUIRoundLinearLayout rootView,
      @NonNull ImageView ivLoading, @NonNull TextView tvCancel, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivLoading = ivLoading;
    this.tvCancel = tvCancel;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public QMUIRoundLinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from its layout_ attributes here.
   */
  @NonNull
  public static PopupTeleprompterTransferProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupTeleprompterTransferProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so it returns this layout's root. The manual addView
    // below does the attaching instead, and bind still gets the root.
    View root = inflater.inflate(R.layout.popup_teleprompter_transfer_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves ivLoading, tvCancel and tvTitle in that order. A null result breaks out of the block
   * with id still set to the view that was not found.
   */
  @NonNull
  public static PopupTeleprompterTransferProgressBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.ivLoading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast needs a QMUIRoundLinearLayout root; any other type throws a ClassCastException.
      return new PopupTeleprompterTransferProgressBinding((QMUIRoundLinearLayout) rootView,
          ivLoading, tvCancel, tvTitle);
    }
    // Converts the id to its resource name, such as package:id/tvCancel, so the exception names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
