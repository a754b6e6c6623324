/*
 * Gives typed access to the item_recommend_device layout: a LinearLayoutCompat root with a
 * functionName text view and an image view. Both inflate paths inflate the layout detached, add it
 * to the parent when asked, and then bind, which finds both children by id before building the
 * object.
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

import com.xy.arglasses.R;

public final class ItemRecommendDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView functionName;

  @NonNull
  public final AppCompatImageView imageView;

  private ItemRecommendDeviceBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView functionName, @NonNull AppCompatImageView imageView) {
    this.rootView = rootView;
    this.functionName = functionName;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecommendDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecommendDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and then added, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_recommend_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecommendDeviceBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id before it runs, so a break carries the failing id out of the
    // block; functionName is tried first.
    missingId: {
      id = R.id.functionName;
      TextView functionName = ViewBindings.findChildViewById(rootView, id);
      if (functionName == null) {
        break missingId;
      }

      id = R.id.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat for this cast to succeed.
      return new ItemRecommendDeviceBinding((LinearLayoutCompat) rootView, functionName, imageView);
    }
    // Reached only through a break. Example: a missing imageView gives a message ending in its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
