/*
 * Gives typed access to the item_dialogue_translation_search_record layout: a CardView holding
 * preview, record id and record time text views. The inflate overloads end in bind, which resolves
 * the three views by id and throws a NullPointerException naming the first absent one, so every
 * binding holds all three.
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xy.arglasses.R;

public final class ItemDialogueTranslationSearchRecordBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView tvPreviewText;

  @NonNull
  public final TextView tvRecordId;

  @NonNull
  public final TextView tvRecordTime;

  private ItemDialogueTranslationSearchRecordBinding(@NonNull CardView rootView,
      @NonNull TextView tvPreviewText, @NonNull TextView tvRecordId,
      @NonNull TextView tvRecordTime) {
    this.rootView = rootView;
    this.tvPreviewText = tvPreviewText;
    this.tvRecordId = tvRecordId;
    this.tvRecordTime = tvRecordTime;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogueTranslationSearchRecordBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogueTranslationSearchRecordBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached by the inflater; when attachToParent is true the addView below
    // attaches it, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_dialogue_translation_search_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogueTranslationSearchRecordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks out of this labeled block to the error path, with id still set to
    // that view's id.
    missingId: {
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

      // The cast throws ClassCastException if the layout root is not a CardView.
      return new ItemDialogueTranslationSearchRecordBinding((CardView) rootView, tvPreviewText,
          tvRecordId, tvRecordTime);
    }
    // For instance, with tvRecordId absent, id still holds R.id.tvRecordId and the message ends in
    // that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
