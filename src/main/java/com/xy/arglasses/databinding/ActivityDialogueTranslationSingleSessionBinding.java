/*
 * Holds typed references to the 27 identified views of the single-session layout: three
 * RecyclerView lists, image buttons, text labels and the LinearLayout and RelativeLayout
 * containers around them. Creation always goes through inflateInternal or bind with the
 * single-session layout id. The overloads without a component argument look up DataBindingUtil's
 * default one before delegating. The protected constructor stores the views it receives in final
 * fields, so the set of views is fixed for the binding's lifetime.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.xy.arglasses.R;

public abstract class ActivityDialogueTranslationSingleSessionBinding extends ViewDataBinding {
  /**
   * Every field is assigned exactly once in the constructor and, being final, cannot be replaced
   * after construction.
   */
  @NonNull
  public final LinearLayout bottomPanel;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnMic;

  @NonNull
  public final ImageView btnMicB;

  @NonNull
  public final ImageView btnSwitchMode;

  @NonNull
  public final RelativeLayout headerBar;

  @NonNull
  public final ImageView ivHeaderSwap;

  @NonNull
  public final ImageView ivSingleSwap;

  @NonNull
  public final ImageView ivTopMic;

  @NonNull
  public final LinearLayout llBottomAb;

  @NonNull
  public final LinearLayout llBottomMicA;

  @NonNull
  public final LinearLayout llBottomMicB;

  @NonNull
  public final LinearLayout llHeaderLanguageBar;

  @NonNull
  public final LinearLayout llSingleLanguageBar;

  @NonNull
  public final LinearLayout llSplitChat;

  @NonNull
  public final LinearLayout llTopMicCluster;

  @NonNull
  public final RecyclerView rvBottomMessages;

  @NonNull
  public final RecyclerView rvSameSideMessages;

  @NonNull
  public final RecyclerView rvTopMessages;

  @NonNull
  public final LinearLayout topPanel;

  @NonNull
  public final TextView tvHeaderLeftLang;

  @NonNull
  public final TextView tvHeaderRightLang;

  @NonNull
  public final TextView tvMicRole;

  @NonNull
  public final TextView tvMicRoleB;

  @NonNull
  public final TextView tvSingleLeftLang;

  @NonNull
  public final TextView tvSingleRightLang;

  @NonNull
  public final TextView tvTopMicRole;

  /**
   * Parameter order is alphabetical by field name and must match the subclass's argument order
   * exactly, because several neighbouring parameters share a type. Swapping btnMic and btnMicB,
   * both ImageView, would still compile but bind the wrong views.
   */
  protected ActivityDialogueTranslationSingleSessionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout bottomPanel, ImageView btnBack, ImageView btnMic,
      ImageView btnMicB, ImageView btnSwitchMode, RelativeLayout headerBar, ImageView ivHeaderSwap,
      ImageView ivSingleSwap, ImageView ivTopMic, LinearLayout llBottomAb,
      LinearLayout llBottomMicA, LinearLayout llBottomMicB, LinearLayout llHeaderLanguageBar,
      LinearLayout llSingleLanguageBar, LinearLayout llSplitChat, LinearLayout llTopMicCluster,
      RecyclerView rvBottomMessages, RecyclerView rvSameSideMessages,
      RecyclerView rvTopMessages, LinearLayout topPanel, TextView tvHeaderLeftLang,
      TextView tvHeaderRightLang, TextView tvMicRole, TextView tvMicRoleB,
      TextView tvSingleLeftLang, TextView tvSingleRightLang, TextView tvTopMicRole) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomPanel = bottomPanel;
    this.btnBack = btnBack;
    this.btnMic = btnMic;
    this.btnMicB = btnMicB;
    this.btnSwitchMode = btnSwitchMode;
    this.headerBar = headerBar;
    this.ivHeaderSwap = ivHeaderSwap;
    this.ivSingleSwap = ivSingleSwap;
    this.ivTopMic = ivTopMic;
    this.llBottomAb = llBottomAb;
    this.llBottomMicA = llBottomMicA;
    this.llBottomMicB = llBottomMicB;
    this.llHeaderLanguageBar = llHeaderLanguageBar;
    this.llSingleLanguageBar = llSingleLanguageBar;
    this.llSplitChat = llSplitChat;
    this.llTopMicCluster = llTopMicCluster;
    this.rvBottomMessages = rvBottomMessages;
    this.rvSameSideMessages = rvSameSideMessages;
    this.rvTopMessages = rvTopMessages;
    this.topPanel = topPanel;
    this.tvHeaderLeftLang = tvHeaderLeftLang;
    this.tvHeaderRightLang = tvHeaderRightLang;
    this.tvMicRole = tvMicRole;
    this.tvMicRoleB = tvMicRoleB;
    this.tvSingleLeftLang = tvSingleLeftLang;
    this.tvSingleRightLang = tvSingleRightLang;
    this.tvTopMicRole = tvTopMicRole;
  }

  @NonNull
  public static ActivityDialogueTranslationSingleSessionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component, so this overload and the
    // one-argument inflate are the paths not marked deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDialogueTranslationSingleSessionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // When attachToRoot is true, the inflated tree is added to root, and the returned binding
    // still refers to the layout's own root view.
    return ViewDataBinding.<ActivityDialogueTranslationSingleSessionBinding>inflateInternal(inflater, R.layout.activity_dialogue_translation_single_session, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDialogueTranslationSingleSessionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent, so this path always returns a detached root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDialogueTranslationSingleSessionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and attachToRoot false, root layout attributes that depend on a parent
    // are dropped, and the caller must attach the view.
    return ViewDataBinding.<ActivityDialogueTranslationSingleSessionBinding>inflateInternal(inflater, R.layout.activity_dialogue_translation_single_session, null, false, component);
  }

  public static ActivityDialogueTranslationSingleSessionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDialogueTranslationSingleSessionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if view was inflated from the single-session layout, since the parent
    // bind picks the binding class by that id.
    return (ActivityDialogueTranslationSingleSessionBinding)bind(component, view, R.layout.activity_dialogue_translation_single_session);
  }
}
