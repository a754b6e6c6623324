/*
 * Exposes the schedule-settings layout's views as final typed fields: a TitleBar, a permission
 * guide text, a permission row with a SwitchCompat, and a settings button. The static inflate and
 * bind factories pass R.layout.activity_schedule_settings to ViewDataBinding, which builds the
 * concrete subclass. That subclass calls the constructor below with the views it found. No
 * variables are declared, so the class only holds view references plus these entry points.
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.bar.TitleBar;
import com.xy.arglasses.R;

public abstract class ActivityScheduleSettingsBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnSettings;

  @NonNull
  public final LinearLayout permissionRow;

  @NonNull
  public final SwitchCompat switchPermission;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvPermissionGuide;

  /**
   * Protected so that only subclasses build it; each view argument becomes a final field that
   * never changes afterwards.
   */
  protected ActivityScheduleSettingsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton btnSettings, LinearLayout permissionRow,
      SwitchCompat switchPermission, TitleBar titleBar, TextView tvPermissionGuide) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSettings = btnSettings;
    this.permissionRow = permissionRow;
    this.switchPermission = switchPermission;
    this.titleBar = titleBar;
    this.tvPermissionGuide = tvPermissionGuide;
  }

  @NonNull
  public static ActivityScheduleSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component so callers need not supply one; the four-argument overload is the
    // deprecated way to pass a custom component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityScheduleSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityScheduleSettingsBinding>inflateInternal(inflater, R.layout.activity_schedule_settings, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityScheduleSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the returned root has no container yet.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityScheduleSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityScheduleSettingsBinding>inflateInternal(inflater, R.layout.activity_schedule_settings, null, false, component);
  }

  @NonNull
  public static ActivityScheduleSettingsBinding bind(@NonNull View view) {
    // Wraps an existing tree inflated from activity_schedule_settings.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityScheduleSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // The library's bind returns the base type, hence the cast.
    return (ActivityScheduleSettingsBinding)bind(component, view, R.layout.activity_schedule_settings);
  }
}
