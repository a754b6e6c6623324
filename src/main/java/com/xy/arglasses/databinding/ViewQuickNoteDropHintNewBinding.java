/*
 * Binds the view_quick_note_drop_hint_new layout: a LinearLayout root with an ImageView icon and a
 * TextView hint. The inflate overloads inflate the layout, optionally add it to a parent, and hand
 * the root to bind. bind checks that both children exist before building the immutable holder.
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xy.arglasses.R;

public final class ViewQuickNoteDropHintNewBinding implements ViewBinding {
  /**
   * The root is kept private and returned through getRoot, whose covariant return type spares
   * callers a cast to LinearLayout.
   */
  private final LinearLayout rootView;

  public final ImageView ivDropHintIcon;

  public final TextView tvDropHint;

  private ViewQuickNoteDropHintNewBinding(LinearLayout rootView, ImageView ivDropHintIcon,
      TextView tvDropHint) {
    this.rootView = rootView;
    this.ivDropHintIcon = ivDropHintIcon;
    this.tvDropHint = tvDropHint;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ViewQuickNoteDropHintNewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewQuickNoteDropHintNewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_quick_note_drop_hint_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewQuickNoteDropHintNewBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Breaking out of the labeled block skips the constructor and falls through to the error path;
    // reaching the return means every lookup succeeded.
    missingId: {
      id = R.id.ivDropHintIcon;
      ImageView ivDropHintIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDropHintIcon == null) {
        break missingId;
      }

      id = R.id.tvDropHint;
      TextView tvDropHint = ViewBindings.findChildViewById(rootView, id);
      if (tvDropHint == null) {
        break missingId;
      }

      // The cast is unchecked, so any root type other than LinearLayout fails here with
      // ClassCastException.
      return new ViewQuickNoteDropHintNewBinding((LinearLayout) rootView, ivDropHintIcon,
          tvDropHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
