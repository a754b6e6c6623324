/*
 * Wraps one inflated item_transcription_history_record layout and exposes its root plus ten child
 * views as typed, final, non-null fields, so callers reach views without repeated lookups. The
 * inflate methods create the view tree and hand it to bind, and bind can also be called directly
 * on a tree that already exists. bind looks up each required child by id in a fixed order and
 * either builds the binding or throws, so an instance exists only when every view was found.
 * Fields are set once in the private constructor and never change.
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xy.arglasses.R;

public final class ItemTranscriptionHistoryRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat itemRoot;

  @NonNull
  public final AppCompatImageView ivChecked;

  @NonNull
  public final ImageView ivPlay;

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
   * Private so that instances come only from bind, which has already checked every view argument
   * for null.
   */
  private ItemTranscriptionHistoryRecordBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat itemRoot, @NonNull AppCompatImageView ivChecked,
      @NonNull ImageView ivPlay, @NonNull LinearLayoutCompat llAudioProgress,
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
  public static ItemTranscriptionHistoryRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTranscriptionHistoryRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attachment is
    // deferred to addView below so that bind always receives the layout's own root and not the
    // parent.
    View root = inflater.inflate(R.layout.item_transcription_history_record, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTranscriptionHistoryRecordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this block with id still holding the id just tried, so the
    // code after the block can name the missing view; reaching the return means every lookup
    // succeeded.
    missingId: {
      // A root that is not a LinearLayoutCompat throws ClassCastException here, before any id
      // check and without the missing-view message.
      LinearLayoutCompat itemRoot = (LinearLayoutCompat) rootView;

      id = R.id.ivChecked;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when no view carries the id; the result is cast to the declared type on assignment.
      AppCompatImageView ivChecked = ViewBindings.findChildViewById(rootView, id);
      if (ivChecked == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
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

      return new ItemTranscriptionHistoryRecordBinding((LinearLayoutCompat) rootView, itemRoot,
          ivChecked, ivPlay, llAudioProgress, seekBar, tvCurrent, tvDuration, tvIdleDuration,
          tvPreviewText, tvRecordId, tvRecordTime);
    }
    // Example: if tvDuration is absent, id equals R.id.tvDuration here, getResourceName returns a
    // name of the form package:id/tvDuration, and the exception message ends with it. Only the
    // first missing view in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
