/*
 * Declares the data-binding holder for the translation detail menu. It has final fields for the
 * triangle image, the root layout, the delete, hide-source, rename and share texts and two divider
 * views, all set once in the protected constructor. The static inflate and bind methods pass this
 * menu's layout id to ViewDataBinding helpers. The overloads that take no component fall back to
 * DataBindingUtil's default component. The Impl subclass builds the real instance and fills these
 * fields from its mapped view array.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.xy.arglasses.R;

public abstract class PopupTranslationDetailMenuBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivTriangle;

  /**
   * A public RelativeLayout field, distinct from the root that ViewDataBinding holds. The Impl
   * supplies it from slot 0 of the mapped views.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvHideSource;

  @NonNull
  public final TextView tvRename;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final View viewShareBottomDivider;

  @NonNull
  public final View viewShareTopDivider;

  /**
   * _localFieldCount sets how many observed fields the library tracks. The Impl passes 0, since no
   * field is observed.
   */
  protected PopupTranslationDetailMenuBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView ivTriangle, RelativeLayout rootView,
      TextView tvDelete, TextView tvHideSource, TextView tvRename, TextView tvShare,
      View viewShareBottomDivider, View viewShareTopDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivTriangle = ivTriangle;
    this.rootView = rootView;
    this.tvDelete = tvDelete;
    this.tvHideSource = tvHideSource;
    this.tvRename = tvRename;
    this.tvShare = tvShare;
    this.viewShareBottomDivider = viewShareBottomDivider;
    this.viewShareTopDivider = viewShareTopDivider;
  }

  /**
   * Falls through to the component overload with DataBindingUtil's default component, which is
   * null unless one has been set.
   */
  @NonNull
  public static PopupTranslationDetailMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PopupTranslationDetailMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout id and returns the library's binding for it, cast to
    // this type. The parent and attach flag act as in LayoutInflater.
    return ViewDataBinding.<PopupTranslationDetailMenuBinding>inflateInternal(inflater, R.layout.popup_translation_detail_menu, root, attachToRoot, component);
  }

  @NonNull
  public static PopupTranslationDetailMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PopupTranslationDetailMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the root's layout params are not resolved at
    // this step.
    return ViewDataBinding.<PopupTranslationDetailMenuBinding>inflateInternal(inflater, R.layout.popup_translation_detail_menu, null, false, component);
  }

  @NonNull
  public static PopupTranslationDetailMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PopupTranslationDetailMenuBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view that was already inflated. The cast relies on the library's binding for this
    // layout id being of this class.
    return (PopupTranslationDetailMenuBinding)bind(component, view, R.layout.popup_translation_detail_menu);
  }
}
