/*
 * Holds typed references to the teleprompter add popup: a content container, a triangle image and
 * two text entries. inflate builds the layout detached, adds it to the parent when asked, and
 * hands the root to bind. bind resolves all four children before constructing the object and
 * throws, naming the first missing id, so a returned instance never has a null field.
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xy.arglasses.R;

public final class PopupTeleprompterAddBinding implements ViewBinding {
  /**
   * Private root typed as RelativeLayout and returned through getRoot. bind casts the passed view
   * to this type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final AppCompatImageView ivTriangle;

  @NonNull
  public final TextView tvCreateNew;

  @NonNull
  public final TextView tvImport;

  private PopupTeleprompterAddBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout contentView, @NonNull AppCompatImageView ivTriangle,
      @NonNull TextView tvCreateNew, @NonNull TextView tvImport) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.ivTriangle = ivTriangle;
    this.tvCreateNew = tvCreateNew;
    this.tvImport = tvImport;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root's layout_ attributes are not applied until the root is added to
   * some parent.
   */
  @NonNull
  public static PopupTeleprompterAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupTeleprompterAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached so the returned view is this layout's root. Attachment, when
    // requested, happens on the next line, which leaves bind working on the right view.
    View root = inflater.inflate(R.layout.popup_teleprompter_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks contentView, ivTriangle, tvCreateNew and tvImport in that order. Only the first one
   * found missing is reported.
   */
  @NonNull
  public static PopupTeleprompterAddBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.contentView;
      LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.ivTriangle;
      AppCompatImageView ivTriangle = ViewBindings.findChildViewById(rootView, id);
      if (ivTriangle == null) {
        break missingId;
      }

      id = R.id.tvCreateNew;
      TextView tvCreateNew = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateNew == null) {
        break missingId;
      }

      id = R.id.tvImport;
      TextView tvImport = ViewBindings.findChildViewById(rootView, id);
      if (tvImport == null) {
        break missingId;
      }

      // Casting requires a RelativeLayout root; a root of another type throws a ClassCastException
      // here.
      return new PopupTeleprompterAddBinding((RelativeLayout) rootView, contentView, ivTriangle,
          tvCreateNew, tvImport);
    }
    // Resolves the failing id to its resource name for the message, for example
    // package:id/tvImport when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
