/*
 * Holds typed references to the views of the fragment_control_c100 layout, plus one nullable
 * ControlViewModel, and offers static inflate and bind entry points. Every inflate and bind
 * overload ends in inflateInternal or the library's bind method with this layout id. The library
 * then builds the concrete subclass, which passes the views it located into the protected
 * constructor. The view model reaches an instance only through the abstract setViewModel, and
 * getViewModel reads back whatever was last stored there, which is null until then.
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.xy.arglasses.R;
import com.xy.arglasses.device.ControlViewModel;

public abstract class FragmentControlC100Binding extends ViewDataBinding {
  @NonNull
  public final LinearLayout btnAiWakeUp;

  @NonNull
  public final LinearLayoutCompat btnAutoScreenOff;

  @NonNull
  public final AppCompatImageView btnControlLeft;

  @NonNull
  public final AppCompatImageView btnControlRight;

  @NonNull
  public final LinearLayout btnGlassBack;

  @NonNull
  public final QMUIRelativeLayout btnGlassSure;

  @NonNull
  public final AppCompatImageView ivGlassLogo;

  @NonNull
  public final QMUIRoundLinearLayout pdjcLy;

  /**
   * This is the binding of an included layout, not a plain view, so callers reach the seekbar's
   * own child views through that binding's fields.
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
   * Marked bindable so the library can assign it by variable id through setVariable; it stays null
   * until setViewModel is called.
   */
  @Bindable
  protected ControlViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass watches. Each view argument
   * arrives already cast and is stored unchanged in the final field of the same name, so the
   * parameter order must match the subclass's super call.
   */
  protected FragmentControlC100Binding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout btnAiWakeUp, LinearLayoutCompat btnAutoScreenOff,
      AppCompatImageView btnControlLeft, AppCompatImageView btnControlRight,
      LinearLayout btnGlassBack, QMUIRelativeLayout btnGlassSure, AppCompatImageView ivGlassLogo,
      QMUIRoundLinearLayout pdjcLy, ViewRoundCappedSeekbarBinding seekbarInclude,
      SwitchCompat switchAutoBrightness, SwitchCompat switchAutoScreenOn,
      SwitchCompat switchDoNotDisturbMode, SwitchCompat switchWearingDetection,
      TextView tvAutoScreenOffValue, TextView tvBrightnessValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAiWakeUp = btnAiWakeUp;
    this.btnAutoScreenOff = btnAutoScreenOff;
    this.btnControlLeft = btnControlLeft;
    this.btnControlRight = btnControlRight;
    this.btnGlassBack = btnGlassBack;
    this.btnGlassSure = btnGlassSure;
    this.ivGlassLogo = ivGlassLogo;
    this.pdjcLy = pdjcLy;
    this.seekbarInclude = seekbarInclude;
    this.switchAutoBrightness = switchAutoBrightness;
    this.switchAutoScreenOn = switchAutoScreenOn;
    this.switchDoNotDisturbMode = switchDoNotDisturbMode;
    this.switchWearingDetection = switchWearingDetection;
    this.tvAutoScreenOffValue = tvAutoScreenOffValue;
    this.tvBrightnessValue = tvBrightnessValue;
  }

  /**
   * The subclass supplies the storage, and getViewModel below reads the same protected field back.
   */
  public abstract void setViewModel(@Nullable ControlViewModel viewModel);

  @Nullable
  public ControlViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the library's default binding component. When attachToRoot is false, root only supplies
   * layout parameters and the caller adds the returned root view itself.
   */
  @NonNull
  public static FragmentControlC100Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentControlC100Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentControlC100Binding>inflateInternal(inflater, R.layout.fragment_control_c100, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the root view has no parent layout parameters
   * until it is added to a container.
   */
  @NonNull
  public static FragmentControlC100Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentControlC100Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentControlC100Binding>inflateInternal(inflater, R.layout.fragment_control_c100, null, false, component);
  }

  /**
   * Wraps a view that is already inflated. The cast assumes the view came from
   * fragment_control_c100, because the library chooses the binding class by that layout id.
   */
  public static FragmentControlC100Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentControlC100Binding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentControlC100Binding)bind(component, view, R.layout.fragment_control_c100);
  }
}
