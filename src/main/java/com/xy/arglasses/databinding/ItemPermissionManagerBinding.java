/*
 * Gives typed access to the views of the item_permission_manager layout: its LinearLayoutCompat
 * root, a QMUIRoundLinearLayout card, a chevron image and three text views. Both inflate overloads
 * inflate the layout detached, add it to the parent only when asked, and then call bind. Code that
 * already holds the view calls bind directly. bind looks up each child by id and builds the object
 * only when all five are found; otherwise it throws, naming the first id it could not find.
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.xy.arglasses.R;

public final class ItemPermissionManagerBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, typed as the layout's outer container so
   * callers need no cast.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final QMUIRoundLinearLayout cardPermission;

  @NonNull
  public final AppCompatImageView ivChevron;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTitle;

  private ItemPermissionManagerBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull QMUIRoundLinearLayout cardPermission, @NonNull AppCompatImageView ivChevron,
      @NonNull TextView tvDesc, @NonNull TextView tvStatus, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cardPermission = cardPermission;
    this.ivChevron = ivChevron;
    this.tvDesc = tvDesc;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPermissionManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater applies none of the root's layout attributes that depend on a
    // container, and the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPermissionManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for parent
    // while leaving the add to the next step. parent must be non-null when attachToParent is true,
    // since addView is then called on it.
    View root = inflater.inflate(R.layout.item_permission_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPermissionManagerBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error below, with id still
    // holding the id being tried. Lookups run in field order, so the first missing view is the one
    // reported.
    missingId: {
      id = R.id.cardPermission;
      QMUIRoundLinearLayout cardPermission = ViewBindings.findChildViewById(rootView, id);
      if (cardPermission == null) {
        break missingId;
      }

      id = R.id.ivChevron;
      AppCompatImageView ivChevron = ViewBindings.findChildViewById(rootView, id);
      if (ivChevron == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This cast assumes the root is a LinearLayoutCompat; any other root type throws
      // ClassCastException here rather than the missing-view error.
      return new ItemPermissionManagerBinding((LinearLayoutCompat) rootView, cardPermission,
          ivChevron, tvDesc, tvStatus, tvTitle);
    }
    // Reached only through a break. Example: if the layout lacks tvDesc, id is left at R.id.tvDesc
    // and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
