/*
 * Binds the empty_my_devices layout, which exposes no child views, only its RelativeLayout root
 * through getRoot. Both inflate overloads end in bind, which checks for null and casts.
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xy.arglasses.R;

public final class EmptyMyDevicesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private EmptyMyDevicesBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyMyDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyMyDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.empty_my_devices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyMyDevicesBinding bind(@NonNull View rootView) {
    // The explicit check gives a NullPointerException with message rootView at once, instead of a
    // binding that holds null; the cast after it needs the root to be a RelativeLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new EmptyMyDevicesBinding((RelativeLayout) rootView);
  }
}
