/*
 * Wraps the view_ar99_operation_guide_page layout, whose root is a NestedScrollView, and exposes
 * two AppCompatImageView fields, ivHeroTop and ivHeroBottom. Views are resolved once in bind,
 * which is reached either directly or through the inflate overloads, so later field access does no
 * lookups.
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xy.arglasses.R;

public final class ViewAr99OperationGuidePageBinding implements ViewBinding {
  private final NestedScrollView rootView;

  public final AppCompatImageView ivHeroBottom;

  public final AppCompatImageView ivHeroTop;

  private ViewAr99OperationGuidePageBinding(NestedScrollView rootView,
      AppCompatImageView ivHeroBottom, AppCompatImageView ivHeroTop) {
    this.rootView = rootView;
    this.ivHeroBottom = ivHeroBottom;
    this.ivHeroTop = ivHeroTop;
  }

  @Override
  public NestedScrollView getRoot() {
    return rootView;
  }

  public static ViewAr99OperationGuidePageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewAr99OperationGuidePageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached; when attachToParent is true the root is then appended with
    // addView as the parent's last child.
    View root = inflater.inflate(R.layout.view_ar99_operation_guide_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewAr99OperationGuidePageBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // ivHeroBottom is looked up before ivHeroTop, so when both are absent the exception names
    // ivHeroBottom.
    missingId: {
      id = R.id.ivHeroBottom;
      AppCompatImageView ivHeroBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivHeroBottom == null) {
        break missingId;
      }

      id = R.id.ivHeroTop;
      AppCompatImageView ivHeroTop = ViewBindings.findChildViewById(rootView, id);
      if (ivHeroTop == null) {
        break missingId;
      }

      return new ViewAr99OperationGuidePageBinding((NestedScrollView) rootView, ivHeroBottom,
          ivHeroTop);
    }
    // getResourceName turns the numeric ID back into its package:type/entry name for the message;
    // this only runs after a lookup has failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
