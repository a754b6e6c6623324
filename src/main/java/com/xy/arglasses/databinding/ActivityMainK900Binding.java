/*
 * Gives typed, non-null access to the six views of the activity_main_k900 layout, including a
 * FragmentContainerView for hosted content. There are no data variables. The static inflate and
 * bind methods pass the layout id to ViewDataBinding, which creates the concrete subclass and
 * hands the views it found to the protected constructor. Overloads without a component fill in
 * DataBindingUtil's default component first.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.xy.arglasses.R;

public abstract class ActivityMainK900Binding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final AppCompatImageView btnSetting;

  @NonNull
  public final AppCompatImageView btnUpdateName;

  @NonNull
  public final FragmentContainerView contentContainer;

  @NonNull
  public final RelativeLayout titleView;

  @NonNull
  public final TextView tvDeviceName;

  /**
   * The subclass calls this with views it has already found. Each view is stored once in a final
   * field.
   */
  protected ActivityMainK900Binding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView btnBack, AppCompatImageView btnSetting, AppCompatImageView btnUpdateName,
      FragmentContainerView contentContainer, RelativeLayout titleView, TextView tvDeviceName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnSetting = btnSetting;
    this.btnUpdateName = btnUpdateName;
    this.contentContainer = contentContainer;
    this.titleView = titleView;
    this.tvDeviceName = tvDeviceName;
  }

  @NonNull
  public static ActivityMainK900Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters; with true, the inflated views
    // are also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMainK900Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMainK900Binding>inflateInternal(inflater, R.layout.activity_main_k900, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainK900Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMainK900Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Has no parent and does not attach, so the caller must add the returned root to a hierarchy.
    return ViewDataBinding.<ActivityMainK900Binding>inflateInternal(inflater, R.layout.activity_main_k900, null, false, component);
  }

  public static ActivityMainK900Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainK900Binding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from activity_main_k900, because the result is cast to this type.
    return (ActivityMainK900Binding)bind(component, view, R.layout.activity_main_k900);
  }
}
