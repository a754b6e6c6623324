/*
 * Wraps one AI chat history list row: the row's root layout and the text view that shows a
 * preview. inflate builds the layout and passes it to bind, which checks that the preview view
 * exists before it constructs the binding, or throws with that view's resource name.
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xy.arglasses.R;

/**
 * AI对话历史记录列表项布局
 */
public final class ItemAiAssistantHistoryRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * itemRoot is the same object as rootView and getRoot(). It is taken from the root instead of
   * looked up by id because findChildViewById searches only the root's descendants, never the root
   * itself.
   */
  @NonNull
  public final LinearLayoutCompat itemRoot;

  @NonNull
  public final TextView tvPreviewText;

  private ItemAiAssistantHistoryRecordBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat itemRoot, @NonNull TextView tvPreviewText) {
    this.rootView = rootView;
    this.itemRoot = itemRoot;
    this.tvPreviewText = tvPreviewText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiAssistantHistoryRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiAssistantHistoryRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach false and added by hand afterwards, so a null parent is
    // acceptable only when attachToParent is false.
    View root = inflater.inflate(R.layout.item_ai_assistant_history_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiAssistantHistoryRecordBinding bind(@NonNull View rootView) {
    // Breaks out to the throw below with the id of the first missing view.
    int id;
    missingId: {
      // The cast happens before any lookup, so a root of the wrong type throws ClassCastException
      // instead of the missing-view error.
      LinearLayoutCompat itemRoot = (LinearLayoutCompat) rootView;

      id = R.id.tvPreviewText;
      TextView tvPreviewText = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewText == null) {
        break missingId;
      }

      return new ItemAiAssistantHistoryRecordBinding((LinearLayoutCompat) rootView, itemRoot,
          tvPreviewText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
