/*
 * Binds the item_translation_text_line layout, a QMUIRoundLinearLayout root holding tvSourceLine
 * and tvTranslatedLine, to typed final fields. inflate produces the tree and delegates to bind,
 * which checks that both children exist before constructing the binding.
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.xy.arglasses.R;

public final class ItemTranslationTextLineBinding implements ViewBinding {
  @NonNull
  private final QMUIRoundLinearLayout rootView;

  @NonNull
  public final TextView tvSourceLine;

  @NonNull
  public final TextView tvTranslatedLine;

  private ItemTranslationTextLineBinding(@NonNull QMUIRoundLinearLayout rootView,
      @NonNull TextView tvSourceLine, @NonNull TextView tvTranslatedLine) {
    this.rootView = rootView;
    this.tvSourceLine = tvSourceLine;
    this.tvTranslatedLine = tvTranslatedLine;
  }

  @Override
  @NonNull
  public QMUIRoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTranslationTextLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTranslationTextLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater, so the returned root is the row itself; a true attachToParent
    // attaches it afterwards and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_translation_text_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTranslationTextLineBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Only two lookups: if tvSourceLine is missing, the error names it and tvTranslatedLine is
    // never searched for.
    missingId: {
      id = R.id.tvSourceLine;
      TextView tvSourceLine = ViewBindings.findChildViewById(rootView, id);
      if (tvSourceLine == null) {
        break missingId;
      }

      id = R.id.tvTranslatedLine;
      TextView tvTranslatedLine = ViewBindings.findChildViewById(rootView, id);
      if (tvTranslatedLine == null) {
        break missingId;
      }

      // The root must be a QMUIRoundLinearLayout; any other root type throws ClassCastException
      // here, after both lookups have succeeded.
      return new ItemTranslationTextLineBinding((QMUIRoundLinearLayout) rootView, tvSourceLine,
          tvTranslatedLine);
    }
    // id holds whichever of the two ids was tried last, so the message names the absent text view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
