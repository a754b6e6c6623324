/*
 * Binds the view_quick_note_filter_row_new layout, a LinearLayout row with two ImageViews,
 * ivChecked and ivIcon, and a TextView, tvName. bind resolves the three children in that order. It
 * either returns a holder with all of them set or throws, so a returned binding never has a null
 * field.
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

public final class ViewQuickNoteFilterRowNewBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView ivChecked;

  public final ImageView ivIcon;

  public final TextView tvName;

  private ViewQuickNoteFilterRowNewBinding(LinearLayout rootView, ImageView ivChecked,
      ImageView ivIcon, TextView tvName) {
    this.rootView = rootView;
    this.ivChecked = ivChecked;
    this.ivIcon = ivIcon;
    this.tvName = tvName;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ViewQuickNoteFilterRowNewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewQuickNoteFilterRowNewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent is passed only for layout params; the view is attached by addView afterwards, and
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.view_quick_note_filter_row_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewQuickNoteFilterRowNewBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Example: with ivChecked and ivIcon present but tvName absent, the first two lookups pass and
    // id becomes R.id.tvName. The third lookup then returns null, and the break carries that ID to
    // the error message.
    missingId: {
      id = R.id.ivChecked;
      ImageView ivChecked = ViewBindings.findChildViewById(rootView, id);
      if (ivChecked == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ViewQuickNoteFilterRowNewBinding((LinearLayout) rootView, ivChecked, ivIcon,
          tvName);
    }
    // The exception carries the resource name of the first absent child, such as tvName above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
