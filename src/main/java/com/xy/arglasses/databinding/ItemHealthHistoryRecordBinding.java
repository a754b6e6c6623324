/*
 * Binds the item_health_history_record layout. inflate builds the tree and optionally attaches it
 * to a parent, and bind gathers the root and eight descendant views into final fields through the
 * private constructor. Unlike the other views, itemRoot is not looked up: it is the root view
 * itself, cast to LinearLayout, so itemRoot and getRoot() return the same object. Lookups stop at
 * the first id that yields null, which raises a NullPointerException naming that id.
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xy.arglasses.R;

public final class ItemHealthHistoryRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same LinearLayout as rootView, but through a public field, so callers can reach
   * the root by name.
   */
  @NonNull
  public final LinearLayout itemRoot;

  @NonNull
  public final ImageView ivChecked;

  @NonNull
  public final ImageView ivStatusIcon;

  @NonNull
  public final TextView tvMeasuredTime;

  @NonNull
  public final TextView tvMetricName;

  @NonNull
  public final TextView tvMetricUnit;

  @NonNull
  public final TextView tvMetricValue;

  @NonNull
  public final TextView tvStatusText;

  @NonNull
  public final View viewDivider;

  private ItemHealthHistoryRecordBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemRoot, @NonNull ImageView ivChecked,
      @NonNull ImageView ivStatusIcon, @NonNull TextView tvMeasuredTime,
      @NonNull TextView tvMetricName, @NonNull TextView tvMetricUnit,
      @NonNull TextView tvMetricValue, @NonNull TextView tvStatusText, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.itemRoot = itemRoot;
    this.ivChecked = ivChecked;
    this.ivStatusIcon = ivStatusIcon;
    this.tvMeasuredTime = tvMeasuredTime;
    this.tvMetricName = tvMetricName;
    this.tvMetricUnit = tvMetricUnit;
    this.tvMetricValue = tvMetricValue;
    this.tvStatusText = tvStatusText;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHealthHistoryRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHealthHistoryRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With parent passed and attachToRoot false, the root gets layout params from the parent;
    // attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_health_history_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHealthHistoryRecordBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // findChildViewById looks only below rootView, so the root is taken by a direct cast
      // instead. That cast throws ClassCastException before any lookup if the root is not a
      // LinearLayout.
      LinearLayout itemRoot = (LinearLayout) rootView;

      id = R.id.ivChecked;
      ImageView ivChecked = ViewBindings.findChildViewById(rootView, id);
      if (ivChecked == null) {
        break missingId;
      }

      id = R.id.ivStatusIcon;
      ImageView ivStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivStatusIcon == null) {
        break missingId;
      }

      id = R.id.tvMeasuredTime;
      TextView tvMeasuredTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMeasuredTime == null) {
        break missingId;
      }

      id = R.id.tvMetricName;
      TextView tvMetricName = ViewBindings.findChildViewById(rootView, id);
      if (tvMetricName == null) {
        break missingId;
      }

      id = R.id.tvMetricUnit;
      TextView tvMetricUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvMetricUnit == null) {
        break missingId;
      }

      id = R.id.tvMetricValue;
      TextView tvMetricValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMetricValue == null) {
        break missingId;
      }

      id = R.id.tvStatusText;
      TextView tvStatusText = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusText == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      return new ItemHealthHistoryRecordBinding((LinearLayout) rootView, itemRoot, ivChecked,
          ivStatusIcon, tvMeasuredTime, tvMetricName, tvMetricUnit, tvMetricValue, tvStatusText,
          viewDivider);
    }
    // On a break, id names the first view not found, for example R.id.ivChecked when the first
    // lookup fails; the readable name, not the integer, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
