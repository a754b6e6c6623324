/*
 * Holds typed references to the five views of the activity_main_xy layout and offers static
 * factories that either inflate that layout or attach to a view tree already inflated from it. The
 * overloads without a component fetch DataBindingUtil's default component and pass it to the
 * deprecated overloads, which call ViewDataBinding.inflateInternal or bind with
 * R.layout.activity_main_xy. The views reach the fields through the protected constructor, which
 * ActivityMainXyBindingImpl calls after looking them up.
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.angcyo.tablayout.DslTabLayout;
import com.xy.arglasses.R;
import com.xy.arglasses.common.view.CenterCompoundTextView;

public abstract class ActivityMainXyBinding extends ViewDataBinding {
  @NonNull
public final CardView cardView;

  @NonNull
public final DslTabLayout dslTabLayout;

  @NonNull
public final CenterCompoundTextView tabHome;

  @NonNull
public final CenterCompoundTextView tabMine;

  @NonNull
public final ViewPager2 viewPager;

  /**
   * Stores each view as passed, in this fixed parameter order. A subclass must pass its looked-up
   * views in the same order, or a field would hold the wrong view.
   */
  protected ActivityMainXyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, DslTabLayout dslTabLayout, CenterCompoundTextView tabHome,
      CenterCompoundTextView tabMine, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.dslTabLayout = dslTabLayout;
    this.tabHome = tabHome;
    this.tabMine = tabMine;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityMainXyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, LayoutInflater adds the inflated tree to root. With false, root only
    // supplies layout parameters and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMainXyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMainXyBinding>inflateInternal(inflater, R.layout.activity_main_xy, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainXyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMainXyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated layout gets no parent layout parameters and
    // is attached nowhere.
    return ViewDataBinding.<ActivityMainXyBinding>inflateInternal(inflater, R.layout.activity_main_xy, null, false, component);
  }

  @NonNull
  public static ActivityMainXyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMainXyBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind method returns a plain ViewDataBinding, so the result is cast to this type for
    // callers.
    return (ActivityMainXyBinding)bind(component, view, R.layout.activity_main_xy);
  }
}
