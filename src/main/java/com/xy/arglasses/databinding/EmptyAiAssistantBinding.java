/*
 * Wraps the empty_ai_assistant layout: a NestedScrollView root holding a LinearLayoutCompat with
 * id rootView and three QMUIRoundButton views tvQ1 to tvQ3. bind finds the four children by id and
 * stops at the first absent one with a NullPointerException naming it; otherwise it builds the
 * binding. getRoot returns the scroll view kept in rootScrollView, while the public field rootView
 * is the inner layout child, not the root.
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.xy.arglasses.R;

public final class EmptyAiAssistantBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootScrollView;

  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final QMUIRoundButton tvQ1;

  @NonNull
  public final QMUIRoundButton tvQ2;

  @NonNull
  public final QMUIRoundButton tvQ3;

  private EmptyAiAssistantBinding(@NonNull NestedScrollView rootScrollView,
      @NonNull LinearLayoutCompat rootView, @NonNull QMUIRoundButton tvQ1,
      @NonNull QMUIRoundButton tvQ2, @NonNull QMUIRoundButton tvQ3) {
    this.rootScrollView = rootScrollView;
    this.rootView = rootView;
    this.tvQ1 = tvQ1;
    this.tvQ2 = tvQ2;
    this.tvQ3 = tvQ3;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootScrollView;
  }

  @NonNull
  public static EmptyAiAssistantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyAiAssistantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.empty_ai_assistant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyAiAssistantBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // This looks up a child whose id is rootView, which is a different view from the rootView
      // parameter; that parameter is the scroll view being searched.
      id = R.id.rootView;
      LinearLayoutCompat rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.tvQ1;
      QMUIRoundButton tvQ1 = ViewBindings.findChildViewById(rootView, id);
      if (tvQ1 == null) {
        break missingId;
      }

      id = R.id.tvQ2;
      QMUIRoundButton tvQ2 = ViewBindings.findChildViewById(rootView, id);
      if (tvQ2 == null) {
        break missingId;
      }

      id = R.id.tvQ3;
      QMUIRoundButton tvQ3 = ViewBindings.findChildViewById(rootView, id);
      if (tvQ3 == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a NestedScrollView; any other type
      // throws ClassCastException.
      return new EmptyAiAssistantBinding((NestedScrollView) rootView, rootLayout, tvQ1, tvQ2, tvQ3);
    }
    // id still holds whichever lookup failed, because each id is assigned just before its own
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
