/*
 * Binds one two-sided dialogue translation item whose views come in matched sets, one suffixed
 * Glasses and one suffixed Phone. Each set has a speak button, a flag image, a bubble and a row
 * container, a translated-text container, a progress bar, role, source and translated text views,
 * and a divider. inflate builds the layout, and bind resolves all twenty children in a fixed
 * order, glasses before phone within each pair. bind constructs the binding only when every child
 * exists. The binding keeps no state beyond these references.
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xy.arglasses.R;

/**
 * Every field is final and set once in the private constructor, so the only ways to get an
 * instance are the two inflate overloads and bind.
 */
public final class ItemDialogueDualMessageBinding implements ViewBinding {
  /**
   * The root is a plain LinearLayout, so bind's cast fails with ClassCastException if the layout's
   * top element is a different ViewGroup type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnSpeakGlasses;

  @NonNull
  public final ImageView btnSpeakPhone;

  @NonNull
  public final ImageView ivFlagGlasses;

  @NonNull
  public final ImageView ivFlagPhone;

  @NonNull
  public final LinearLayout llBubbleGlasses;

  @NonNull
  public final LinearLayout llBubblePhone;

  @NonNull
  public final LinearLayout llGlassesRow;

  /**
   * llPhoneRow is a FrameLayout while llGlassesRow is a LinearLayout. Code that casts a child's
   * layout params must use FrameLayout.LayoutParams for this row and LinearLayout.LayoutParams for
   * the other.
   */
  @NonNull
  public final FrameLayout llPhoneRow;

  @NonNull
  public final LinearLayout llTranslatedGlasses;

  @NonNull
  public final LinearLayout llTranslatedPhone;

  /**
   * pbSpeakGlasses and pbSpeakPhone sit beside btnSpeakGlasses and btnSpeakPhone. The binding only
   * holds them; which view of each pair is visible is left to callers.
   */
  @NonNull
  public final ProgressBar pbSpeakGlasses;

  @NonNull
  public final ProgressBar pbSpeakPhone;

  @NonNull
  public final TextView tvRoleGlasses;

  @NonNull
  public final TextView tvRolePhone;

  @NonNull
  public final TextView tvSourceGlasses;

  @NonNull
  public final TextView tvSourcePhone;

  @NonNull
  public final TextView tvTranslatedGlasses;

  @NonNull
  public final TextView tvTranslatedPhone;

  /**
   * Both dividers are typed as plain View, so any element type in the layout satisfies bind for
   * these ids.
   */
  @NonNull
  public final View vDividerGlasses;

  @NonNull
  public final View vDividerPhone;

  private ItemDialogueDualMessageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnSpeakGlasses, @NonNull ImageView btnSpeakPhone,
      @NonNull ImageView ivFlagGlasses, @NonNull ImageView ivFlagPhone,
      @NonNull LinearLayout llBubbleGlasses, @NonNull LinearLayout llBubblePhone,
      @NonNull LinearLayout llGlassesRow, @NonNull FrameLayout llPhoneRow,
      @NonNull LinearLayout llTranslatedGlasses, @NonNull LinearLayout llTranslatedPhone,
      @NonNull ProgressBar pbSpeakGlasses, @NonNull ProgressBar pbSpeakPhone,
      @NonNull TextView tvRoleGlasses, @NonNull TextView tvRolePhone,
      @NonNull TextView tvSourceGlasses, @NonNull TextView tvSourcePhone,
      @NonNull TextView tvTranslatedGlasses, @NonNull TextView tvTranslatedPhone,
      @NonNull View vDividerGlasses, @NonNull View vDividerPhone) {
    this.rootView = rootView;
    this.btnSpeakGlasses = btnSpeakGlasses;
    this.btnSpeakPhone = btnSpeakPhone;
    this.ivFlagGlasses = ivFlagGlasses;
    this.ivFlagPhone = ivFlagPhone;
    this.llBubbleGlasses = llBubbleGlasses;
    this.llBubblePhone = llBubblePhone;
    this.llGlassesRow = llGlassesRow;
    this.llPhoneRow = llPhoneRow;
    this.llTranslatedGlasses = llTranslatedGlasses;
    this.llTranslatedPhone = llTranslatedPhone;
    this.pbSpeakGlasses = pbSpeakGlasses;
    this.pbSpeakPhone = pbSpeakPhone;
    this.tvRoleGlasses = tvRoleGlasses;
    this.tvRolePhone = tvRolePhone;
    this.tvSourceGlasses = tvSourceGlasses;
    this.tvSourcePhone = tvSourcePhone;
    this.tvTranslatedGlasses = tvTranslatedGlasses;
    this.tvTranslatedPhone = tvTranslatedPhone;
    this.vDividerGlasses = vDividerGlasses;
    this.vDividerPhone = vDividerPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogueDualMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogueDualMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps LayoutInflater from attaching the view. The addView below attaches it
    // only on request and throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.item_dialogue_dual_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogueDualMessageBinding bind(@NonNull View rootView) {
    // Breaks out to the throw below with the id of the first missing view.
    int id;
    missingId: {
      // Across twenty lookups, the first absent id ends the scan. A layout missing both
      // btnSpeakPhone and vDividerPhone reports only btnSpeakPhone, so adding that id back can
      // reveal the next one.
      id = R.id.btnSpeakGlasses;
      ImageView btnSpeakGlasses = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeakGlasses == null) {
        break missingId;
      }

      id = R.id.btnSpeakPhone;
      ImageView btnSpeakPhone = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeakPhone == null) {
        break missingId;
      }

      id = R.id.ivFlagGlasses;
      ImageView ivFlagGlasses = ViewBindings.findChildViewById(rootView, id);
      if (ivFlagGlasses == null) {
        break missingId;
      }

      id = R.id.ivFlagPhone;
      ImageView ivFlagPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivFlagPhone == null) {
        break missingId;
      }

      id = R.id.llBubbleGlasses;
      LinearLayout llBubbleGlasses = ViewBindings.findChildViewById(rootView, id);
      if (llBubbleGlasses == null) {
        break missingId;
      }

      id = R.id.llBubblePhone;
      LinearLayout llBubblePhone = ViewBindings.findChildViewById(rootView, id);
      if (llBubblePhone == null) {
        break missingId;
      }

      id = R.id.llGlassesRow;
      LinearLayout llGlassesRow = ViewBindings.findChildViewById(rootView, id);
      if (llGlassesRow == null) {
        break missingId;
      }

      id = R.id.llPhoneRow;
      // findChildViewById is generic, so the declared type here must match the layout element. A
      // LinearLayout under this id would throw ClassCastException on assignment, not the
      // missing-view error.
      FrameLayout llPhoneRow = ViewBindings.findChildViewById(rootView, id);
      if (llPhoneRow == null) {
        break missingId;
      }

      id = R.id.llTranslatedGlasses;
      LinearLayout llTranslatedGlasses = ViewBindings.findChildViewById(rootView, id);
      if (llTranslatedGlasses == null) {
        break missingId;
      }

      id = R.id.llTranslatedPhone;
      LinearLayout llTranslatedPhone = ViewBindings.findChildViewById(rootView, id);
      if (llTranslatedPhone == null) {
        break missingId;
      }

      id = R.id.pbSpeakGlasses;
      ProgressBar pbSpeakGlasses = ViewBindings.findChildViewById(rootView, id);
      if (pbSpeakGlasses == null) {
        break missingId;
      }

      id = R.id.pbSpeakPhone;
      ProgressBar pbSpeakPhone = ViewBindings.findChildViewById(rootView, id);
      if (pbSpeakPhone == null) {
        break missingId;
      }

      id = R.id.tvRoleGlasses;
      TextView tvRoleGlasses = ViewBindings.findChildViewById(rootView, id);
      if (tvRoleGlasses == null) {
        break missingId;
      }

      id = R.id.tvRolePhone;
      TextView tvRolePhone = ViewBindings.findChildViewById(rootView, id);
      if (tvRolePhone == null) {
        break missingId;
      }

      id = R.id.tvSourceGlasses;
      TextView tvSourceGlasses = ViewBindings.findChildViewById(rootView, id);
      if (tvSourceGlasses == null) {
        break missingId;
      }

      id = R.id.tvSourcePhone;
      TextView tvSourcePhone = ViewBindings.findChildViewById(rootView, id);
      if (tvSourcePhone == null) {
        break missingId;
      }

      id = R.id.tvTranslatedGlasses;
      TextView tvTranslatedGlasses = ViewBindings.findChildViewById(rootView, id);
      if (tvTranslatedGlasses == null) {
        break missingId;
      }

      id = R.id.tvTranslatedPhone;
      TextView tvTranslatedPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvTranslatedPhone == null) {
        break missingId;
      }

      id = R.id.vDividerGlasses;
      View vDividerGlasses = ViewBindings.findChildViewById(rootView, id);
      if (vDividerGlasses == null) {
        break missingId;
      }

      id = R.id.vDividerPhone;
      View vDividerPhone = ViewBindings.findChildViewById(rootView, id);
      if (vDividerPhone == null) {
        break missingId;
      }

      // The cast of the root happens only after all twenty children were found, so a root of the
      // wrong type is reported last.
      return new ItemDialogueDualMessageBinding((LinearLayout) rootView, btnSpeakGlasses,
          btnSpeakPhone, ivFlagGlasses, ivFlagPhone, llBubbleGlasses, llBubblePhone, llGlassesRow,
          llPhoneRow, llTranslatedGlasses, llTranslatedPhone, pbSpeakGlasses, pbSpeakPhone,
          tvRoleGlasses, tvRolePhone, tvSourceGlasses, tvSourcePhone, tvTranslatedGlasses,
          tvTranslatedPhone, vDividerGlasses, vDividerPhone);
    }
    // Resolves the numeric id to its package:type/entry name, ending for example in
    // id/vDividerPhone, so the message names the view instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
