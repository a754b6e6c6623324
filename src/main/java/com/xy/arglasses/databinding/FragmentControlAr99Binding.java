/*
 * Declares the data-binding class for the fragment_control_ar99 layout: final references to its
 * buttons, switches and value texts, a nested binding for an included seekbar layout, and a
 * bindable ControlViewModel slot. The class is abstract; a subclass supplies setViewModel and the
 * binding logic. The static methods create instances through the data-binding library, which picks
 * the concrete class from the layout id. Every inflate and bind overload passes the same layout
 * id, and those without a component argument fill in DataBindingUtil's default component.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.xy.arglasses.R;
import com.xy.arglasses.device.ControlViewModel;

public abstract class FragmentControlAr99Binding extends ViewDataBinding {
  @NonNull
  public final TextView btnAiWakeUp;

  @NonNull
  public final LinearLayoutCompat btnAutoScreenOff;

  @NonNull
  public final AppCompatImageView btnControlLeft;

  @NonNull
  public final AppCompatImageView btnControlRight;

  @NonNull
  public final TextView btnGlassBack;

  @NonNull
  public final TextView btnGlassSure;

  /**
   * This is not a view but a nested binding for an included layout, so the included layout's own
   * views are reached through it.
   */
  @NonNull
  public final ViewRoundCappedSeekbarBinding seekbarInclude;

  @NonNull
  public final SwitchCompat switchAutoBrightness;

  @NonNull
  public final SwitchCompat switchAutoScreenOn;

  @NonNull
  public final SwitchCompat switchDoNotDisturbMode;

  @NonNull
  public final SwitchCompat switchWearingDetection;

  @NonNull
  public final TextView tvAutoScreenOffValue;

  @NonNull
  public final TextView tvBrightnessValue;

  /**
   * Holds whatever setViewModel last received; it may be null, and getViewModel returns it
   * unchanged.
   */
  @Bindable
  protected ControlViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable fields it must track for change
   * callbacks.
   */
  protected FragmentControlAr99Binding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull TextView btnAiWakeUp, @NonNull LinearLayoutCompat btnAutoScreenOff,
      @NonNull AppCompatImageView btnControlLeft, @NonNull AppCompatImageView btnControlRight,
      @NonNull TextView btnGlassBack, @NonNull TextView btnGlassSure,
      @NonNull ViewRoundCappedSeekbarBinding seekbarInclude,
      @NonNull SwitchCompat switchAutoBrightness, @NonNull SwitchCompat switchAutoScreenOn,
      @NonNull SwitchCompat switchDoNotDisturbMode, @NonNull SwitchCompat switchWearingDetection,
      @NonNull TextView tvAutoScreenOffValue, @NonNull TextView tvBrightnessValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAiWakeUp = btnAiWakeUp;
    this.btnAutoScreenOff = btnAutoScreenOff;
    this.btnControlLeft = btnControlLeft;
    this.btnControlRight = btnControlRight;
    this.btnGlassBack = btnGlassBack;
    this.btnGlassSure = btnGlassSure;
    this.seekbarInclude = seekbarInclude;
    this.switchAutoBrightness = switchAutoBrightness;
    this.switchAutoScreenOn = switchAutoScreenOn;
    this.switchDoNotDisturbMode = switchDoNotDisturbMode;
    this.switchWearingDetection = switchWearingDetection;
    this.tvAutoScreenOffValue = tvAutoScreenOffValue;
    this.tvBrightnessValue = tvBrightnessValue;
  }

  /**
   * The subclass implements this and decides whether a new model leads to a rebind.
   */
  public abstract void setViewModel(@Nullable ControlViewModel viewModel);

  @Nullable
  public ControlViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentControlAr99Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component so callers without a custom binding component take the same
    // path as the overload that accepts one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentControlAr99Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding the library maps to this layout
    // id; the root is attached only when attachToRoot is true.
    return ViewDataBinding.<FragmentControlAr99Binding>inflateInternal(inflater, R.layout.fragment_control_ar99, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentControlAr99Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentControlAr99Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same path as the four-argument inflate but with no parent, so the root is not attached and
    // gets no layout params from a container.
    return ViewDataBinding.<FragmentControlAr99Binding>inflateInternal(inflater, R.layout.fragment_control_ar99, null, false, component);
  }

  public static FragmentControlAr99Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentControlAr99Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from fragment_control_ar99, since the library resolves
    // the binding class from that layout id.
    return (FragmentControlAr99Binding)bind(component, view, R.layout.fragment_control_ar99);
  }
}
