/*
 * Binds one audio recording list item: a play/pause image, a checked marker, a progress row
 * holding a seek bar with current and duration labels, and text views for name, short duration and
 * time. inflate creates the layout, and bind finds each child by id in a fixed order. bind returns
 * the binding only when all eight are present; otherwise it throws with the first missing id's
 * name.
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

/**
 * The root is exposed twice: the private root field behind getRoot() and the public rootView field
 * hold the same LinearLayoutCompat, so reads through either see one view.
 */
public final class ItemAudioRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat root;

  @NonNull
  public final AppCompatImageView btnPlayPause;

  @NonNull
  public final AppCompatImageView ivChecked;

  @NonNull
  public final LinearLayoutCompat progressLayout;

  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatSeekBar seekBar;

  @NonNull
  public final TextView tvCurrent;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSimpleDuration;

  @NonNull
  public final TextView tvTime;

  private ItemAudioRecordBinding(@NonNull LinearLayoutCompat root,
      @NonNull AppCompatImageView btnPlayPause, @NonNull AppCompatImageView ivChecked,
      @NonNull LinearLayoutCompat progressLayout, @NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatSeekBar seekBar, @NonNull TextView tvCurrent, @NonNull TextView tvDuration,
      @NonNull TextView tvName, @NonNull TextView tvSimpleDuration, @NonNull TextView tvTime) {
    this.root = root;
    this.btnPlayPause = btnPlayPause;
    this.ivChecked = ivChecked;
    this.progressLayout = progressLayout;
    this.rootView = rootView;
    this.seekBar = seekBar;
    this.tvCurrent = tvCurrent;
    this.tvDuration = tvDuration;
    this.tvName = tvName;
    this.tvSimpleDuration = tvSimpleDuration;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return root;
  }

  @NonNull
  public static ItemAudioRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAudioRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false. Here parent only supplies layout params, and addView is
    // done separately when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_audio_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAudioRecordBinding bind(@NonNull View rootView) {
    // Breaks out to the throw below with the id of the first missing view.
    int id;
    missingId: {
      // A missing btnPlayPause stops the search at once, so for a layout that lacks both it and
      // tvTime, the error names only btnPlayPause.
      id = R.id.btnPlayPause;
      AppCompatImageView btnPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPause == null) {
        break missingId;
      }

      id = R.id.ivChecked;
      AppCompatImageView ivChecked = ViewBindings.findChildViewById(rootView, id);
      if (ivChecked == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      LinearLayoutCompat progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      // The root is cast here, between lookups, because findChildViewById never matches the root
      // itself. If rootView is not a LinearLayoutCompat, this throws ClassCastException, but only
      // after the three earlier lookups have succeeded.
      LinearLayoutCompat rootView_ = (LinearLayoutCompat) rootView;

      id = R.id.seekBar;
      // findChildViewById is generic, so if the view under this id is not an AppCompatSeekBar, the
      // assignment fails with ClassCastException rather than the missing-view error.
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

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvSimpleDuration;
      TextView tvSimpleDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvSimpleDuration == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new ItemAudioRecordBinding((LinearLayoutCompat) rootView, btnPlayPause, ivChecked,
          progressLayout, rootView_, seekBar, tvCurrent, tvDuration, tvName, tvSimpleDuration, tvTime);
    }
    // Converts the numeric id into its package:type/entry name, so the message ends in, for
    // example, id/tvSimpleDuration instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
