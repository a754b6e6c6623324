/*
 * Gives typed access to each view that has an id in the activity_translation_history_detail
 * layout, plus the binding of the layout included as seekbarInclude. The inflate overloads build
 * the layout through ViewDataBinding.inflateInternal, and the bind overloads wrap a view that was
 * already inflated. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads that take one.
 * ActivityTranslationHistoryDetailBindingImpl calls the protected constructor with views cast from
 * its bindings array, and it builds the nested seekbar binding from one of those slots.
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.xy.arglasses.R;

/**
 * Abstract, so the view lookup lives in a subclass; this type only stores the views and the nested
 * binding, and offers the factories.
 */
public abstract class ActivityTranslationHistoryDetailBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout bottomActionContainer;

  @NonNull
  public final AppCompatImageView btnBack15;

  /**
   * The copy, share and regenerate controls are QMUIRoundLinearLayout containers rather than
   * Button views, so click listeners go on the containers.
   */
  @NonNull
  public final QMUIRoundLinearLayout btnCopyRecord;

  @NonNull
  public final QMUIRoundLinearLayout btnCopySummary;

  @NonNull
  public final AppCompatImageView btnForward15;

  /**
   * Unlike the QMUIRoundLinearLayout action controls, this one is a plain TextView.
   */
  @NonNull
  public final TextView btnGenerateSummary;

  @NonNull
  public final AppCompatImageView btnPlayPause;

  @NonNull
  public final QMUIRoundLinearLayout btnRegenerateSummary;

  @NonNull
  public final QMUIRoundLinearLayout btnShareSummary;

  @NonNull
  public final QMUIRoundLinearLayout contentCard;

  @NonNull
  public final LinearLayout layoutRecordActions;

  @NonNull
  public final LinearLayout layoutSummaryActions;

  /**
   * This is the view whose id is rootView inside the layout. It is not the binding root, which
   * getRoot() returns and which the Impl keeps as a LinearLayoutCompat.
   */
  @NonNull
  public final QMUIRoundLinearLayout rootView;

  @NonNull
  public final RecyclerView rvTextLines;

  /**
   * Holds a binding, not a View, so the included layout's views are reached through this object's
   * own fields.
   */
  @NonNull
  public final ViewRoundCappedSeekbarBinding seekbarInclude;

  /**
   * A FrameLayout while svSummaryContent is a ScrollView, so code that treats the two containers
   * alike must use a common type such as ViewGroup.
   */
  @NonNull
  public final FrameLayout svRecordContent;

  @NonNull
  public final ScrollView svSummaryContent;

  /**
   * Uses the TitleBar class from the com.hjq.bar library, not a platform toolbar.
   */
  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvCurrent;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvEmptyContent;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSummaryContent;

  @NonNull
  public final TextView tvTabRecord;

  @NonNull
  public final TextView tvTabSummary;

  @NonNull
  public final TextView tvTime;

  /**
   * A plain View with no subclass, so only View methods apply to it.
   */
  @NonNull
  public final View viewBottomDivider;

  /**
   * The parameters run in alphabetical field order. The Impl passes its slots positionally in that
   * order, so reordering fields here would misassign views unless the Impl changes to match.
   */
  protected ActivityTranslationHistoryDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout bottomActionContainer, AppCompatImageView btnBack15,
      QMUIRoundLinearLayout btnCopyRecord, QMUIRoundLinearLayout btnCopySummary,
      AppCompatImageView btnForward15, TextView btnGenerateSummary, AppCompatImageView btnPlayPause,
      QMUIRoundLinearLayout btnRegenerateSummary, QMUIRoundLinearLayout btnShareSummary,
      QMUIRoundLinearLayout contentCard, LinearLayout layoutRecordActions,
      LinearLayout layoutSummaryActions, QMUIRoundLinearLayout rootView, RecyclerView rvTextLines,
      ViewRoundCappedSeekbarBinding seekbarInclude, FrameLayout svRecordContent,
      ScrollView svSummaryContent, TitleBar titleBar, TextView tvCurrent, TextView tvDuration,
      TextView tvEmptyContent, TextView tvName, TextView tvSummaryContent, TextView tvTabRecord,
      TextView tvTabSummary, TextView tvTime, View viewBottomDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomActionContainer = bottomActionContainer;
    this.btnBack15 = btnBack15;
    this.btnCopyRecord = btnCopyRecord;
    this.btnCopySummary = btnCopySummary;
    this.btnForward15 = btnForward15;
    this.btnGenerateSummary = btnGenerateSummary;
    this.btnPlayPause = btnPlayPause;
    this.btnRegenerateSummary = btnRegenerateSummary;
    this.btnShareSummary = btnShareSummary;
    this.contentCard = contentCard;
    this.layoutRecordActions = layoutRecordActions;
    this.layoutSummaryActions = layoutSummaryActions;
    this.rootView = rootView;
    this.rvTextLines = rvTextLines;
    // The subclass builds this object from the included layout's root view before passing it in.
    this.seekbarInclude = seekbarInclude;
    this.svRecordContent = svRecordContent;
    this.svSummaryContent = svSummaryContent;
    this.titleBar = titleBar;
    this.tvCurrent = tvCurrent;
    this.tvDuration = tvDuration;
    this.tvEmptyContent = tvEmptyContent;
    this.tvName = tvName;
    this.tvSummaryContent = tvSummaryContent;
    this.tvTabRecord = tvTabRecord;
    this.tvTabSummary = tvTabSummary;
    this.tvTime = tvTime;
    this.viewBottomDivider = viewBottomDivider;
  }

  /**
   * Inflates under root and attaches only when attachToRoot is true; it reaches the deprecated
   * overload with the default component.
   */
  @NonNull
  public static ActivityTranslationHistoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The deprecated form that takes an explicit component; both non-deprecated inflate paths end at
   * an inflateInternal call.
   */
  @NonNull
  @Deprecated
  public static ActivityTranslationHistoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The fixed layout id ties this binding to activity_translation_history_detail.
    return ViewDataBinding.<ActivityTranslationHistoryDetailBinding>inflateInternal(inflater, R.layout.activity_translation_history_detail, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, leaving the caller to place getRoot().
   */
  @NonNull
  public static ActivityTranslationHistoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTranslationHistoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null root and the false attach flag are what leave the returned tree detached.
    return ViewDataBinding.<ActivityTranslationHistoryDetailBinding>inflateInternal(inflater, R.layout.activity_translation_history_detail, null, false, component);
  }

  public static ActivityTranslationHistoryDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTranslationHistoryDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from activity_translation_history_detail, because
    // that layout id selects the binding that is built.
    return (ActivityTranslationHistoryDetailBinding)bind(component, view, R.layout.activity_translation_history_detail);
  }
}
