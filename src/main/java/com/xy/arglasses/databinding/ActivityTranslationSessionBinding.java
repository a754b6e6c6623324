/*
 * Declares the typed view handles and the view-model slot for the activity_translation_session
 * layout, plus the static methods that create a binding for it or attach one to it. The inflate
 * overloads without a component pass DataBindingUtil's default component to their deprecated
 * counterparts. Those counterparts inflate R.layout.activity_translation_session through
 * ViewDataBinding.inflateInternal, and bind(View) follows the same pattern for a view that already
 * exists. The view fields are filled once by the constructor and never reassigned. mViewModel is
 * written only through the abstract setViewModel, so getViewModel returns whatever the subclass
 * last stored, or null before any call.
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.xy.arglasses.R;
import com.xy.arglasses.common.view.AnimatedWaveformView;
import com.xy.arglasses.page.ar99.translate.TranslationSessionViewModel;

/**
 * Kept abstract so that a subclass supplies setViewModel and the binding pass, while the public
 * final view fields here remain the typed way to reach each view.
 */
public abstract class ActivityTranslationSessionBinding extends androidx.databinding.ViewDataBinding {

  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final AppCompatImageView btnPowerStandby;

  @NonNull
  public final LinearLayout headerBar;

  @NonNull
  public final AppCompatImageView ivBottomMic;

  @NonNull
  public final ProgressBar pbNetworkLoading;

  @NonNull
  public final ScrollView scrollSourceText;

  @NonNull
  public final ScrollView scrollTranslatedText;

  @NonNull
  public final TextView tvAudioSource;

  @NonNull
  public final TextView tvLanguagePair;

  @NonNull
  public final TextView tvListeningHint;

  @NonNull
  public final TextView tvSourceText;

  @NonNull
  public final TextView tvTranslatedText;

  @NonNull
  public final View viewSourceSeparator;

  @NonNull
  public final AnimatedWaveformView waveformView;

  @Bindable
  protected TranslationSessionViewModel mViewModel;

  /**
   * _localFieldCount is how many observable sources the subclass can track. The view arguments
   * arrive already cast from the subclass's mapped array, so the subclass must pass them in
   * exactly this order.
   */
  protected ActivityTranslationSessionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView btnBack, AppCompatImageView btnPowerStandby,
      LinearLayout headerBar, AppCompatImageView ivBottomMic, ProgressBar pbNetworkLoading,
      ScrollView scrollSourceText, ScrollView scrollTranslatedText, TextView tvAudioSource,
      TextView tvLanguagePair, TextView tvListeningHint, TextView tvSourceText,
      TextView tvTranslatedText, View viewSourceSeparator, AnimatedWaveformView waveformView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnPowerStandby = btnPowerStandby;
    this.headerBar = headerBar;
    this.ivBottomMic = ivBottomMic;
    this.pbNetworkLoading = pbNetworkLoading;
    this.scrollSourceText = scrollSourceText;
    this.scrollTranslatedText = scrollTranslatedText;
    this.tvAudioSource = tvAudioSource;
    this.tvLanguagePair = tvLanguagePair;
    this.tvListeningHint = tvListeningHint;
    this.tvSourceText = tvSourceText;
    this.tvTranslatedText = tvTranslatedText;
    this.viewSourceSeparator = viewSourceSeparator;
    this.waveformView = waveformView;
  }

  /**
   * The implementation stores the model, marks it dirty and schedules a rebind. Passing null makes
   * the next pass write null into all four bound TextViews.
   */
  public abstract void setViewModel(@Nullable TranslationSessionViewModel viewModel);

  @Nullable
  public TranslationSessionViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityTranslationSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_translation_session, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityTranslationSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot follows LayoutInflater: with a non-null root and true, the inflated tree is
    // added to root immediately.
    return ViewDataBinding.<ActivityTranslationSessionBinding>inflateInternal(inflater, R.layout.activity_translation_session, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTranslationSessionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_translation_session, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityTranslationSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the tree is inflated detached and the caller must add the
    // root view itself.
    return ViewDataBinding.<ActivityTranslationSessionBinding>inflateInternal(inflater, R.layout.activity_translation_session, null, false, component);
  }

  public static ActivityTranslationSessionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.<ActivityTranslationSessionBinding>bind(view, component)
   */
  @Deprecated
  public static ActivityTranslationSessionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view is the root of an activity_translation_session tree. The layout id
    // lets the library choose the binding class that matches it.
    return (ActivityTranslationSessionBinding)bind(component, view, R.layout.activity_translation_session);
  }
}
