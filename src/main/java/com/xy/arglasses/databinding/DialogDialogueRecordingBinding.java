/*
 * Holds typed references to the views of the dialog_dialogue_recording layout so callers can reach
 * them without repeated lookups. Either inflate overload inflates the layout and hands the root to
 * bind. bind looks up each child by id, checks that every one is present, and only then builds the
 * object through the private constructor. The root itself must be a FrameLayout, and it is exposed
 * both through getRoot and as recordingDialogContainer, so those two refer to the same view. Once
 * built, every reference is final and cannot be pointed at another view.
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xy.arglasses.R;
import com.xy.arglasses.common.view.AnimatedWaveformView;

public final class DialogDialogueRecordingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final FrameLayout flRecognizedSlot;

  @NonNull
  public final Space glassesEndHintSpacer;

  @NonNull
  public final FrameLayout recordingDialogContainer;

  @NonNull
  public final LinearLayout recordingSheetRoot;

  @NonNull
  public final ScrollView svRecognized;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView tvGlassesEndHint;

  @NonNull
  public final TextView tvRecognized;

  @NonNull
  public final TextView tvSpeakHint;

  @NonNull
  public final AnimatedWaveformView waveformRecording;

  private DialogDialogueRecordingBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnConfirm, @NonNull FrameLayout flRecognizedSlot,
      @NonNull Space glassesEndHintSpacer, @NonNull FrameLayout recordingDialogContainer,
      @NonNull LinearLayout recordingSheetRoot, @NonNull ScrollView svRecognized,
      @NonNull TextView tvCountdown, @NonNull TextView tvGlassesEndHint,
      @NonNull TextView tvRecognized, @NonNull TextView tvSpeakHint,
      @NonNull AnimatedWaveformView waveformRecording) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.flRecognizedSlot = flRecognizedSlot;
    this.glassesEndHintSpacer = glassesEndHintSpacer;
    this.recordingDialogContainer = recordingDialogContainer;
    this.recordingSheetRoot = recordingSheetRoot;
    this.svRecognized = svRecognized;
    this.tvCountdown = tvCountdown;
    this.tvGlassesEndHint = tvGlassesEndHint;
    this.tvRecognized = tvRecognized;
    this.tvSpeakHint = tvSpeakHint;
    this.waveformRecording = waveformRecording;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDialogueRecordingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params are not resolved against any container
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDialogueRecordingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the add below does it instead, so the root is
    // added exactly once and only when attachToParent is true; passing parent still lets the
    // inflater build layout params for it.
    View root = inflater.inflate(R.layout.dialog_dialogue_recording, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDialogueRecordingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block is a single exit for any lookup failure: each failed check breaks out
    // with id still holding the id that was not found, so the code after the block can name it in
    // the exception.
    missingId: {
      id = R.id.btnConfirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.flRecognizedSlot;
      FrameLayout flRecognizedSlot = ViewBindings.findChildViewById(rootView, id);
      if (flRecognizedSlot == null) {
        break missingId;
      }

      id = R.id.glassesEndHintSpacer;
      Space glassesEndHintSpacer = ViewBindings.findChildViewById(rootView, id);
      if (glassesEndHintSpacer == null) {
        break missingId;
      }

      // The container is the root view itself rather than a child lookup, so it can never be
      // missing; the cast throws ClassCastException if the root is not a FrameLayout.
      FrameLayout recordingDialogContainer = (FrameLayout) rootView;

      id = R.id.recordingSheetRoot;
      LinearLayout recordingSheetRoot = ViewBindings.findChildViewById(rootView, id);
      if (recordingSheetRoot == null) {
        break missingId;
      }

      id = R.id.svRecognized;
      ScrollView svRecognized = ViewBindings.findChildViewById(rootView, id);
      if (svRecognized == null) {
        break missingId;
      }

      id = R.id.tvCountdown;
      TextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      id = R.id.tvGlassesEndHint;
      TextView tvGlassesEndHint = ViewBindings.findChildViewById(rootView, id);
      if (tvGlassesEndHint == null) {
        break missingId;
      }

      id = R.id.tvRecognized;
      TextView tvRecognized = ViewBindings.findChildViewById(rootView, id);
      if (tvRecognized == null) {
        break missingId;
      }

      id = R.id.tvSpeakHint;
      TextView tvSpeakHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeakHint == null) {
        break missingId;
      }

      id = R.id.waveformRecording;
      AnimatedWaveformView waveformRecording = ViewBindings.findChildViewById(rootView, id);
      if (waveformRecording == null) {
        break missingId;
      }

      // Reached only when all ten child lookups returned a view, so none of the constructor
      // arguments is null.
      return new DialogDialogueRecordingBinding((FrameLayout) rootView, btnConfirm,
          flRecognizedSlot, glassesEndHintSpacer, recordingDialogContainer, recordingSheetRoot,
          svRecognized, tvCountdown, tvGlassesEndHint, tvRecognized, tvSpeakHint,
          waveformRecording);
    }
    // getResourceName turns the numeric id into its resource name; if tvCountdown was absent, the
    // message ends with id/tvCountdown, naming the view that the layout lacked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
