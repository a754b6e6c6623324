/*
 * Binds the item_version_log_entry layout to its LinearLayoutCompat root, a divider view and a
 * body TextView. bind requires both children and throws otherwise, and the inflate methods feed a
 * freshly inflated tree into bind.
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xy.arglasses.R;

public final class ItemVersionLogEntryBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Typed as plain View, so any widget with this id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView tvBody;

  private ItemVersionLogEntryBinding(@NonNull LinearLayoutCompat rootView, @NonNull View divider,
      @NonNull TextView tvBody) {
    this.rootView = rootView;
    this.divider = divider;
    this.tvBody = tvBody;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVersionLogEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVersionLogEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated relative to parent but not attached to it, which keeps the entry's own root as the
    // value given to bind.
    View root = inflater.inflate(R.layout.item_version_log_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVersionLogEntryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // divider is searched first; if both views are missing, only divider is named in the
    // exception.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tvBody;
      TextView tvBody = ViewBindings.findChildViewById(rootView, id);
      if (tvBody == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a LinearLayoutCompat is reported as
      // ClassCastException.
      return new ItemVersionLogEntryBinding((LinearLayoutCompat) rootView, divider, tvBody);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
