/*
 * Binds the teleprompter style popup, whose root is a QMUI rounded linear layout holding a close
 * button, a seek bar, a scale-labels view and title and value texts. inflate builds the layout
 * detached, adds it to the given parent when asked, and passes the root to bind. bind resolves
 * each child by id and constructs the object only after all five are found. This class only holds
 * references: it sets no values and adds no listeners, so keeping the seek bar and value text in
 * step is left to callers.
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.xy.arglasses.R;
import com.xy.arglasses.common.view.TeleprompterScaleLabelsView;

public final class PopupTeleprompterStyleBinding implements ViewBinding {
  /**
   * The private root keeps the rounded layout type, so getRoot returns it to callers without a
   * cast.
   */
  @NonNull
  private final QMUIRoundLinearLayout rootView;

  @NonNull
  public final ImageButton btnCloseStyle;

  @NonNull
  public final AppCompatSeekBar seekStyleValue;

  @NonNull
  public final TeleprompterScaleLabelsView styleScaleLabels;

  @NonNull
  public final TextView tvStyleTitle;

  @NonNull
  public final TextView tvStyleValue;

  private PopupTeleprompterStyleBinding(@NonNull QMUIRoundLinearLayout rootView,
      @NonNull ImageButton btnCloseStyle, @NonNull AppCompatSeekBar seekStyleValue,
      @NonNull TeleprompterScaleLabelsView styleScaleLabels, @NonNull TextView tvStyleTitle,
      @NonNull TextView tvStyleValue) {
    this.rootView = rootView;
    this.btnCloseStyle = btnCloseStyle;
    this.seekStyleValue = seekStyleValue;
    this.styleScaleLabels = styleScaleLabels;
    this.tvStyleTitle = tvStyleTitle;
    this.tvStyleValue = tvStyleValue;
  }

  @Override
  @NonNull
  public QMUIRoundLinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so layout params from the root's layout_ attributes are not
   * resolved at this point.
   */
  @NonNull
  public static PopupTeleprompterStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupTeleprompterStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation makes the returned view the layout root itself, never the parent, which
    // is what bind must receive.
    View root = inflater.inflate(R.layout.popup_teleprompter_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the five children in order and leaves the labeled block on the first null, with id
   * holding that child's id.
   */
  @NonNull
  public static PopupTeleprompterStyleBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.btnCloseStyle;
      ImageButton btnCloseStyle = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseStyle == null) {
        break missingId;
      }

      id = R.id.seekStyleValue;
      AppCompatSeekBar seekStyleValue = ViewBindings.findChildViewById(rootView, id);
      if (seekStyleValue == null) {
        break missingId;
      }

      // The lookup result is assigned to the app's custom view type. A view of another class under
      // this id therefore fails with a ClassCastException here rather than being reported as
      // missing.
      id = R.id.styleScaleLabels;
      TeleprompterScaleLabelsView styleScaleLabels = ViewBindings.findChildViewById(rootView, id);
      if (styleScaleLabels == null) {
        break missingId;
      }

      id = R.id.tvStyleTitle;
      TextView tvStyleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStyleTitle == null) {
        break missingId;
      }

      id = R.id.tvStyleValue;
      TextView tvStyleValue = ViewBindings.findChildViewById(rootView, id);
      if (tvStyleValue == null) {
        break missingId;
      }

      // The root must be a QMUIRoundLinearLayout, or this cast throws after every child lookup has
      // succeeded.
      return new PopupTeleprompterStyleBinding((QMUIRoundLinearLayout) rootView, btnCloseStyle,
          seekStyleValue, styleScaleLabels, tvStyleTitle, tvStyleValue);
    }
    // The message carries the resource name of the first missing id, for example
    // package:id/seekStyleValue.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
