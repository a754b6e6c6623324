/*
 * Declares typed handles for the dialogue translation settings screen and the static entry points
 * that create them. Every inflate overload ends in inflateInternal with the settings layout id.
 * The shorter overloads fill in the default binding component and, when there is no parent, a null
 * root with attachToRoot false. bind wraps a view already inflated from that layout. A concrete
 * subclass supplies the views through the protected constructor, which only stores them, so each
 * field is set once and never changes.
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.bar.TitleBar;
import com.xy.arglasses.R;

public abstract class ActivityDialogueTranslationSettingBinding extends ViewDataBinding {
  /**
   * Filled once in the constructor from the inflated layout and never reassigned, since every
   * field is final.
   */
  @NonNull
  public final ImageView ivSwapLanguage;

  @NonNull
  public final LinearLayoutCompat llDualMode;

  @NonNull
  public final LinearLayoutCompat llLanguageLeft;

  @NonNull
  public final LinearLayoutCompat llLanguageLeftColumn;

  @NonNull
  public final LinearLayoutCompat llLanguageRight;

  @NonNull
  public final LinearLayoutCompat llLanguageRightColumn;

  @NonNull
  public final LinearLayoutCompat llSingleMode;

  @NonNull
  public final RadioButton rbDualMode;

  @NonNull
  public final RadioButton rbSingleMode;

  @NonNull
  public final SwitchCompat switchAutoBroadcast;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvLanguageLeftValue;

  @NonNull
  public final TextView tvLanguageRightValue;

  @NonNull
  public final TextView tvLeftLanguageLabel;

  @NonNull
  public final TextView tvRightLanguageLabel;

  /**
   * Views arrive in field order, which is alphabetical by name. _localFieldCount tells the parent
   * how many observable fields to watch, and the subclass passes 0.
   */
  protected ActivityDialogueTranslationSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivSwapLanguage, LinearLayoutCompat llDualMode,
      LinearLayoutCompat llLanguageLeft, LinearLayoutCompat llLanguageLeftColumn,
      LinearLayoutCompat llLanguageRight, LinearLayoutCompat llLanguageRightColumn,
      LinearLayoutCompat llSingleMode, RadioButton rbDualMode, RadioButton rbSingleMode,
      SwitchCompat switchAutoBroadcast, TitleBar titleBar, TextView tvLanguageLeftValue,
      TextView tvLanguageRightValue, TextView tvLeftLanguageLabel, TextView tvRightLanguageLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSwapLanguage = ivSwapLanguage;
    this.llDualMode = llDualMode;
    this.llLanguageLeft = llLanguageLeft;
    this.llLanguageLeftColumn = llLanguageLeftColumn;
    this.llLanguageRight = llLanguageRight;
    this.llLanguageRightColumn = llLanguageRightColumn;
    this.llSingleMode = llSingleMode;
    this.rbDualMode = rbDualMode;
    this.rbSingleMode = rbSingleMode;
    this.switchAutoBroadcast = switchAutoBroadcast;
    this.titleBar = titleBar;
    this.tvLanguageLeftValue = tvLanguageLeftValue;
    this.tvLanguageRightValue = tvLanguageRightValue;
    this.tvLeftLanguageLabel = tvLeftLanguageLabel;
    this.tvRightLanguageLabel = tvRightLanguageLabel;
  }

  @NonNull
  public static ActivityDialogueTranslationSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, so a caller that needs a custom one must use the
    // four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDialogueTranslationSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDialogueTranslationSettingBinding>inflateInternal(inflater, R.layout.activity_dialogue_translation_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDialogueTranslationSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDialogueTranslationSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root view gets no layout parameters from a container and nothing is
    // attached, so the caller adds the returned root itself.
    return ViewDataBinding.<ActivityDialogueTranslationSettingBinding>inflateInternal(inflater, R.layout.activity_dialogue_translation_setting, null, false, component);
  }

  public static ActivityDialogueTranslationSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDialogueTranslationSettingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view is the root of the settings layout; the parent bind chooses the
    // binding class by that layout id.
    return (ActivityDialogueTranslationSettingBinding)bind(component, view, R.layout.activity_dialogue_translation_setting);
  }
}
