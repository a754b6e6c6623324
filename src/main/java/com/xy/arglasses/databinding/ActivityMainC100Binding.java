/*
 * Gives typed, non-null access to the ten views of the activity_main_c100 layout, including a
 * ViewPager2, a DslTabLayout and two CenterCompoundTextView items. No data variables are declared,
 * so the binding only holds views. Each static inflate and bind method passes the layout id to
 * ViewDataBinding, which builds the concrete subclass and feeds the views it found to the
 * protected constructor. Overloads without a component fill in DataBindingUtil's default component
 * before delegating.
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
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.angcyo.tablayout.DslTabLayout;
import com.xy.arglasses.R;
import com.xy.arglasses.common.view.CenterCompoundTextView;

public abstract class ActivityMainC100Binding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final AppCompatImageView btnSetting;

  @NonNull
  public final AppCompatImageView btnUpdateName;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final DslTabLayout dslTabLayout;

  @NonNull
  public final CenterCompoundTextView tabControl;

  @NonNull
  public final CenterCompoundTextView tabHome;

  @NonNull
  public final RelativeLayout titleView;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * The subclass calls this with views it has already looked up. Each view goes into a final field
   * once and never changes afterward.
   */
  protected ActivityMainC100Binding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView btnBack, AppCompatImageView btnSetting, AppCompatImageView btnUpdateName,
      CardView cardView, DslTabLayout dslTabLayout, CenterCompoundTextView tabControl,
      CenterCompoundTextView tabHome, RelativeLayout titleView, TextView tvDeviceName,
      ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnSetting = btnSetting;
    this.btnUpdateName = btnUpdateName;
    this.cardView = cardView;
    this.dslTabLayout = dslTabLayout;
    this.tabControl = tabControl;
    this.tabHome = tabHome;
    this.titleView = titleView;
    this.tvDeviceName = tvDeviceName;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityMainC100Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root is used only for layout parameters unless attachToRoot is true, in which case the
    // inflated tree is also added under it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMainC100Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_main_c100 and returns the binding built for it,
    // cast to this type.
    return ViewDataBinding.<ActivityMainC100Binding>inflateInternal(inflater, R.layout.activity_main_c100, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainC100Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMainC100Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Has no parent and does not attach; the caller must place the returned root view in a
    // hierarchy.
    return ViewDataBinding.<ActivityMainC100Binding>inflateInternal(inflater, R.layout.activity_main_c100, null, false, component);
  }

  public static ActivityMainC100Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainC100Binding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from activity_main_c100, since the result is cast to this binding type.
    return (ActivityMainC100Binding)bind(component, view, R.layout.activity_main_c100);
  }
}
