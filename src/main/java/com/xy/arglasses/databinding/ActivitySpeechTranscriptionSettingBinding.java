/*
 * Declares the typed view references for the speech transcription settings screen and the static
 * ways to get an instance, either by inflating R.layout.activity_speech_transcription_setting or
 * by binding a view already inflated from it. The inflate and bind overloads without a component
 * pass DataBindingUtil.getDefaultComponent() to the overloads that take one, which do the work
 * through ViewDataBinding. The protected constructor only stores the views it is given, so the
 * concrete subclass decides how each view is found.
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.bar.TitleBar;
import com.xy.arglasses.R;

/**
 * Fields are final and set once in the constructor; the NonNull annotations let callers use them
 * without null checks.
 */
public abstract class ActivitySpeechTranscriptionSettingBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llLanguageRow;

  @NonNull
  public final RadioButton rbGlassesMic;

  @NonNull
  public final RadioButton rbPhoneMic;

  @NonNull
  public final RadioButton rbRecordingOnly;

  @NonNull
  public final RadioButton rbRecordingToText;

  @NonNull
  public final RadioGroup rgAudioSource;

  @NonNull
  public final RadioGroup rgTranscriptionMode;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvLanguageValue;

  /**
   * _localFieldCount tells the base class how many observable fields it tracks; the parameter
   * order fixes which view lands in which field.
   */
  protected ActivitySpeechTranscriptionSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llLanguageRow, RadioButton rbGlassesMic,
      RadioButton rbPhoneMic, RadioButton rbRecordingOnly, RadioButton rbRecordingToText,
      RadioGroup rgAudioSource, RadioGroup rgTranscriptionMode, TitleBar titleBar,
      TextView tvLanguageValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llLanguageRow = llLanguageRow;
    this.rbGlassesMic = rbGlassesMic;
    this.rbPhoneMic = rbPhoneMic;
    this.rbRecordingOnly = rbRecordingOnly;
    this.rbRecordingToText = rbRecordingToText;
    this.rgAudioSource = rgAudioSource;
    this.rgTranscriptionMode = rgTranscriptionMode;
    this.titleBar = titleBar;
    this.tvLanguageValue = tvLanguageValue;
  }

  @NonNull
  public static ActivitySpeechTranscriptionSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the new view is not added to root; root may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySpeechTranscriptionSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySpeechTranscriptionSettingBinding>inflateInternal(inflater, R.layout.activity_speech_transcription_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySpeechTranscriptionSettingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySpeechTranscriptionSettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the returned view has no parent.
    return ViewDataBinding.<ActivitySpeechTranscriptionSettingBinding>inflateInternal(inflater, R.layout.activity_speech_transcription_setting, null, false, component);
  }

  public static ActivitySpeechTranscriptionSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySpeechTranscriptionSettingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the base class which binding type to build; the cast relies on the view
    // coming from this layout.
    return (ActivitySpeechTranscriptionSettingBinding)bind(component, view, R.layout.activity_speech_transcription_setting);
  }
}
