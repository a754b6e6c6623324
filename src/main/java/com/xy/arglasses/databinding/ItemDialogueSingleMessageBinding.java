/*
 * Gives typed access to the item_dialogue_single_message layout: a LinearLayout row with a message
 * card, a speak button with a progress bar, left and right badges, flag images and role labels.
 * Both inflate overloads funnel into bind, which looks up ten children by id in a fixed order and
 * throws on the first one missing. The eleventh view, llSingleRowRoot, is the root itself, so
 * getRoot and llSingleRowRoot return the same object.
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xy.arglasses.R;

public final class ItemDialogueSingleMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnSpeakSingle;

  @NonNull
  public final LinearLayout cardMessage;

  @NonNull
  public final ImageView ivLeftFlag;

  @NonNull
  public final ImageView ivRightFlag;

  @NonNull
  public final LinearLayout leftBadge;

  /**
   * Same object as rootView, so changes made through either field affect one view.
   */
  @NonNull
  public final LinearLayout llSingleRowRoot;

  @NonNull
  public final ProgressBar pbSpeakSingle;

  @NonNull
  public final LinearLayout rightBadge;

  @NonNull
  public final TextView tvLeftRole;

  @NonNull
  public final TextView tvPrimary;

  @NonNull
  public final TextView tvRightRole;

  /**
   * Only bind calls this constructor, after every lookup has succeeded.
   */
  private ItemDialogueSingleMessageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnSpeakSingle, @NonNull LinearLayout cardMessage,
      @NonNull ImageView ivLeftFlag, @NonNull ImageView ivRightFlag,
      @NonNull LinearLayout leftBadge, @NonNull LinearLayout llSingleRowRoot,
      @NonNull ProgressBar pbSpeakSingle, @NonNull LinearLayout rightBadge,
      @NonNull TextView tvLeftRole, @NonNull TextView tvPrimary, @NonNull TextView tvRightRole) {
    this.rootView = rootView;
    this.btnSpeakSingle = btnSpeakSingle;
    this.cardMessage = cardMessage;
    this.ivLeftFlag = ivLeftFlag;
    this.ivRightFlag = ivRightFlag;
    this.leftBadge = leftBadge;
    this.llSingleRowRoot = llSingleRowRoot;
    this.pbSpeakSingle = pbSpeakSingle;
    this.rightBadge = rightBadge;
    this.tvLeftRole = tvLeftRole;
    this.tvPrimary = tvPrimary;
    this.tvRightRole = tvRightRole;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogueSingleMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogueSingleMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply layout parameters without adding the
    // view; the explicit addView below then attaches it when requested, and throws
    // NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.item_dialogue_single_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogueSingleMessageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its id, so breaking out of this labeled block leaves id holding the
    // view that was missing; with several absent, only the first in this order is reported.
    missingId: {
      id = R.id.btnSpeakSingle;
      ImageView btnSpeakSingle = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeakSingle == null) {
        break missingId;
      }

      id = R.id.cardMessage;
      LinearLayout cardMessage = ViewBindings.findChildViewById(rootView, id);
      if (cardMessage == null) {
        break missingId;
      }

      id = R.id.ivLeftFlag;
      ImageView ivLeftFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftFlag == null) {
        break missingId;
      }

      id = R.id.ivRightFlag;
      ImageView ivRightFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivRightFlag == null) {
        break missingId;
      }

      id = R.id.leftBadge;
      LinearLayout leftBadge = ViewBindings.findChildViewById(rootView, id);
      if (leftBadge == null) {
        break missingId;
      }

      // This field is the root view itself, taken by a cast rather than a lookup, so it never
      // triggers the missing-view path and leaves id unchanged.
      LinearLayout llSingleRowRoot = (LinearLayout) rootView;

      id = R.id.pbSpeakSingle;
      ProgressBar pbSpeakSingle = ViewBindings.findChildViewById(rootView, id);
      if (pbSpeakSingle == null) {
        break missingId;
      }

      id = R.id.rightBadge;
      LinearLayout rightBadge = ViewBindings.findChildViewById(rootView, id);
      if (rightBadge == null) {
        break missingId;
      }

      id = R.id.tvLeftRole;
      TextView tvLeftRole = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftRole == null) {
        break missingId;
      }

      id = R.id.tvPrimary;
      TextView tvPrimary = ViewBindings.findChildViewById(rootView, id);
      if (tvPrimary == null) {
        break missingId;
      }

      id = R.id.tvRightRole;
      TextView tvRightRole = ViewBindings.findChildViewById(rootView, id);
      if (tvRightRole == null) {
        break missingId;
      }

      // Both the root and llSingleRowRoot require rootView to be a LinearLayout; another root type
      // throws ClassCastException, already at the earlier cast.
      return new ItemDialogueSingleMessageBinding((LinearLayout) rootView, btnSpeakSingle,
          cardMessage, ivLeftFlag, ivRightFlag, leftBadge, llSingleRowRoot, pbSpeakSingle,
          rightBadge, tvLeftRole, tvPrimary, tvRightRole);
    }
    // For example, a layout lacking pbSpeakSingle produces a message ending in the full resource
    // name of pbSpeakSingle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
