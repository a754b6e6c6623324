/*
 * Gives typed access to each view that has an id in the activity_translation_history layout, so
 * callers read final fields instead of looking views up by id. The inflate overloads build that
 * layout through ViewDataBinding.inflateInternal, and the bind overloads wrap a view that was
 * already inflated. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads that take one. The constructor
 * is protected, and ActivityTranslationHistoryBindingImpl calls it with each view taken from its
 * mapped bindings array.
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.xy.arglasses.R;

/**
 * Abstract, so the view lookup lives in a subclass; this type only stores the views and offers the
 * factories.
 */
public abstract class ActivityTranslationHistoryBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnDelete;

  @NonNull
  public final AppCompatImageView btnSearch;

  /**
   * A LinearLayout, not a TextView like btnCancel and btnDelete, so a click listener set on it
   * covers every child of the container.
   */
  @NonNull
  public final LinearLayout btnSelectAll;

  @NonNull
  public final AppCompatImageView btnSetting;

  @NonNull
  public final TextView btnStartTranslation;

  @NonNull
  public final LinearLayoutCompat clHistoryContainer;

  @NonNull
  public final RelativeLayout headerBar;

  @NonNull
  public final ImageView ivSelectAllCheck;

  @NonNull
  public final LinearLayout llEditBar;

  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final TextView tvHistoryEmpty;

  /**
   * The views arrive in parameter order, which is the alphabetical field order. _localFieldCount
   * goes to ViewDataBinding, and the Impl passes 0 because this layout observes no fields.
   */
  protected ActivityTranslationHistoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView btnBack, TextView btnCancel, TextView btnDelete,
      AppCompatImageView btnSearch, LinearLayout btnSelectAll, AppCompatImageView btnSetting,
      TextView btnStartTranslation, LinearLayoutCompat clHistoryContainer, RelativeLayout headerBar,
      ImageView ivSelectAllCheck, LinearLayout llEditBar, RecyclerView rvHistory,
      TextView tvHistoryEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnCancel = btnCancel;
    this.btnDelete = btnDelete;
    this.btnSearch = btnSearch;
    this.btnSelectAll = btnSelectAll;
    this.btnSetting = btnSetting;
    this.btnStartTranslation = btnStartTranslation;
    this.clHistoryContainer = clHistoryContainer;
    this.headerBar = headerBar;
    this.ivSelectAllCheck = ivSelectAllCheck;
    this.llEditBar = llEditBar;
    this.rvHistory = rvHistory;
    this.tvHistoryEmpty = tvHistoryEmpty;
  }

  /**
   * Inflates with root as the parent. The result is added to root only when attachToRoot is true.
   */
  @NonNull
  public static ActivityTranslationHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated because it takes an explicit component; the three-argument overload reaches it with
   * the default component.
   */
  @NonNull
  @Deprecated
  public static ActivityTranslationHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The fixed layout id is what ties this binding to activity_translation_history; the type
    // parameter only fixes the return type.
    return ViewDataBinding.<ActivityTranslationHistoryBinding>inflateInternal(inflater, R.layout.activity_translation_history, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and does not attach, so the caller must place getRoot() itself, for
   * example through setContentView.
   */
  @NonNull
  public static ActivityTranslationHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTranslationHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null root and the false attach flag are what leave the returned tree detached.
    return ViewDataBinding.<ActivityTranslationHistoryBinding>inflateInternal(inflater, R.layout.activity_translation_history, null, false, component);
  }

  public static ActivityTranslationHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTranslationHistoryBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from activity_translation_history; the layout id passed with
    // the view selects the binding to build.
    return (ActivityTranslationHistoryBinding)bind(component, view, R.layout.activity_translation_history);
  }
}
