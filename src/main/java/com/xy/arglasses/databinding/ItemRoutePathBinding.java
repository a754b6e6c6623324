/*
 * Binds the item_route_path layout, whose root is a QMUIRoundLinearLayout holding three text
 * views, tvRouteDistance, tvRouteDuration and tvRouteIndex. Inflation always goes through bind,
 * which finds the three views by id in that order. It either returns the finished object or
 * throws, naming the first id it could not find.
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.xy.arglasses.R;

public final class ItemRoutePathBinding implements ViewBinding {
  /**
   * Typed as the QMUI round layout, so getRoot callers get that type without casting.
   */
  @NonNull
  private final QMUIRoundLinearLayout rootView;

  @NonNull
  public final TextView tvRouteDistance;

  @NonNull
  public final TextView tvRouteDuration;

  @NonNull
  public final TextView tvRouteIndex;

  private ItemRoutePathBinding(@NonNull QMUIRoundLinearLayout rootView,
      @NonNull TextView tvRouteDistance, @NonNull TextView tvRouteDuration,
      @NonNull TextView tvRouteIndex) {
    this.rootView = rootView;
    this.tvRouteDistance = tvRouteDistance;
    this.tvRouteDuration = tvRouteDuration;
    this.tvRouteIndex = tvRouteIndex;
  }

  @Override
  @NonNull
  public QMUIRoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoutePathBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoutePathBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and then added, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_route_path, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoutePathBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run distance, duration, then index; a break leaves id at whichever failed first.
    missingId: {
      id = R.id.tvRouteDistance;
      TextView tvRouteDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvRouteDistance == null) {
        break missingId;
      }

      id = R.id.tvRouteDuration;
      TextView tvRouteDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvRouteDuration == null) {
        break missingId;
      }

      id = R.id.tvRouteIndex;
      TextView tvRouteIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvRouteIndex == null) {
        break missingId;
      }

      // A root of any other type fails this cast with ClassCastException, not the missing-view
      // error.
      return new ItemRoutePathBinding((QMUIRoundLinearLayout) rootView, tvRouteDistance,
          tvRouteDuration, tvRouteIndex);
    }
    // Example: with tvRouteDuration absent, id here is R.id.tvRouteDuration and the message names
    // that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
