/*
 * Wraps the item_quick_note_empty_all layout, whose only bound view is its LinearLayout root. Both
 * inflate overloads end in bind, which wraps the view without any child lookups.
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xy.arglasses.R;

public final class ItemQuickNoteEmptyAllBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemQuickNoteEmptyAllBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuickNoteEmptyAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuickNoteEmptyAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, then added by hand, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_quick_note_empty_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuickNoteEmptyAllBinding bind(@NonNull View rootView) {
    // With no child views to find, the only failures here are a null view, which gives this
    // NullPointerException, and a root that is not a LinearLayout, which fails the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemQuickNoteEmptyAllBinding((LinearLayout) rootView);
  }
}
