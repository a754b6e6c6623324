/*
 * Gives typed access to the views of the fragment_home_ar99 layout, which cover battery display,
 * connection state and a function list, together with a nullable HomeViewModel. Instances come
 * only from the static inflate and bind methods. These hand the layout id to the data binding
 * library, which builds the concrete subclass and passes the located views into the protected
 * constructor. getViewModel returns the last value given to the subclass's setViewModel, or null
 * if none has been set.
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.xy.arglasses.R;
import com.xy.arglasses.common.view.CenterCompoundTextView;
import com.xy.arglasses.page.xy.HomeViewModel;

public abstract class FragmentHomeAr99Binding extends ViewDataBinding {
  @NonNull
  public final ProgressBar battProgressBar;

  @NonNull
  public final TextView btnConnect;

  @NonNull
  public final RecyclerView functionRecyclerView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final LinearLayoutCompat llBatt;

  @NonNull
  public final LinearLayoutCompat lrBatteryLR;

  @NonNull
  public final TextView tvBattPercent;

  @NonNull
  public final CenterCompoundTextView tvConnectState;

  @NonNull
  public final TextView tvLeftBattery;

  @NonNull
  public final TextView tvRightBattery;

  /**
   * Bindable so the library can assign it by variable id; it is null until setViewModel runs.
   */
  @Bindable
  protected HomeViewModel mViewModel;

  /**
   * Each view argument is stored unchanged in the field of the same name, so the subclass must
   * pass them in exactly this order.
   */
  protected FragmentHomeAr99Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar battProgressBar, TextView btnConnect, RecyclerView functionRecyclerView,
      AppCompatImageView imageView, LinearLayoutCompat llBatt, LinearLayoutCompat lrBatteryLR,
      TextView tvBattPercent, CenterCompoundTextView tvConnectState, TextView tvLeftBattery,
      TextView tvRightBattery) {
    super(_bindingComponent, _root, _localFieldCount);
    this.battProgressBar = battProgressBar;
    this.btnConnect = btnConnect;
    this.functionRecyclerView = functionRecyclerView;
    this.imageView = imageView;
    this.llBatt = llBatt;
    this.lrBatteryLR = lrBatteryLR;
    this.tvBattPercent = tvBattPercent;
    this.tvConnectState = tvConnectState;
    this.tvLeftBattery = tvLeftBattery;
    this.tvRightBattery = tvRightBattery;
  }

  /**
   * The subclass provides the storage, and getViewModel reads the same field back.
   */
  public abstract void setViewModel(@Nullable HomeViewModel viewModel);

  @Nullable
  public HomeViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the caller must add the
   * returned root view itself.
   */
  @NonNull
  public static FragmentHomeAr99Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeAr99Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both inflate paths pass R.layout.fragment_home_ar99, and the library uses that id to pick
    // the implementation class.
    return ViewDataBinding.<FragmentHomeAr99Binding>inflateInternal(inflater, R.layout.fragment_home_ar99, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view has no parent layout parameters until it is added
   * somewhere.
   */
  @NonNull
  public static FragmentHomeAr99Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeAr99Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentHomeAr99Binding>inflateInternal(inflater, R.layout.fragment_home_ar99, null, false, component);
  }

  /**
   * Wraps an existing view, and the cast assumes that view was inflated from fragment_home_ar99.
   */
  public static FragmentHomeAr99Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeAr99Binding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentHomeAr99Binding)bind(component, view, R.layout.fragment_home_ar99);
  }
}
