/*
 * Declares typed handles for the three identified views of the activity_version_log layout, plus
 * the static methods that inflate that layout or attach a binding to an existing view of it. The
 * layout binds no variables, so the class holds only final view references set once in the
 * constructor. The overloads without a component pass DataBindingUtil's default component to the
 * deprecated forms, which call ViewDataBinding.inflateInternal or bind with
 * R.layout.activity_version_log.
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.xy.arglasses.R;

public abstract class ActivityVersionLogBinding extends androidx.databinding.ViewDataBinding {

  @NonNull
  public final androidx.appcompat.widget.LinearLayoutCompat containerLogItems;

  @NonNull
  public final com.hjq.bar.TitleBar titleBar;

  @NonNull
  public final TextView tvEmptyLog;

  /**
   * The three views arrive in the order the subclass passes them from its bindings array. The
   * subclass passes zero for _localFieldCount because nothing is observed.
   */
  protected ActivityVersionLogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.LinearLayoutCompat containerLogItems,
      com.hjq.bar.TitleBar titleBar, TextView tvEmptyLog) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerLogItems = containerLogItems;
    this.titleBar = titleBar;
    this.tvEmptyLog = tvEmptyLog;
  }

  @NonNull
  public static ActivityVersionLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component. A non-null root with attachToRoot true
    // adds the tree to root immediately.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_version_log, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityVersionLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityVersionLogBinding>inflateInternal(inflater, R.layout.activity_version_log, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVersionLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_version_log, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityVersionLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned root is detached.
    return ViewDataBinding.<ActivityVersionLogBinding>inflateInternal(inflater, R.layout.activity_version_log, null, false, component);
  }

  public static ActivityVersionLogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.<ActivityVersionLogBinding>bind(view, component)
   */
  @Deprecated
  public static ActivityVersionLogBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the library resolve the binding class for view. The cast assumes view
    // came from activity_version_log.
    return (ActivityVersionLogBinding)bind(component, view, R.layout.activity_version_log);
  }
}
