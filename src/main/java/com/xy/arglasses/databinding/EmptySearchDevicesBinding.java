/*
 * Gives typed access to the empty_search_devices layout: an image view and two text views inside a
 * LinearLayoutCompat root. Inflation always goes through bind, which resolves the three children
 * in a fixed order and builds the binding only when all of them are found. The first missing one
 * ends the search with a NullPointerException naming its id. The references are final, so a
 * binding always points at the views of one inflation.
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xy.arglasses.R;

public final class EmptySearchDevicesBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView searchImageView;

  @NonNull
  public final TextView tvEmptyContent;

  @NonNull
  public final TextView tvHint;

  private EmptySearchDevicesBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView searchImageView, @NonNull TextView tvEmptyContent,
      @NonNull TextView tvHint) {
    this.rootView = rootView;
    this.searchImageView = searchImageView;
    this.tvEmptyContent = tvEmptyContent;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptySearchDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptySearchDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, because the root is added to parent
    // separately just below; passing parent still lets the inflater build layout params for it.
    View root = inflater.inflate(R.layout.empty_search_devices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptySearchDevicesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order searchImageView, tvEmptyContent, tvHint; if tvEmptyContent is
    // absent, id holds its id at the break and the already found searchImageView is discarded.
    missingId: {
      id = R.id.searchImageView;
      AppCompatImageView searchImageView = ViewBindings.findChildViewById(rootView, id);
      if (searchImageView == null) {
        break missingId;
      }

      id = R.id.tvEmptyContent;
      TextView tvEmptyContent = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyContent == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat, otherwise this cast throws ClassCastException.
      return new EmptySearchDevicesBinding((LinearLayoutCompat) rootView, searchImageView,
          tvEmptyContent, tvHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
