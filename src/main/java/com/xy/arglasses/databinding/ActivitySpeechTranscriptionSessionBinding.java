/*
 * Gives typed access to the ten id views of the live speech transcription session layout and holds
 * a SpeechTranscriptionSessionViewModel for it. inflate builds the tree from
 * R.layout.activity_speech_transcription_session, and bind wraps an existing one. The short
 * overloads add the default component and delegate. A subclass passes the views to the protected
 * constructor and implements setViewModel, and getViewModel reads back whatever mViewModel holds.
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
import com.xy.arglasses.page.ar99.transcription.SpeechTranscriptionSessionViewModel;

public abstract class ActivitySpeechTranscriptionSessionBinding extends ViewDataBinding {
  /**
   * Each view field is final, non-null and set only by the constructor.
   */
  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final AppCompatImageView btnPowerStandby;

  @NonNull
  public final LinearLayout headerBar;

  @NonNull
  public final ProgressBar pbNetworkLoading;

  @NonNull
  public final ScrollView scrollTranscriptionText;

  @NonNull
  public final TextView tvAudioSource;

  @NonNull
  public final TextView tvLanguageName;

  @NonNull
  public final TextView tvListeningHint;

  @NonNull
  public final TextView tvTranscriptionText;

  @NonNull
  public final AnimatedWaveformView waveformView;

  @Bindable
  protected SpeechTranscriptionSessionViewModel mViewModel;

  /**
   * Positional parameters: the two AppCompatImageViews and the four TextViews share types, so
   * swapping two of them would compile but bind the wrong view.
   */
  protected ActivitySpeechTranscriptionSessionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView btnBack, AppCompatImageView btnPowerStandby,
      LinearLayout headerBar, ProgressBar pbNetworkLoading, ScrollView scrollTranscriptionText,
      TextView tvAudioSource, TextView tvLanguageName, TextView tvListeningHint,
      TextView tvTranscriptionText, AnimatedWaveformView waveformView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnPowerStandby = btnPowerStandby;
    this.headerBar = headerBar;
    this.pbNetworkLoading = pbNetworkLoading;
    this.scrollTranscriptionText = scrollTranscriptionText;
    this.tvAudioSource = tvAudioSource;
    this.tvLanguageName = tvLanguageName;
    this.tvListeningHint = tvListeningHint;
    this.tvTranscriptionText = tvTranscriptionText;
    this.waveformView = waveformView;
  }

  /**
   * Abstract here; the concrete subclass decides how a new view model, or null, is stored and
   * applied to the views.
   */
  public abstract void setViewModel(@Nullable SpeechTranscriptionSessionViewModel viewModel);

  /**
   * Returns the stored field directly, so the result is null before any view model has been set.
   */
  @Nullable
  public SpeechTranscriptionSessionViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates under an optional root and attaches only when attachToRoot is true.
   */
  @NonNull
  public static ActivitySpeechTranscriptionSessionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Explicit-component form that inflates the layout through inflateInternal, typed by the type
   * argument.
   */
  @Deprecated
  @NonNull
  public static ActivitySpeechTranscriptionSessionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySpeechTranscriptionSessionBinding>inflateInternal(inflater, R.layout.activity_speech_transcription_session, root, attachToRoot, component);
  }

  /**
   * Uses a null parent and no attaching, so the caller places the returned root itself.
   */
  @NonNull
  public static ActivitySpeechTranscriptionSessionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the one-argument form but with a caller-supplied component in place of the default.
   */
  @Deprecated
  @NonNull
  public static ActivitySpeechTranscriptionSessionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivitySpeechTranscriptionSessionBinding>inflateInternal(inflater, R.layout.activity_speech_transcription_session, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, using the default component.
   */
  public static ActivitySpeechTranscriptionSessionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The base bind returns ViewDataBinding, so the result is cast. The layout id selects which
   * binding is created for view.
   */
  @Deprecated
  public static ActivitySpeechTranscriptionSessionBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivitySpeechTranscriptionSessionBinding)bind(component, view, R.layout.activity_speech_transcription_session);
  }
}
