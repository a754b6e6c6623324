/*
 * Gives callers typed references to a function entry layout, holding a name text and an icon image
 * under a RelativeLayout root. The inflate overloads only create the view and pass it to bind,
 * which finds both children and builds the holder.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xy.arglasses.R;

public final class ItemHomeFunctionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView functionName;

  @NonNull
  public final AppCompatImageView iconView;

  private ItemHomeFunctionBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView functionName, @NonNull AppCompatImageView iconView) {
    this.rootView = rootView;
    this.functionName = functionName;
    this.iconView = iconView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the parent supply matching layout
    // params, while the addView below does the attaching only when asked. A null parent combined
    // with true would fail on that addView.
    View root = inflater.inflate(R.layout.item_home_function, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeFunctionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The lookups run in a fixed order: functionName first, then iconView. If both are missing,
    // the error names functionName, because the block exits at the first null.
    missingId: {
      id = R.id.functionName;
      TextView functionName = ViewBindings.findChildViewById(rootView, id);
      if (functionName == null) {
        break missingId;
      }

      id = R.id.iconView;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // This cast ties the holder to layouts whose root is a RelativeLayout.
      return new ItemHomeFunctionBinding((RelativeLayout) rootView, functionName, iconView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
