/*
 * Gives callers a typed reference to a language list header whose whole layout is a single
 * TextView. The header text view is that root view itself.
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xy.arglasses.R;

public final class ItemLanguageSelectHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvHeader;

  private ItemLanguageSelectHeaderBinding(@NonNull TextView rootView, @NonNull TextView tvHeader) {
    this.rootView = rootView;
    this.tvHeader = tvHeader;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLanguageSelectHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLanguageSelectHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_language_select_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLanguageSelectHeaderBinding bind(@NonNull View rootView) {
    // An explicit check, because this path calls no lookup that would catch a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The header has no children to search; the root is cast directly, so tvHeader and getRoot()
    // return the same TextView. A root of any other type throws ClassCastException here.
    TextView tvHeader = (TextView) rootView;

    return new ItemLanguageSelectHeaderBinding((TextView) rootView, tvHeader);
  }
}
