/*
 * Gives typed access to the nine id views of the speech transcription start screen layout. inflate
 * builds the tree from R.layout.activity_speech_transcription, and bind wraps a tree that was
 * already inflated from that layout. The short overloads add the default binding component and
 * delegate to the deprecated forms, which call into ViewDataBinding. A subclass must find the
 * views and supply them to the protected constructor in its parameter order.
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundRelativeLayout;
import com.xy.arglasses.R;

public abstract class ActivitySpeechTranscriptionBinding extends ViewDataBinding {
  /**
   * Every view field is final and non-null and is filled only by the constructor.
   */
  @NonNull
  public final QMUIRoundLinearLayout bottomContent;

  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final QMUIRoundRelativeLayout btnLanguageSelector;

  @NonNull
  public final AppCompatImageView btnSetting;

  @NonNull
  public final TextView btnStartRecording;

  @NonNull
  public final LinearLayout headerBar;

  @NonNull
  public final TextView tvSelectedLanguage;

  @NonNull
  public final TextView tvSloganPrimary;

  @NonNull
  public final TextView tvSloganSecondary;

  /**
   * Parameters are positional: btnBack and btnSetting share a type, as do the four TextViews, so
   * swapping two of them still compiles but binds the wrong view.
   */
  protected ActivitySpeechTranscriptionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, QMUIRoundLinearLayout bottomContent, AppCompatImageView btnBack,
      QMUIRoundRelativeLayout btnLanguageSelector, AppCompatImageView btnSetting,
      TextView btnStartRecording, LinearLayout headerBar, TextView tvSelectedLanguage,
      TextView tvSloganPrimary, TextView tvSloganSecondary) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomContent = bottomContent;
    this.btnBack = btnBack;
    this.btnLanguageSelector = btnLanguageSelector;
    this.btnSetting = btnSetting;
    this.btnStartRecording = btnStartRecording;
    this.headerBar = headerBar;
    this.tvSelectedLanguage = tvSelectedLanguage;
    this.tvSloganPrimary = tvSloganPrimary;
    this.tvSloganSecondary = tvSloganSecondary;
  }

  /**
   * Inflates under an optional root and attaches only when attachToRoot is true.
   */
  @NonNull
  public static ActivitySpeechTranscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Explicit-component form. inflateInternal inflates the layout and returns its binding, typed by
   * the type argument.
   */
  @Deprecated
  @NonNull
  public static ActivitySpeechTranscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySpeechTranscriptionBinding>inflateInternal(inflater, R.layout.activity_speech_transcription, root, attachToRoot, component);
  }

  /**
   * Passes a null parent and false for attaching, so the caller must add the returned root view
   * somewhere.
   */
  @NonNull
  public static ActivitySpeechTranscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySpeechTranscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySpeechTranscriptionBinding>inflateInternal(inflater, R.layout.activity_speech_transcription, null, false, component);
  }

  /**
   * Wraps an existing view tree from this layout with the default component.
   */
  public static ActivitySpeechTranscriptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The base bind returns ViewDataBinding, hence the cast. The layout id picks the binding class
   * to create.
   */
  @Deprecated
  public static ActivitySpeechTranscriptionBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivitySpeechTranscriptionBinding)bind(component, view, R.layout.activity_speech_transcription);
  }
}
