/*
 * Binds the item_translation_search_record layout, whose root is a CardView, to five typed child
 * views: one image view and four text views. Callers either inflate a new tree, which is then
 * passed to bind, or call bind on an existing one. bind fails fast with a NullPointerException
 * naming the first absent id, so a returned instance has every field set.
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xy.arglasses.R;

public final class ItemTranslationSearchRecordBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvPreviewText;

  @NonNull
  public final TextView tvRecordId;

  @NonNull
  public final TextView tvRecordTime;

  /**
   * Reached only from bind, once all five children have been found.
   */
  private ItemTranslationSearchRecordBinding(@NonNull CardView rootView,
      @NonNull ImageView ivPlay, @NonNull TextView tvDuration, @NonNull TextView tvPreviewText,
      @NonNull TextView tvRecordId, @NonNull TextView tvRecordTime) {
    this.rootView = rootView;
    this.ivPlay = ivPlay;
    this.tvDuration = tvDuration;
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
  public static ItemTranslationSearchRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTranslationSearchRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params but never attaches there, so bind gets the
    // CardView itself; attachment, when requested, happens through addView and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_translation_search_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTranslationSearchRecordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in declaration order and stop at the first null, leaving its id in id for the
    // error message.
    missingId: {
      id = R.id.ivPlay;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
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

      // The CardView cast happens only after every lookup passes, so a wrong root type shows up as
      // ClassCastException instead of the missing-view error.
      return new ItemTranslationSearchRecordBinding((CardView) rootView, ivPlay, tvDuration,
          tvPreviewText, tvRecordId, tvRecordTime);
    }
    // getResourceName turns the failing id into its package:id/name form, e.g.
    // package:id/tvRecordTime when that label is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
