/*
 * Gives callers typed references to a map search result row: a tag list, a distance text and a
 * name text, under a LinearLayoutCompat root. The row is either inflated here or passed in
 * ready-made, and bind finds the three children once and stores them in final fields.
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xy.arglasses.R;

public final class ItemMapSearchResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RecyclerView recyclerViewTags;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvName;

  private ItemMapSearchResultBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RecyclerView recyclerViewTags, @NonNull TextView tvDistance,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.recyclerViewTags = recyclerViewTags;
    this.tvDistance = tvDistance;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMapSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached row with no parent-derived layout params. The caller decides where the
    // row goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMapSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout params. Attaching happens through the explicit
    // addView so that bind always receives the row root.
    View root = inflater.inflate(R.layout.item_map_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMapSearchResultBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Lookups run in declaration order, with recyclerViewTags first. If several views are missing,
    // only the first one reached is named in the exception.
    missingId: {
      id = R.id.recyclerViewTags;
      // Finding the tag list only obtains the RecyclerView. Its adapter and layout manager are not
      // set here and must be supplied by the caller.
      RecyclerView recyclerViewTags = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewTags == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat for this cast to succeed.
      return new ItemMapSearchResultBinding((LinearLayoutCompat) rootView, recyclerViewTags,
          tvDistance, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
