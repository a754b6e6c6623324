/*
 * Binds the empty_view_teleprompter layout and exposes its RelativeLayout root twice: privately
 * for getRoot and publicly as rootView, both pointing at the same view. Inflating always ends in
 * bind, which checks the view for null and casts it.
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

public final class EmptyViewTeleprompterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootContainer;

  @NonNull
  public final RelativeLayout rootView;

  private EmptyViewTeleprompterBinding(@NonNull RelativeLayout rootContainer,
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
  public static EmptyViewTeleprompterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyViewTeleprompterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with a parent but without attaching lets the root take layout params from parent;
    // the add below runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.empty_view_teleprompter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyViewTeleprompterBinding bind(@NonNull View rootView) {
    // A null view stops here with message rootView instead of producing a binding whose fields are
    // null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RelativeLayout throws ClassCastException here.
    RelativeLayout rootView_ = (RelativeLayout) rootView;

    return new EmptyViewTeleprompterBinding((RelativeLayout) rootView, rootView_);
  }
}
