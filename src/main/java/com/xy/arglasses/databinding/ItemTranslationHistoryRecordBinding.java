/*
 * Holds the views of the item_translation_history_record layout as typed final fields: the root,
 * which doubles as itemRoot, and ten children looked up by id. inflate builds the tree and passes
 * it to bind, and bind either returns a complete binding or throws, so every field of a
 * constructed instance is non-null. The fields match those of
 * ItemTranscriptionHistoryRecordBinding, except that ivPlay is typed AppCompatImageView here.
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xy.arglasses.R;

public final class ItemTranslationHistoryRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat itemRoot;

  @NonNull
  public final AppCompatImageView ivChecked;

  @NonNull
  public final AppCompatImageView ivPlay;

  @NonNull
  public final LinearLayoutCompat llAudioProgress;

  @NonNull
  public final AppCompatSeekBar seekBar;

  @NonNull
  public final TextView tvCurrent;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvIdleDuration;

  @NonNull
  public final TextView tvPreviewText;

  @NonNull
  public final TextView tvRecordId;

  @NonNull
  public final TextView tvRecordTime;

  /**
   * Only bind calls this, after confirming that each view exists, which is what lets every field
   * be declared non-null.
   */
  private ItemTranslationHistoryRecordBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat itemRoot, @NonNull AppCompatImageView ivChecked,
      @NonNull AppCompatImageView ivPlay, @NonNull LinearLayoutCompat llAudioProgress,
      @NonNull AppCompatSeekBar seekBar, @NonNull TextView tvCurrent, @NonNull TextView tvDuration,
      @NonNull TextView tvIdleDuration, @NonNull TextView tvPreviewText,
      @NonNull TextView tvRecordId, @NonNull TextView tvRecordTime) {
    this.rootView = rootView;
    this.itemRoot = itemRoot;
    this.ivChecked = ivChecked;
    this.ivPlay = ivPlay;
    this.llAudioProgress = llAudioProgress;
    this.seekBar = seekBar;
    this.tvCurrent = tvCurrent;
    this.tvDuration = tvDuration;
    this.tvIdleDuration = tvIdleDuration;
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
  public static ItemTranslationHistoryRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment, so the returned root carries no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTranslationHistoryRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the layout's own root; passing
    // parent still lets it produce matching layout params.
    View root = inflater.inflate(R.layout.item_translation_history_record, parent, false);
    // Calling with attachToParent true and a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTranslationHistoryRecordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The label lets any failed lookup jump past the return to the error path while id still names
    // the view that was not found.
    missingId: {
      // itemRoot is the root itself, so no lookup happens; a root of another type throws
      // ClassCastException before any id is checked.
      LinearLayoutCompat itemRoot = (LinearLayoutCompat) rootView;

      id = R.id.ivChecked;
      AppCompatImageView ivChecked = ViewBindings.findChildViewById(rootView, id);
      if (ivChecked == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      // The view found under this id must be an AppCompatImageView; a plain ImageView would fail
      // the cast on assignment.
      AppCompatImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.llAudioProgress;
      LinearLayoutCompat llAudioProgress = ViewBindings.findChildViewById(rootView, id);
      if (llAudioProgress == null) {
        break missingId;
      }

      id = R.id.seekBar;
      AppCompatSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tvCurrent;
      TextView tvCurrent = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrent == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvIdleDuration;
      TextView tvIdleDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvIdleDuration == null) {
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

      // The root is cast again for the rootView field; it is the same object already held as
      // itemRoot.
      return new ItemTranslationHistoryRecordBinding((LinearLayoutCompat) rootView, itemRoot,
          ivChecked, ivPlay, llAudioProgress, seekBar, tvCurrent, tvDuration, tvIdleDuration,
          tvPreviewText, tvRecordId, tvRecordTime);
    }
    // Example: a layout without seekBar leaves id equal to R.id.seekBar, so the exception text
    // becomes "Missing required view with ID: " followed by that id's full resource name, such as
    // package:id/seekBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
