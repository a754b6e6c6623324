/*
 * Gives callers typed references to the views of the health card layout: icon, title row, time,
 * value, unit and no-data hint. Both inflate overloads end in bind, and bind resolves every child
 * once before the private constructor stores them. The fields are final, so the holder keeps
 * pointing at the views found at bind time.
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xy.arglasses.R;

public final class ItemHealthHomeCardBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which narrows the return type to RelativeLayout so
   * callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivTypeIcon;

  @NonNull
  public final LinearLayoutCompat llTitle;

  @NonNull
  public final TextView tvNoDataHint;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTypeTitle;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final TextView tvValue;

  private ItemHealthHomeCardBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivTypeIcon, @NonNull LinearLayoutCompat llTitle,
      @NonNull TextView tvNoDataHint, @NonNull TextView tvTime, @NonNull TextView tvTypeTitle,
      @NonNull TextView tvUnit, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.ivTypeIcon = ivTypeIcon;
    this.llTitle = llTitle;
    this.tvNoDataHint = tvNoDataHint;
    this.tvTime = tvTime;
    this.tvTypeTitle = tvTypeTitle;
    this.tvUnit = tvUnit;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHealthHomeCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_ attributes on the root produce no layout params, and the view stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHealthHomeCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that match it. Attaching
    // is left to the explicit addView below, so the root reaches bind the same way in both cases.
    View root = inflater.inflate(R.layout.item_health_home_card, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHealthHomeCardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks out of this labeled block with id still set to the ID that was not
    // found. For example, if tvTime is absent, the first three lookups succeed, id stays
    // R.id.tvTime, and the exception names that resource.
    missingId: {
      id = R.id.ivTypeIcon;
      AppCompatImageView ivTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTypeIcon == null) {
        break missingId;
      }

      id = R.id.llTitle;
      LinearLayoutCompat llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.tvNoDataHint;
      TextView tvNoDataHint = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDataHint == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTypeTitle;
      TextView tvTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeTitle == null) {
        break missingId;
      }

      id = R.id.tvUnit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      id = R.id.tvValue;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type fails this cast with
      // ClassCastException, even after all seven children were found.
      return new ItemHealthHomeCardBinding((RelativeLayout) rootView, ivTypeIcon, llTitle,
          tvNoDataHint, tvTime, tvTypeTitle, tvUnit, tvValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
