/*
 * Gives typed, non-null access to the ten views of the activity_main_ar99 layout, including a
 * ViewPager2, a DslTabLayout and two CenterCompoundTextView items. No data variables are declared,
 * so the binding only holds views. The static inflate and bind methods pass the layout id to
 * ViewDataBinding, which creates the concrete subclass and passes the views it found to the
 * protected constructor. Overloads without a component first fill in DataBindingUtil's default
 * component.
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

public abstract class ActivityMainAr99Binding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final AppCompatImageView btnEdit;

  @NonNull
  public final AppCompatImageView btnSetting;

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
   * The subclass calls this with views it has already looked up. Each view is stored once in a
   * final field and never reassigned.
   */
  protected ActivityMainAr99Binding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView btnBack, AppCompatImageView btnEdit, AppCompatImageView btnSetting,
      CardView cardView, DslTabLayout dslTabLayout, CenterCompoundTextView tabControl,
      CenterCompoundTextView tabHome, RelativeLayout titleView, TextView tvDeviceName,
      ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnEdit = btnEdit;
    this.btnSetting = btnSetting;
    this.cardView = cardView;
    this.dslTabLayout = dslTabLayout;
    this.tabControl = tabControl;
    this.tabHome = tabHome;
    this.titleView = titleView;
    this.tvDeviceName = tvDeviceName;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityMainAr99Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root is used only for layout parameters; with true, the inflated
    // views are also added under it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMainAr99Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_main_ar99 and returns the binding created for it,
    // cast to this type.
    return ViewDataBinding.<ActivityMainAr99Binding>inflateInternal(inflater, R.layout.activity_main_ar99, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainAr99Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMainAr99Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Has no parent and does not attach, so the caller must place the returned root in a
    // hierarchy.
    return ViewDataBinding.<ActivityMainAr99Binding>inflateInternal(inflater, R.layout.activity_main_ar99, null, false, component);
  }

  public static ActivityMainAr99Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainAr99Binding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from activity_main_ar99, because the result is cast to this binding type.
    return (ActivityMainAr99Binding)bind(component, view, R.layout.activity_main_ar99);
  }
}
