/*
 * Binds the view_ar99_guide_instruction_row layout, a LinearLayoutCompat row holding two
 * TextViews, tvAction and tvLabel, and exposes them as final fields. inflate delegates to bind,
 * which must find both children or it throws.
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xy.arglasses.R;

public final class ViewAr99GuideInstructionRowBinding implements ViewBinding {
  private final LinearLayoutCompat rootView;

  public final TextView tvAction;

  public final TextView tvLabel;

  private ViewAr99GuideInstructionRowBinding(LinearLayoutCompat rootView, TextView tvAction,
      TextView tvLabel) {
    this.rootView = rootView;
    this.tvAction = tvAction;
    this.tvLabel = tvLabel;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  public static ViewAr99GuideInstructionRowBinding inflate(LayoutInflater inflater) {
    // The one-argument form yields a detached row, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  public static ViewAr99GuideInstructionRowBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_ar99_guide_instruction_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewAr99GuideInstructionRowBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in field order, tvAction then tvLabel, and stop at the first miss, so only one
    // absent ID is ever reported even if both are absent.
    missingId: {
      id = R.id.tvAction;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      // The cast is unchecked, so calling bind on a root that is not a LinearLayoutCompat fails
      // with ClassCastException instead of the missing-view error.
      return new ViewAr99GuideInstructionRowBinding((LinearLayoutCompat) rootView, tvAction, tvLabel
          );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
