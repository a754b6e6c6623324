/*
 * Holds typed references to the four text views of one history item that pairs a user message with
 * an AI reply, each with its own time label. Both inflate overloads create the layout and hand its
 * root to bind. bind resolves every child or throws, naming the first one that is absent, so a
 * returned binding never holds a null view.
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
 * 历史记录的一问一答项布局（用户消息 + AI回复）
 */
public final class ItemAiAssistantHistoryMessageExchangeBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayoutCompat only after all four lookups succeed, so a wrong root
   * type shows up as a ClassCastException last.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView tvAiText;

  @NonNull
  public final TextView tvReceiveTime;

  @NonNull
  public final TextView tvSendTime;

  @NonNull
  public final TextView tvUserText;

  private ItemAiAssistantHistoryMessageExchangeBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView tvAiText, @NonNull TextView tvReceiveTime, @NonNull TextView tvSendTime,
      @NonNull TextView tvUserText) {
    this.rootView = rootView;
    this.tvAiText = tvAiText;
    this.tvReceiveTime = tvReceiveTime;
    this.tvSendTime = tvSendTime;
    this.tvUserText = tvUserText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiAssistantHistoryMessageExchangeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiAssistantHistoryMessageExchangeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Because the layout is inflated with attach false and addView is called separately, parent
    // must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_ai_assistant_history_message_exchange, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiAssistantHistoryMessageExchangeBinding bind(@NonNull View rootView) {
    // Breaks out to the throw below with the id of the first missing view.
    int id;
    missingId: {
      // If rootView is not a ViewGroup, findChildViewById returns null here and the error names
      // tvAiText. If several views are missing, the first one in this order is reported.
      id = R.id.tvAiText;
      TextView tvAiText = ViewBindings.findChildViewById(rootView, id);
      if (tvAiText == null) {
        break missingId;
      }

      id = R.id.tvReceiveTime;
      TextView tvReceiveTime = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiveTime == null) {
        break missingId;
      }

      id = R.id.tvSendTime;
      TextView tvSendTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSendTime == null) {
        break missingId;
      }

      id = R.id.tvUserText;
      TextView tvUserText = ViewBindings.findChildViewById(rootView, id);
      if (tvUserText == null) {
        break missingId;
      }

      return new ItemAiAssistantHistoryMessageExchangeBinding((LinearLayoutCompat) rootView,
          tvAiText, tvReceiveTime, tvSendTime, tvUserText);
    }
    // The name comes in package:type/entry form, so the message ends in, for example,
    // id/tvSendTime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
