/*
 * Plain view binding, not data binding, for teleprompter_play_model_auto. It keeps the root
 * QMUIRoundLinearLayout and three child views. Both inflate overloads end in bind. bind looks up
 * each required id in turn and builds the instance only when all three are found; the first
 * missing id ends the lookup with a NullPointerException naming that resource.
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.xy.arglasses.R;

/**
 * Controls of the auto-scroll play mode: pause button and scroll-speed slider.
 */
public final class TeleprompterPlayModelAutoBinding implements ViewBinding {
  private final QMUIRoundLinearLayout rootView;

  public final TextView btnAutoPause;

  public final SeekBar seekScrollSpeed;

  public final TextView tvSpeedMin;

  private TeleprompterPlayModelAutoBinding(QMUIRoundLinearLayout rootView, TextView btnAutoPause, SeekBar seekScrollSpeed, TextView tvSpeedMin) {
    this.rootView = rootView;
    this.btnAutoPause = btnAutoPause;
    this.seekScrollSpeed = seekScrollSpeed;
    this.tvSpeedMin = tvSpeedMin;
  }

  @Override
  public QMUIRoundLinearLayout getRoot() {
    return rootView;
  }

  public static TeleprompterPlayModelAutoBinding inflate(LayoutInflater inflater) {
    // No parent and no attachment, so the root keeps no parent layout parameters.
    return inflate(inflater, null, false);
  }

  public static TeleprompterPlayModelAutoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the returned view is the layout root itself
    // rather than the parent.
    View root = inflater.inflate(R.layout.teleprompter_play_model_auto, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TeleprompterPlayModelAutoBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id always holds the last id tried, so after a break it names the view that was not found.
    missingId: {
      id = R.id.btnAutoPause;
      TextView btnAutoPause = ViewBindings.findChildViewById(rootView, id);
      if (btnAutoPause == null) {
        break missingId;
      }

      id = R.id.seekScrollSpeed;
      SeekBar seekScrollSpeed = ViewBindings.findChildViewById(rootView, id);
      if (seekScrollSpeed == null) {
        break missingId;
      }

      id = R.id.tvSpeedMin;
      TextView tvSpeedMin = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedMin == null) {
        break missingId;
      }

      // The root must be a QMUIRoundLinearLayout, or this cast throws ClassCastException.
      return new TeleprompterPlayModelAutoBinding((QMUIRoundLinearLayout) rootView, btnAutoPause, seekScrollSpeed, tvSpeedMin);
    }
    // getResourceName turns the numeric id into a readable package:type/name string for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
