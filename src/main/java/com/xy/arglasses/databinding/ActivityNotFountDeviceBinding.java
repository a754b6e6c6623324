/*
 * Gives typed access to the image view and TitleBar of the activity_not_fount_device layout.
 * Static inflate and bind methods return this type. The overloads without a component first fetch
 * DataBindingUtil's default component, so every path ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with the same layout id. The layout has no variables, so there is no model
 * accessor.
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.bar.TitleBar;
import com.xy.arglasses.R;

public abstract class ActivityNotFountDeviceBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivNotFoundIllust;

  @NonNull
  public final TitleBar titleBar;

  /**
   * The subclass hands in views it has already located, and they are stored as given.
   */
  protected ActivityNotFountDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivNotFoundIllust, TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivNotFoundIllust = ivNotFoundIllust;
    this.titleBar = titleBar;
  }

  @NonNull
  public static ActivityNotFountDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless one was installed through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNotFountDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityNotFountDeviceBinding>inflateInternal(inflater, R.layout.activity_not_fount_device, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNotFountDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNotFountDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the tree is built detached, and the caller attaches the root
    // itself.
    return ViewDataBinding.<ActivityNotFountDeviceBinding>inflateInternal(inflater, R.layout.activity_not_fount_device, null, false, component);
  }

  @NonNull
  public static ActivityNotFountDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNotFountDeviceBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view is the root of activity_not_fount_device.
    return (ActivityNotFountDeviceBinding)bind(component, view, R.layout.activity_not_fount_device);
  }
}
