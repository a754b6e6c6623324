/*
 * Exposes the views of R.layout.activity_transcription_history_detail as public final fields,
 * together with static inflate and bind factories. Both factory routes go through ViewDataBinding,
 * which creates ActivityTranscriptionHistoryDetailBindingImpl, and that constructor passes the
 * located views up to this constructor. Most fields are plain widgets. seekbarInclude is
 * different: it holds a nested ViewRoundCappedSeekbarBinding for an included layout, so the
 * included views are reached through that object rather than directly. The fields are assigned
 * once and never reassigned.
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

public abstract class ActivityTranscriptionHistoryDetailBinding extends ViewDataBinding {
  @NonNull
  public final QMUIRoundLinearLayout audioCard;

  @NonNull
  public final RelativeLayout bottomActionContainer;

  @NonNull
  public final AppCompatImageView btnBack15;

  /**
   * Several fields named btn... are QMUIRoundLinearLayout, AppCompatImageView or TextView rather
   * than Button. If a view's type changes in the layout, this field type and the matching cast in
   * ActivityTranscriptionHistoryDetailBindingImpl must change together, or the cast fails at
   * inflation.
   */
  @NonNull
  public final QMUIRoundLinearLayout btnCopyRecord;

  @NonNull
  public final QMUIRoundLinearLayout btnCopySummary;

  @NonNull
  public final AppCompatImageView btnForward15;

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

  @NonNull
  public final RecyclerView rvTextLines;

  /**
   * Holds a nested binding, not a view. Its root is the view with id seekbarInclude, and
   * ActivityTranscriptionHistoryDetailBindingImpl creates it by calling
   * ViewRoundCappedSeekbarBinding.bind on that view.
   */
  @NonNull
  public final ViewRoundCappedSeekbarBinding seekbarInclude;

  @NonNull
  public final FrameLayout svRecordContent;

  @NonNull
  public final ScrollView svSummaryContent;

  /**
   * TitleBar comes from the com.hjq.bar library, so its API is that library's, not an Android
   * framework class.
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
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View viewBottomDivider;

  /**
   * Parameter order is fixed and must match the argument order in
   * ActivityTranscriptionHistoryDetailBindingImpl, which fills it from array slots that are not in
   * this order. _localFieldCount is the number of observable fields ViewDataBinding tracks; the
   * subclass passes 0.
   */
  protected ActivityTranscriptionHistoryDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, QMUIRoundLinearLayout audioCard, RelativeLayout bottomActionContainer,
      AppCompatImageView btnBack15, QMUIRoundLinearLayout btnCopyRecord,
      QMUIRoundLinearLayout btnCopySummary, AppCompatImageView btnForward15,
      TextView btnGenerateSummary, AppCompatImageView btnPlayPause,
      QMUIRoundLinearLayout btnRegenerateSummary, QMUIRoundLinearLayout btnShareSummary,
      QMUIRoundLinearLayout contentCard, LinearLayout layoutRecordActions,
      LinearLayout layoutSummaryActions, RecyclerView rvTextLines,
      ViewRoundCappedSeekbarBinding seekbarInclude, FrameLayout svRecordContent,
      ScrollView svSummaryContent, TitleBar titleBar, TextView tvCurrent, TextView tvDuration,
      TextView tvEmptyContent, TextView tvName, TextView tvSummaryContent, TextView tvTabRecord,
      TextView tvTabSummary, TextView tvTime, @NonNull View viewBottomDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.audioCard = audioCard;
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
    this.rvTextLines = rvTextLines;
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

  @NonNull
  public static ActivityTranscriptionHistoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component and delegates to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTranscriptionHistoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout parameters, and the caller must attach the
    // returned root itself.
    return ViewDataBinding.<ActivityTranscriptionHistoryDetailBinding>inflateInternal(inflater, R.layout.activity_transcription_history_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTranscriptionHistoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToRoot false, via the
    // two-argument overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTranscriptionHistoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root carries no parent layout parameters and
    // is not attached anywhere.
    return ViewDataBinding.<ActivityTranscriptionHistoryDetailBinding>inflateInternal(inflater, R.layout.activity_transcription_history_detail, null, false, component);
  }

  public static ActivityTranscriptionHistoryDetailBinding bind(@NonNull View view) {
    // For a tree that is already inflated; the view passed in must be the root of
    // R.layout.activity_transcription_history_detail.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTranscriptionHistoryDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library lookup is keyed by this layout id, which is why the result can be cast to this
    // type.
    return (ActivityTranscriptionHistoryDetailBinding)bind(component, view, R.layout.activity_transcription_history_detail);
  }
}
