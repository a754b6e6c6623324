/*
 * Binds the empty_view_comm layout, whose only bound view is its RelativeLayout root. bind casts
 * that root and stores it in both fields, so getRoot and the public rootView field return the same
 * object.
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xy.arglasses.R;

public final class EmptyViewCommBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootContainer;

  @NonNull
  public final RelativeLayout rootView;

  private EmptyViewCommBinding(@NonNull RelativeLayout rootContainer,
      @NonNull RelativeLayout rootView) {
    this.rootContainer = rootContainer;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootContainer;
  }

  @NonNull
  public static EmptyViewCommBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyViewCommBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.empty_view_comm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyViewCommBinding bind(@NonNull View rootView) {
    // Fails fast on a null view with message rootView; casting null would succeed and leave the
    // binding holding null references.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This is the same object as the root; the separate local only feeds the public field.
    RelativeLayout rootView_ = (RelativeLayout) rootView;

    return new EmptyViewCommBinding((RelativeLayout) rootView, rootView_);
  }
}
