/*
 * Defines the data-bound holder for a map search history row: three text views plus a bindable
 * history bean. The generated implementation class supplies setHistory and writes the bean's
 * values into the views. Every inflate and bind entry point here funnels into the data binding
 * library, using either the default component or one supplied by the caller.
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.xy.arglasses.R;
import com.xy.arglasses.page.ar99.navi.MapSearchHistoryBean;

public abstract class ItemMapSearchHistoryBinding extends ViewDataBinding {
  /**
   * Holds the last bean passed to setHistory, which may be null. getHistory returns it unchanged.
   */
  @Bindable
  protected MapSearchHistoryBean mHistory;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvName;

  protected ItemMapSearchHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvAddress, TextView tvDistance, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAddress = tvAddress;
    this.tvDistance = tvDistance;
    this.tvName = tvName;
  }

  public MapSearchHistoryBean getHistory() {
    return mHistory;
  }

  /**
   * Implementations store the bean and schedule a rebind rather than writing to the views
   * immediately.
   */
  public abstract void setHistory(@Nullable MapSearchHistoryBean history);

  @NonNull
  public static ItemMapSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component registered as the library default. The overload taking an explicit
    // component does the actual inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMapSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the history row layout and returns the binding the library creates
    // for it, cast to this type.
    return ViewDataBinding.<ItemMapSearchHistoryBinding>inflateInternal(inflater, R.layout.item_map_search_history, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMapSearchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMapSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Parent is null and attach is false, so the row comes back detached.
    return ViewDataBinding.<ItemMapSearchHistoryBinding>inflateInternal(inflater, R.layout.item_map_search_history, null, false, component);
  }

  @NonNull
  public static ItemMapSearchHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMapSearchHistoryBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library resolves the binding class from the layout ID; the cast narrows its result to
    // this holder type.
    return (ItemMapSearchHistoryBinding)bind(component, view, R.layout.item_map_search_history);
  }
}
