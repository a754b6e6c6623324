/*
 * Binds the dialogue translation guide popup, whose root is a plain LinearLayout. It holds a
 * primary button text, single- and dual-mode placeholder images, a mode title and subtitle, a
 * description body, and a setting hint row with an icon and prefix and suffix texts. inflate
 * builds the tree without attaching it, adds it to a parent only on request, and passes it to
 * bind. bind looks up ten children by id in a fixed order and throws NullPointerException naming
 * the first one it cannot find, so each public field of a returned binding refers to a found view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xy.arglasses.R;

public final class PopupDialogueTranslationGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnPrimary;

  @NonNull
  public final ImageView ivDualModePlaceholder;

  @NonNull
  public final ImageView ivSettingHintIcon;

  @NonNull
  public final ImageView ivSingleModePlaceholder;

  /**
   * A child LinearLayout, separate from the LinearLayout root returned by getRoot.
   */
  @NonNull
  public final LinearLayout layoutSettingHint;

  @NonNull
  public final TextView tvDescBody;

  @NonNull
  public final TextView tvModeSubtitle;

  @NonNull
  public final TextView tvModeTitle;

  @NonNull
  public final TextView tvSettingHintPrefix;

  @NonNull
  public final TextView tvSettingHintSuffix;

  private PopupDialogueTranslationGuideBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnPrimary, @NonNull ImageView ivDualModePlaceholder,
      @NonNull ImageView ivSettingHintIcon, @NonNull ImageView ivSingleModePlaceholder,
      @NonNull LinearLayout layoutSettingHint, @NonNull TextView tvDescBody,
      @NonNull TextView tvModeSubtitle, @NonNull TextView tvModeTitle,
      @NonNull TextView tvSettingHintPrefix, @NonNull TextView tvSettingHintSuffix) {
    this.rootView = rootView;
    this.btnPrimary = btnPrimary;
    this.ivDualModePlaceholder = ivDualModePlaceholder;
    this.ivSettingHintIcon = ivSettingHintIcon;
    this.ivSingleModePlaceholder = ivSingleModePlaceholder;
    this.layoutSettingHint = layoutSettingHint;
    this.tvDescBody = tvDescBody;
    this.tvModeSubtitle = tvModeSubtitle;
    this.tvModeTitle = tvModeTitle;
    this.tvSettingHintPrefix = tvSettingHintPrefix;
    this.tvSettingHintSuffix = tvSettingHintSuffix;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Detached inflation: there is no parent, nothing is added, and no parent layout parameters are
   * generated for the root.
   */
  @NonNull
  public static PopupDialogueTranslationGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupDialogueTranslationGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent only supplies layout parameters. The explicit addView
    // follows and needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.popup_dialogue_translation_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupDialogueTranslationGuideBinding bind(@NonNull View rootView) {
    // id always holds the view currently looked up, so a missing one can be reported.
    int id;
    missingId: {
      // The result is assigned to a TextView, so the view with this id must be a TextView or a
      // subclass, or the assignment throws ClassCastException.
      id = R.id.btnPrimary;
      TextView btnPrimary = ViewBindings.findChildViewById(rootView, id);
      if (btnPrimary == null) {
        break missingId;
      }

      id = R.id.ivDualModePlaceholder;
      ImageView ivDualModePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (ivDualModePlaceholder == null) {
        break missingId;
      }

      id = R.id.ivSettingHintIcon;
      ImageView ivSettingHintIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSettingHintIcon == null) {
        break missingId;
      }

      id = R.id.ivSingleModePlaceholder;
      ImageView ivSingleModePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (ivSingleModePlaceholder == null) {
        break missingId;
      }

      // Lookups run in alphabetical order of id name, so ivSettingHintIcon is checked before this
      // container. findChildViewById searches the descendants of the root's children, so nesting
      // does not change whether a view is found.
      id = R.id.layoutSettingHint;
      LinearLayout layoutSettingHint = ViewBindings.findChildViewById(rootView, id);
      if (layoutSettingHint == null) {
        break missingId;
      }

      id = R.id.tvDescBody;
      TextView tvDescBody = ViewBindings.findChildViewById(rootView, id);
      if (tvDescBody == null) {
        break missingId;
      }

      id = R.id.tvModeSubtitle;
      TextView tvModeSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvModeSubtitle == null) {
        break missingId;
      }

      id = R.id.tvModeTitle;
      TextView tvModeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvModeTitle == null) {
        break missingId;
      }

      id = R.id.tvSettingHintPrefix;
      TextView tvSettingHintPrefix = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingHintPrefix == null) {
        break missingId;
      }

      // Example: if only tvSettingHintSuffix is missing, nine views are found, then the break
      // leaves id at R.id.tvSettingHintSuffix and the message names it.
      id = R.id.tvSettingHintSuffix;
      TextView tvSettingHintSuffix = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingHintSuffix == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; a tree rooted at any other type throws ClassCastException
      // here.
      return new PopupDialogueTranslationGuideBinding((LinearLayout) rootView, btnPrimary,
          ivDualModePlaceholder, ivSettingHintIcon, ivSingleModePlaceholder, layoutSettingHint,
          tvDescBody, tvModeSubtitle, tvModeTitle, tvSettingHintPrefix, tvSettingHintSuffix);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
