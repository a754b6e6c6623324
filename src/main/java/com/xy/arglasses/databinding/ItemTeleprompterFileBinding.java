/*
 * Binds the item_teleprompter_file layout: a RelativeLayout root holding two image views, a
 * LinearLayout and two text views. Both inflate overloads inflate the layout detached, add it to
 * the parent when asked, and call bind, which finds all five children by id and throws on the
 * first one missing. The public field named root is the child with id root, not the view that
 * getRoot returns.
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xy.arglasses.R;

public final class ItemTeleprompterFileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ImageView ivSelectedBadge;

  /**
   * The child LinearLayout found by R.id.root. It is separate from rootView, so code that needs
   * the outer RelativeLayout must use getRoot.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tvPreview;

  @NonNull
  public final TextView tvTitle;

  private ItemTeleprompterFileBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivCheck,
      @NonNull ImageView ivSelectedBadge, @NonNull LinearLayout root, @NonNull TextView tvPreview,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.ivSelectedBadge = ivSelectedBadge;
    this.root = root;
    this.tvPreview = tvPreview;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTeleprompterFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTeleprompterFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The local root is the whole inflated view, not the field of the same name. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_teleprompter_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTeleprompterFileBinding bind(@NonNull View rootView) {
    int id;
    // Order is ivCheck, ivSelectedBadge, root, tvPreview, tvTitle; id keeps the id being tried, so
    // a break reports it.
    missingId: {
      id = R.id.ivCheck;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.ivSelectedBadge;
      ImageView ivSelectedBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectedBadge == null) {
        break missingId;
      }

      id = R.id.root;
      // findChildViewById searches the outer view's children and their descendants, not the outer
      // view itself, so the root id must sit on an inner view.
      LinearLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.tvPreview;
      TextView tvPreview = ViewBindings.findChildViewById(rootView, id);
      if (tvPreview == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The outer view must be a RelativeLayout; any other type fails this cast with
      // ClassCastException.
      return new ItemTeleprompterFileBinding((RelativeLayout) rootView, ivCheck, ivSelectedBadge,
          root, tvPreview, tvTitle);
    }
    // Example: a layout without ivSelectedBadge stops at that lookup, so the message names
    // ivSelectedBadge even if later views are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
