/*
 * Binds the item_health_detail_record layout, whose LinearLayout root holds seven descendant
 * views. inflate builds the tree and optionally attaches it, then bind looks up each view by id in
 * field order and passes them all to the private constructor. A lookup that returns null stops
 * binding with a NullPointerException naming that id, and a root that is not a LinearLayout fails
 * the cast when the binding is built.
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

public final class ItemHealthDetailRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMeasuredTime;

  @NonNull
  public final TextView tvMetricName;

  @NonNull
  public final TextView tvMetricUnit;

  @NonNull
  public final TextView tvMetricValue;

  /**
   * Holds an ImageView although it shares the tv prefix; the view under this id must be an image
   * view, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ImageView tvStatusIcon;

  @NonNull
  public final TextView tvStatusText;

  /**
   * Typed as plain View, so any view class under this id is accepted.
   */
  @NonNull
  public final View viewDivider;

  private ItemHealthDetailRecordBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvMeasuredTime, @NonNull TextView tvMetricName,
      @NonNull TextView tvMetricUnit, @NonNull TextView tvMetricValue,
      @NonNull ImageView tvStatusIcon, @NonNull TextView tvStatusText, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.tvMeasuredTime = tvMeasuredTime;
    this.tvMetricName = tvMetricName;
    this.tvMetricUnit = tvMetricUnit;
    this.tvMetricValue = tvMetricValue;
    this.tvStatusIcon = tvStatusIcon;
    this.tvStatusText = tvStatusText;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHealthDetailRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHealthDetailRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from the parent;
    // attachToParent true requires a non-null parent, because addView is then called on it.
    View root = inflater.inflate(R.layout.item_health_detail_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so a missing view throws with the root already
    // attached.
    return bind(root);
  }

  @NonNull
  public static ItemHealthDetailRecordBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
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

      id = R.id.tvStatusIcon;
      ImageView tvStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusIcon == null) {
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

      return new ItemHealthDetailRecordBinding((LinearLayout) rootView, tvMeasuredTime,
          tvMetricName, tvMetricUnit, tvMetricValue, tvStatusIcon, tvStatusText, viewDivider);
    }
    // id still holds the last id tried, for example R.id.tvMetricUnit when time and name were
    // found but unit was not, and getResourceName turns it into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
