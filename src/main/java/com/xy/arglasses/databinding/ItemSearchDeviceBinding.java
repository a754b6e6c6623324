/*
 * Binds the item_search_device layout: a LinearLayoutCompat root with deviceName and deviceSn text
 * views and an image view. Inflating and then binding, or binding an existing view, both run the
 * same id lookups, and no binding object is built unless all three views are present.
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

public final class ItemSearchDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final TextView deviceSn;

  @NonNull
  public final AppCompatImageView imageView;

  private ItemSearchDeviceBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView deviceName, @NonNull TextView deviceSn,
      @NonNull AppCompatImageView imageView) {
    this.rootView = rootView;
    this.deviceName = deviceName;
    this.deviceSn = deviceSn;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and then added, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_search_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchDeviceBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run deviceName, deviceSn, then imageView; on the first null, the break carries that
    // id to the error below.
    missingId: {
      id = R.id.deviceName;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.deviceSn;
      TextView deviceSn = ViewBindings.findChildViewById(rootView, id);
      if (deviceSn == null) {
        break missingId;
      }

      id = R.id.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat; any other type fails this cast.
      return new ItemSearchDeviceBinding((LinearLayoutCompat) rootView, deviceName, deviceSn,
          imageView);
    }
    // The message uses the full resource name. Example: with deviceName found but deviceSn
    // missing, it ends in the deviceSn id's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
