/*
 * Abstract data-binding base for the map search popup, exposing the search field, back and cancel
 * icons, four quick-category rows, the history container with its clear text, and the history and
 * result lists as final fields. Its static inflate and bind methods pass R.layout.popup_map_search
 * to ViewDataBinding, which creates the concrete subclass for that layout. Overloads without a
 * component fill in DataBindingUtil.getDefaultComponent().
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.xy.arglasses.R;

public abstract class PopupMapSearchBinding extends ViewDataBinding {
  public final EditText etSearch;

  public final AppCompatImageView ivBack;

  public final LinearLayoutCompat llFood;

  public final LinearLayoutCompat llGasStation;

  public final LinearLayoutCompat llHistoryContainer;

  public final LinearLayoutCompat llHospital;

  public final LinearLayoutCompat llQuickSearchContainer;

  public final LinearLayoutCompat llShopping;

  public final RecyclerView recyclerViewHistory;

  public final RecyclerView recyclerViewResult;

  /**
   * Typed as an image view despite its name; code that uses it must treat it as an
   * AppCompatImageView.
   */
  public final AppCompatImageView tvCancel;

  public final TextView tvClearHistory;

  /**
   * _localFieldCount tells the base class how many observable fields it tracks; the subclass
   * passes 0.
   */
  protected PopupMapSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etSearch, AppCompatImageView ivBack, LinearLayoutCompat llFood,
      LinearLayoutCompat llGasStation, LinearLayoutCompat llHistoryContainer,
      LinearLayoutCompat llHospital, LinearLayoutCompat llQuickSearchContainer,
      LinearLayoutCompat llShopping, RecyclerView recyclerViewHistory,
      RecyclerView recyclerViewResult, AppCompatImageView tvCancel, TextView tvClearHistory) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearch = etSearch;
    this.ivBack = ivBack;
    this.llFood = llFood;
    this.llGasStation = llGasStation;
    this.llHistoryContainer = llHistoryContainer;
    this.llHospital = llHospital;
    this.llQuickSearchContainer = llQuickSearchContainer;
    this.llShopping = llShopping;
    this.recyclerViewHistory = recyclerViewHistory;
    this.recyclerViewResult = recyclerViewResult;
    this.tvCancel = tvCancel;
    this.tvClearHistory = tvClearHistory;
  }

  public static PopupMapSearchBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupMapSearchBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // inflateInternal inflates the layout through DataBindingUtil and returns the binding created
    // for it; the type argument only fixes the return type.
    return ViewDataBinding.<PopupMapSearchBinding>inflateInternal(inflater, R.layout.popup_map_search, root, attachToRoot, component);
  }

  public static PopupMapSearchBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupMapSearchBinding inflate(LayoutInflater inflater, Object component) {
    // Same as the parented form with a null root and no attaching.
    return ViewDataBinding.<PopupMapSearchBinding>inflateInternal(inflater, R.layout.popup_map_search, null, false, component);
  }

  public static PopupMapSearchBinding bind(View view) {
    // Binds an existing view tree, again with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupMapSearchBinding bind(View view, Object component) {
    // Delegates to the inherited ViewDataBinding.bind, with the component first and the layout ID
    // naming which binding class to build.
    return (PopupMapSearchBinding)bind(component, view, R.layout.popup_map_search);
  }
}
