/*
 * Wraps the item_quick_note_section_header layout, a LinearLayout root holding two text views,
 * tvSectionCount and tvSectionTitle. Both inflate overloads end in bind, which finds each text
 * view by id and throws with the name of the first one absent; the binding is built only once both
 * are found.
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xy.arglasses.R;

public final class ItemQuickNoteSectionHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSectionCount;

  @NonNull
  public final TextView tvSectionTitle;

  private ItemQuickNoteSectionHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvSectionCount, @NonNull TextView tvSectionTitle) {
    this.rootView = rootView;
    this.tvSectionCount = tvSectionCount;
    this.tvSectionTitle = tvSectionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuickNoteSectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuickNoteSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and then added, so parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.item_quick_note_section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuickNoteSectionHeaderBinding bind(@NonNull View rootView) {
    int id;
    // tvSectionCount is looked up before tvSectionTitle, so when both are missing the error names
    // tvSectionCount.
    missingId: {
      id = R.id.tvSectionCount;
      TextView tvSectionCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionCount == null) {
        break missingId;
      }

      id = R.id.tvSectionTitle;
      TextView tvSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type fails this cast with ClassCastException.
      return new ItemQuickNoteSectionHeaderBinding((LinearLayout) rootView, tvSectionCount,
          tvSectionTitle);
    }
    // getResourceName turns the failed id into its resource name. Example: with only the title
    // view missing, the message ends in that id's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
