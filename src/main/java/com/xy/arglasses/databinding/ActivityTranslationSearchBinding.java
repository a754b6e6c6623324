/*
 * Gives typed access to the seven views that have ids in the activity_translation_search layout,
 * from the TitleBar down to the empty-state text. The inflate overloads build that layout through
 * ViewDataBinding.inflateInternal, and the bind overloads wrap an existing view. The overloads
 * without a component argument pass DataBindingUtil.getDefaultComponent() to the deprecated
 * overloads that take one. ActivityTranslationSearchBindingImpl calls the protected constructor
 * with views cast from its bindings array.
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;
import com.xy.arglasses.R;

public abstract class ActivityTranslationSearchBinding extends ViewDataBinding {
  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivClear;

  /**
   * The container for the empty state, while tvEmpty is the text inside it; hiding this container
   * hides both.
   */
  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final RecyclerView rvResults;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvEmpty;

  /**
   * The parameters run in alphabetical field order, and the Impl passes slots positionally in that
   * order.
   */
  protected ActivityTranslationSearchBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText etSearch, ImageView ivClear, LinearLayout llEmpty,
      RecyclerView rvResults, TitleBar titleBar, TextView tvCancel, TextView tvEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearch = etSearch;
    this.ivClear = ivClear;
    this.llEmpty = llEmpty;
    this.rvResults = rvResults;
    this.titleBar = titleBar;
    this.tvCancel = tvCancel;
    this.tvEmpty = tvEmpty;
  }

  /**
   * Inflates under root and attaches only when attachToRoot is true; it reaches the deprecated
   * overload with the default component.
   */
  @NonNull
  public static ActivityTranslationSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The deprecated form that takes an explicit component, which every inflate path reaches.
   */
  @NonNull
  @Deprecated
  public static ActivityTranslationSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The fixed layout id ties this binding to activity_translation_search.
    return ViewDataBinding.<ActivityTranslationSearchBinding>inflateInternal(inflater, R.layout.activity_translation_search, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller must place getRoot() itself.
   */
  @NonNull
  public static ActivityTranslationSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTranslationSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null root and the false attach flag leave the returned tree detached.
    return ViewDataBinding.<ActivityTranslationSearchBinding>inflateInternal(inflater, R.layout.activity_translation_search, null, false, component);
  }

  public static ActivityTranslationSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTranslationSearchBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from activity_translation_search, because that layout id
    // selects the binding to build.
    return (ActivityTranslationSearchBinding)bind(component, view, R.layout.activity_translation_search);
  }
}
