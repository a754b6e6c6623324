/*
 * Holds typed references to the seven id'd views of the fragment_home_k900 layout plus a bindable
 * HomeViewModel slot, and offers static factories that return a concrete binding. Each factory
 * without a component argument fetches DataBindingUtil.getDefaultComponent() and forwards to its
 * component-taking twin. That twin passes the fixed layout id to ViewDataBinding.inflateInternal,
 * or to the library bind for an already inflated view. The view fields are final and are filled
 * once by the constructor, which a subclass calls with views it has already located; setViewModel
 * is left to that subclass.
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.xy.arglasses.R;
import com.xy.arglasses.common.view.CenterCompoundTextView;
import com.xy.arglasses.page.xy.HomeViewModel;

public abstract class FragmentHomeK900Binding extends ViewDataBinding {
  @NonNull
  public final ProgressBar battProgressBar;

  @NonNull
  public final TextView btnConnect;

  @NonNull
  public final RecyclerView functionRecyclerView;

  @NonNull
  public final LinearLayoutCompat llBatt;

  @NonNull
  public final LinearLayoutCompat nLy;

  @NonNull
  public final TextView tvBattPercent;

  @NonNull
  public final CenterCompoundTextView tvConnectState;

  /**
   * Written only through the subclass's setViewModel; getViewModel hands it back as is, so it
   * reads null until one is set.
   */
  @Bindable
  protected HomeViewModel mViewModel;

  /**
   * _localFieldCount goes straight to ViewDataBinding, which sizes its table of observed fields by
   * it; each view argument is stored once and never reassigned.
   */
  protected FragmentHomeK900Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar battProgressBar, TextView btnConnect, RecyclerView functionRecyclerView,
      LinearLayoutCompat llBatt, LinearLayoutCompat nLy, TextView tvBattPercent,
      CenterCompoundTextView tvConnectState) {
    super(_bindingComponent, _root, _localFieldCount);
    this.battProgressBar = battProgressBar;
    this.btnConnect = btnConnect;
    this.functionRecyclerView = functionRecyclerView;
    this.llBatt = llBatt;
    this.nLy = nLy;
    this.tvBattPercent = tvBattPercent;
    this.tvConnectState = tvConnectState;
  }

  public abstract void setViewModel(@Nullable HomeViewModel viewModel);

  @Nullable
  public HomeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentHomeK900Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHomeK900Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed, so the result is the binding registered for fragment_home_k900; the
    // generic parameter casts it to this type.
    return ViewDataBinding.<FragmentHomeK900Binding>inflateInternal(inflater, R.layout.fragment_home_k900, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomeK900Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHomeK900Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so the tree comes back detached and
    // without layout params from a parent.
    return ViewDataBinding.<FragmentHomeK900Binding>inflateInternal(inflater, R.layout.fragment_home_k900, null, false, component);
  }

  public static FragmentHomeK900Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeK900Binding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a fragment_home_k900 layout; the library resolves the binding for
    // that layout id and the result is cast here.
    return (FragmentHomeK900Binding)bind(component, view, R.layout.fragment_home_k900);
  }
}
