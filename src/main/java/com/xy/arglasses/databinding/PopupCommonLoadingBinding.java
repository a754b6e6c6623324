/*
 * Gives typed access to the loading popup's image and title text under a QMUIRoundLinearLayout
 * root. Each inflate overload builds the tree, optionally adds it to a parent and passes it to
 * bind. bind requires both children and reports the first missing one by its resource name.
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

public final class PopupCommonLoadingBinding implements ViewBinding {
  @NonNull
  private final QMUIRoundLinearLayout rootView;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final TextView tvLoadingTitle;

  private PopupCommonLoadingBinding(@NonNull QMUIRoundLinearLayout rootView,
      @NonNull ImageView ivLoading, @NonNull TextView tvLoadingTitle) {
    this.rootView = rootView;
    this.ivLoading = ivLoading;
    this.tvLoadingTitle = tvLoadingTitle;
  }

  @Override
  @NonNull
  public QMUIRoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupCommonLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must add the returned root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupCommonLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below, so the inflater uses parent only for layout parameters.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.popup_common_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupCommonLoadingBinding bind(@NonNull View rootView) {
    // id always holds the view currently looked up, so a missing one can be reported.
    int id;
    missingId: {
      id = R.id.ivLoading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      // Reached only once ivLoading was found. If tvLoadingTitle alone is missing, the exception
      // names tvLoadingTitle.
      id = R.id.tvLoadingTitle;
      TextView tvLoadingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a QMUIRoundLinearLayout.
      return new PopupCommonLoadingBinding((QMUIRoundLinearLayout) rootView, ivLoading,
          tvLoadingTitle);
    }
    // The id left over from the failed lookup becomes its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
