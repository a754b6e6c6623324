/*
 * Gives typed access to the views of the simultaneous translation screen layout, with one final
 * field for each view that has an id. The static inflate methods build the view tree from
 * R.layout.activity_simultaneous_translation and return its binding, while bind wraps a tree that
 * already exists. Each short form fills in the default binding component and calls the fuller
 * form. The constructor is protected and only stores the views handed to it, so a concrete
 * subclass must find the views and pass them in the declared parameter order.
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.xy.arglasses.R;
import com.xy.arglasses.common.view.TopRoundedImageView;

public abstract class ActivitySimultaneousTranslationBinding extends ViewDataBinding {
  /**
   * Each view field is set once in the constructor and marked non-null, so callers reach these
   * views directly without a lookup or a null check.
   */
  @NonNull
  public final QMUIRoundLinearLayout bottomContent;

  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final AppCompatImageView btnSearch;

  @NonNull
  public final AppCompatImageView btnSetting;

  @NonNull
  public final TextView btnStartTranslation;

  @NonNull
  public final ImageView btnSwapLanguage;

  @NonNull
  public final QMUIRoundLinearLayout cardInputLanguage;

  @NonNull
  public final QMUIRoundLinearLayout cardOutputLanguage;

  @NonNull
  public final LinearLayout headerBar;

  @NonNull
  public final ImageView ivInputLanguageArrow;

  @NonNull
  public final ImageView ivOutputLanguageArrow;

  @NonNull
  public final TopRoundedImageView ivTransBg;

  @NonNull
  public final LinearLayout languageCardArea;

  @NonNull
  public final LinearLayout sloganArea;

  @NonNull
  public final TextView tvInputLanguage;

  @NonNull
  public final TextView tvInputLanguageLabel;

  @NonNull
  public final TextView tvOutputLanguage;

  @NonNull
  public final TextView tvOutputLanguageLabel;

  @NonNull
  public final TextView tvSloganPrimary;

  @NonNull
  public final TextView tvSloganSecondary;

  /**
   * _localFieldCount tells the base class how many observable fields it watches, and the views are
   * assigned only after super returns. Arguments are matched by position, so two swapped views of
   * the same type, such as two TextViews, would compile but fill the wrong fields.
   */
  protected ActivitySimultaneousTranslationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, QMUIRoundLinearLayout bottomContent, AppCompatImageView btnBack,
      AppCompatImageView btnSearch, AppCompatImageView btnSetting, TextView btnStartTranslation,
      ImageView btnSwapLanguage, QMUIRoundLinearLayout cardInputLanguage,
      QMUIRoundLinearLayout cardOutputLanguage, LinearLayout headerBar,
      ImageView ivInputLanguageArrow, ImageView ivOutputLanguageArrow,
      TopRoundedImageView ivTransBg, LinearLayout languageCardArea, LinearLayout sloganArea,
      TextView tvInputLanguage, TextView tvInputLanguageLabel, TextView tvOutputLanguage,
      TextView tvOutputLanguageLabel, TextView tvSloganPrimary, TextView tvSloganSecondary) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomContent = bottomContent;
    this.btnBack = btnBack;
    this.btnSearch = btnSearch;
    this.btnSetting = btnSetting;
    this.btnStartTranslation = btnStartTranslation;
    this.btnSwapLanguage = btnSwapLanguage;
    this.cardInputLanguage = cardInputLanguage;
    this.cardOutputLanguage = cardOutputLanguage;
    this.headerBar = headerBar;
    this.ivInputLanguageArrow = ivInputLanguageArrow;
    this.ivOutputLanguageArrow = ivOutputLanguageArrow;
    this.ivTransBg = ivTransBg;
    this.languageCardArea = languageCardArea;
    this.sloganArea = sloganArea;
    this.tvInputLanguage = tvInputLanguage;
    this.tvInputLanguageLabel = tvInputLanguageLabel;
    this.tvOutputLanguage = tvOutputLanguage;
    this.tvOutputLanguageLabel = tvOutputLanguageLabel;
    this.tvSloganPrimary = tvSloganPrimary;
    this.tvSloganSecondary = tvSloganSecondary;
  }

  /**
   * root may be null. attachToRoot decides whether the inflated tree is added to root or only
   * returned.
   */
  @NonNull
  public static ActivitySimultaneousTranslationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload that takes the binding component explicitly. inflateInternal inflates the
   * layout and returns the binding, typed by the explicit type argument.
   */
  @Deprecated
  @NonNull
  public static ActivitySimultaneousTranslationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySimultaneousTranslationBinding>inflateInternal(inflater, R.layout.activity_simultaneous_translation, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, because the two-argument form passes null and
   * false. The caller must place the returned root view itself, for example as an activity's
   * content.
   */
  @NonNull
  public static ActivitySimultaneousTranslationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the one-argument form but with a caller-supplied component in place of the default
   * one.
   */
  @Deprecated
  @NonNull
  public static ActivitySimultaneousTranslationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySimultaneousTranslationBinding>inflateInternal(inflater, R.layout.activity_simultaneous_translation, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout instead of inflating a new tree.
   */
  public static ActivitySimultaneousTranslationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The base bind call returns a plain ViewDataBinding, so the result is cast to this type. The
   * layout id tells it which binding to build for view.
   */
  @Deprecated
  public static ActivitySimultaneousTranslationBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivitySimultaneousTranslationBinding)bind(component, view, R.layout.activity_simultaneous_translation);
  }
}
