/*
 * Gives typed access to the fragment_home_c100 views that show battery level, connection state and
 * a function list, plus a nullable HomeViewModel. The static inflate and bind methods pass the
 * layout id to the data binding library. The library creates the concrete subclass, which fills
 * the final fields through the protected constructor. getViewModel returns whatever the subclass's
 * setViewModel last stored, or null before that.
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

public abstract class FragmentHomeC100Binding extends ViewDataBinding {
  @NonNull
  public final ProgressBar battProgressBar;

  @NonNull
  public final TextView btnConnect;

  @NonNull
  public final RecyclerView functionRecyclerView;

  @NonNull
  public final LinearLayoutCompat llBatt;

  @NonNull
  public final TextView tvBattPercent;

  @NonNull
  public final CenterCompoundTextView tvConnectState;

  /**
   * Bindable so the library can set it by variable id; it stays null until setViewModel is called.
   */
  @Bindable
  protected HomeViewModel mViewModel;

  /**
   * Views are stored unchanged in the fields of the same name, so the subclass's super call must
   * keep this parameter order.
   */
  protected FragmentHomeC100Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar battProgressBar, TextView btnConnect, RecyclerView functionRecyclerView,
      LinearLayoutCompat llBatt, TextView tvBattPercent, CenterCompoundTextView tvConnectState) {
    super(_bindingComponent, _root, _localFieldCount);
    this.battProgressBar = battProgressBar;
    this.btnConnect = btnConnect;
    this.functionRecyclerView = functionRecyclerView;
    this.llBatt = llBatt;
    this.tvBattPercent = tvBattPercent;
    this.tvConnectState = tvConnectState;
  }

  public abstract void setViewModel(@Nullable HomeViewModel viewModel);

  @Nullable
  public HomeViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot false, root is used only for layout parameters and the caller adds the
   * returned root view itself.
   */
  @NonNull
  public static FragmentHomeC100Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeC100Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id passed here decides which implementation class the library creates.
    return ViewDataBinding.<FragmentHomeC100Binding>inflateInternal(inflater, R.layout.fragment_home_c100, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view has no parent layout parameters until it is added.
   */
  @NonNull
  public static FragmentHomeC100Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeC100Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentHomeC100Binding>inflateInternal(inflater, R.layout.fragment_home_c100, null, false, component);
  }

  /**
   * The cast assumes the view was inflated from fragment_home_c100.
   */
  public static FragmentHomeC100Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeC100Binding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentHomeC100Binding)bind(component, view, R.layout.fragment_home_c100);
  }
}
