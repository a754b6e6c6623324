/*
 * Binds the popup_ar99_glasses_display_help layout, a QMUIRoundLinearLayout root, to a close image
 * view, a btnGotIt text view and a title. The inflate methods create the tree and pass it to bind.
 * bind looks up the three children in order and throws a NullPointerException naming the first
 * absent id, so any returned binding has all fields non-null.
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.xy.arglasses.R;

public final class PopupAr99GlassesDisplayHelpBinding implements ViewBinding {
  @NonNull
  private final QMUIRoundLinearLayout rootView;

  @NonNull
  public final AppCompatImageView btnClose;

  /**
   * Declared as a TextView; the binding attaches no listeners to it or to btnClose.
   */
  @NonNull
  public final TextView btnGotIt;

  @NonNull
  public final TextView tvTitle;

  private PopupAr99GlassesDisplayHelpBinding(@NonNull QMUIRoundLinearLayout rootView,
      @NonNull AppCompatImageView btnClose, @NonNull TextView btnGotIt, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnGotIt = btnGotIt;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public QMUIRoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupAr99GlassesDisplayHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupAr99GlassesDisplayHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with parent only for layout params; attaching is left to addView so
    // that the value passed on is the popup root.
    View root = inflater.inflate(R.layout.popup_ar99_glasses_display_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupAr99GlassesDisplayHelpBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Leaving the block through break skips the constructor and lands on the error path with id
    // already set.
    missingId: {
      id = R.id.btnClose;
      AppCompatImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnGotIt;
      TextView btnGotIt = ViewBindings.findChildViewById(rootView, id);
      if (btnGotIt == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast to QMUIRoundLinearLayout runs after all lookups, so a root of another type
      // surfaces as ClassCastException.
      return new PopupAr99GlassesDisplayHelpBinding((QMUIRoundLinearLayout) rootView, btnClose,
          btnGotIt, tvTitle);
    }
    // For a missing btnGotIt, id is R.id.btnGotIt here, and the message ends with its full
    // resource name, such as package:id/btnGotIt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
