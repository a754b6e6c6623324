/*
 * Gives callers typed references to a media grid cell: a rounded background, a radius image, a
 * checked mark and a video mark, under a RelativeLayout root. Both inflate overloads end in bind,
 * which finds the four children and passes the root to the constructor twice. As a result, the
 * private rootLayout and the public rootView field refer to the same layout.
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundFrameLayout;
import com.xy.arglasses.R;

public final class ItemMediaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final QMUIRoundFrameLayout bgView;

  @NonNull
  public final AppCompatImageView ivChecked;

  @NonNull
  public final QMUIRadiusImageView ivImage;

  @NonNull
  public final AppCompatImageView ivVideo;

  @NonNull
  public final RelativeLayout rootView;

  private ItemMediaBinding(@NonNull RelativeLayout rootLayout,
      @NonNull QMUIRoundFrameLayout bgView, @NonNull AppCompatImageView ivChecked,
      @NonNull QMUIRadiusImageView ivImage, @NonNull AppCompatImageView ivVideo,
      @NonNull RelativeLayout rootView) {
    this.rootLayout = rootLayout;
    this.bgView = bgView;
    this.ivChecked = ivChecked;
    this.ivImage = ivImage;
    this.ivVideo = ivVideo;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the cell layout params suited to that
    // parent. The addView below attaches it only on request, and that call fails if parent is
    // null.
    View root = inflater.inflate(R.layout.item_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMediaBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Each lookup sets id first, so an early exit leaves the failing ID in place. For example, a
    // missing ivImage leaves id set to R.id.ivImage after bgView and ivChecked were found.
    missingId: {
      id = R.id.bgView;
      QMUIRoundFrameLayout bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.ivChecked;
      AppCompatImageView ivChecked = ViewBindings.findChildViewById(rootView, id);
      if (ivChecked == null) {
        break missingId;
      }

      id = R.id.ivImage;
      QMUIRadiusImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ivVideo;
      AppCompatImageView ivVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivVideo == null) {
        break missingId;
      }

      // The root is cast once and reused for both constructor arguments. A root that is not a
      // RelativeLayout fails here with ClassCastException.
      RelativeLayout rootViewLayout = (RelativeLayout) rootView;

      return new ItemMediaBinding(rootViewLayout, bgView, ivChecked, ivImage, ivVideo,
          rootViewLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
