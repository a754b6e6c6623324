/*
 * Gives typed access to the item_dialogue_translation_history_record layout: a LinearLayoutCompat
 * row with a check mark image and three text views for a record's preview, id and time. Both
 * inflate overloads end in bind, which checks each child in turn and throws naming the first
 * absent one. itemRoot is the root itself, so it and getRoot return the same view.
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xy.arglasses.R;

public final class ItemDialogueTranslationHistoryRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Refers to the same view as rootView; bind assigns both from the one root.
   */
  @NonNull
  public final LinearLayoutCompat itemRoot;

  @NonNull
  public final AppCompatImageView ivChecked;

  @NonNull
  public final TextView tvPreviewText;

  @NonNull
  public final TextView tvRecordId;

  @NonNull
  public final TextView tvRecordTime;

  private ItemDialogueTranslationHistoryRecordBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat itemRoot, @NonNull AppCompatImageView ivChecked,
      @NonNull TextView tvPreviewText, @NonNull TextView tvRecordId,
      @NonNull TextView tvRecordTime) {
    this.rootView = rootView;
    this.itemRoot = itemRoot;
    this.ivChecked = ivChecked;
    this.tvPreviewText = tvPreviewText;
    this.tvRecordId = tvRecordId;
    this.tvRecordTime = tvRecordTime;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogueTranslationHistoryRecordBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogueTranslationHistoryRecordBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; the addView below does the attaching, and needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_dialogue_translation_history_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogueTranslationHistoryRecordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Cast before any id is set; if the root is not a LinearLayoutCompat this throws
      // ClassCastException, never the missing-view exception.
      LinearLayoutCompat itemRoot = (LinearLayoutCompat) rootView;

      // From here each id is recorded before its lookup, so a break reports the view that was not
      // found.
      id = R.id.ivChecked;
      AppCompatImageView ivChecked = ViewBindings.findChildViewById(rootView, id);
      if (ivChecked == null) {
        break missingId;
      }

      id = R.id.tvPreviewText;
      TextView tvPreviewText = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewText == null) {
        break missingId;
      }

      id = R.id.tvRecordId;
      TextView tvRecordId = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordId == null) {
        break missingId;
      }

      id = R.id.tvRecordTime;
      TextView tvRecordTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordTime == null) {
        break missingId;
      }

      // rootView is cast a second time for the rootView field, giving the same object as itemRoot.
      return new ItemDialogueTranslationHistoryRecordBinding((LinearLayoutCompat) rootView, itemRoot,
          ivChecked, tvPreviewText, tvRecordId, tvRecordTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
