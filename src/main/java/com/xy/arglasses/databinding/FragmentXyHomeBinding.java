/*
 * Holds typed references to eleven id'd views of the fragment_xy_home layout, among them a Banner,
 * a SmartRefreshLayout and a device-list RecyclerView, plus a bindable CommonViewModel slot. The
 * static inflate and bind factories are the entry points. Overloads without a component argument
 * look up DataBindingUtil.getDefaultComponent() and delegate to the overloads that take one, which
 * are marked deprecated. Those pass R.layout.fragment_xy_home to the library and cast the result
 * to this type. A subclass supplies the located views through the protected constructor and
 * implements setViewModel.
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xy.arglasses.R;
import com.xy.arglasses.common.CommonViewModel;
import com.youth.banner.Banner;

public abstract class FragmentXyHomeBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Banner banner;

  @NonNull
  public final AppCompatImageView btnAddDevice;

  @NonNull
  public final Button btnDemoAiAssistant;

  @NonNull
  public final Button btnDemoTranslation;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final LinearLayout demoEntryContainer;

  @NonNull
  public final RecyclerView deviceListRecyclerView;

  @NonNull
  public final SmartRefreshLayout mRefreshLayout;

  @NonNull
  public final TextView tvMyEquipmentTitle;

  @NonNull
  public final TextView tvSlogan;

  /**
   * Assigned only by the subclass's setViewModel; getViewModel returns it unchanged, null before
   * any call.
   */
  @Bindable
  protected CommonViewModel mViewModel;

  /**
   * Parameters follow the field order, not the order of the views in the layout; a subclass must
   * pass each view in its matching position, since two Buttons and two TextViews here share a type
   * and a swap would still compile.
   */
  protected FragmentXyHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, Banner banner, AppCompatImageView btnAddDevice,
      Button btnDemoAiAssistant, Button btnDemoTranslation, CardView cardView,
      LinearLayout demoEntryContainer, RecyclerView deviceListRecyclerView,
      SmartRefreshLayout mRefreshLayout, TextView tvMyEquipmentTitle, TextView tvSlogan) {
    // _localFieldCount sizes the library's table of observed fields; the views are then stored
    // once in final fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.banner = banner;
    this.btnAddDevice = btnAddDevice;
    this.btnDemoAiAssistant = btnDemoAiAssistant;
    this.btnDemoTranslation = btnDemoTranslation;
    this.cardView = cardView;
    this.demoEntryContainer = demoEntryContainer;
    this.deviceListRecyclerView = deviceListRecyclerView;
    this.mRefreshLayout = mRefreshLayout;
    this.tvMyEquipmentTitle = tvMyEquipmentTitle;
    this.tvSlogan = tvSlogan;
  }

  public abstract void setViewModel(@Nullable CommonViewModel viewModel);

  @Nullable
  public CommonViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentXyHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentXyHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Uses the fixed layout id, so the returned binding is the one registered for
    // fragment_xy_home.
    return ViewDataBinding.<FragmentXyHomeBinding>inflateInternal(inflater, R.layout.fragment_xy_home, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentXyHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentXyHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and attachToRoot false: the layout is inflated on its own, and the caller adds
    // it to a container later.
    return ViewDataBinding.<FragmentXyHomeBinding>inflateInternal(inflater, R.layout.fragment_xy_home, null, false, component);
  }

  /**
   * For a view already inflated from fragment_xy_home, such as one passed to a fragment's
   * onViewCreated.
   */
  public static FragmentXyHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentXyHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The library looks the binding up by layout id; a view from another layout does not yield
    // this type.
    return (FragmentXyHomeBinding)bind(component, view, R.layout.fragment_xy_home);
  }
}
