/*
 * Binds one AI assistant message item: the user's question text, the AI reply text, a time label,
 * and image views for copying, sharing and share selection, plus the linear layouts that group
 * them. Callers either inflate through one of the two inflate overloads or pass an existing root
 * to bind. bind resolves all nine child views in a fixed order and builds the binding only when
 * every one exists; otherwise it throws, naming the first absent id.
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xy.arglasses.R;

/**
 * AI助手消息项：显示用户提问 + AI回复（含复制/分享操作）
 */
public final class ItemAiAssistantMsgBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * aiMsgRoot, rootView and getRoot() all refer to one view, so a change made through any of them,
   * such as visibility or padding, affects the whole item.
   */
  @NonNull
  public final LinearLayoutCompat aiMsgRoot;

  @NonNull
  public final AppCompatImageView ivCopyAiMsg;

  @NonNull
  public final AppCompatImageView ivSelectShare;

  @NonNull
  public final AppCompatImageView ivShareAiMsg;

  /**
   * layoutAiMsgActions, layoutAiMsgGroup and layoutMsgRow are plain LinearLayout, unlike the root.
   * If the layout changes their element type, these field types must change too, or the assignment
   * in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout layoutAiMsgActions;

  @NonNull
  public final LinearLayout layoutAiMsgGroup;

  @NonNull
  public final LinearLayout layoutMsgRow;

  @NonNull
  public final TextView tvAiMsg;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvUserMsg;

  private ItemAiAssistantMsgBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat aiMsgRoot, @NonNull AppCompatImageView ivCopyAiMsg,
      @NonNull AppCompatImageView ivSelectShare, @NonNull AppCompatImageView ivShareAiMsg,
      @NonNull LinearLayout layoutAiMsgActions, @NonNull LinearLayout layoutAiMsgGroup,
      @NonNull LinearLayout layoutMsgRow, @NonNull TextView tvAiMsg, @NonNull TextView tvTime,
      @NonNull TextView tvUserMsg) {
    this.rootView = rootView;
    this.aiMsgRoot = aiMsgRoot;
    this.ivCopyAiMsg = ivCopyAiMsg;
    this.ivSelectShare = ivSelectShare;
    this.ivShareAiMsg = ivShareAiMsg;
    this.layoutAiMsgActions = layoutAiMsgActions;
    this.layoutAiMsgGroup = layoutAiMsgGroup;
    this.layoutMsgRow = layoutMsgRow;
    this.tvAiMsg = tvAiMsg;
    this.tvTime = tvTime;
    this.tvUserMsg = tvUserMsg;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiAssistantMsgBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML width and height are not applied; use the three-argument form
    // with the target parent to keep them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiAssistantMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true and parent is null, parent.addView throws NullPointerException
    // before bind runs.
    View root = inflater.inflate(R.layout.item_ai_assistant_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiAssistantMsgBinding bind(@NonNull View rootView) {
    // Breaks out to the throw below with the id of the first missing view.
    int id;
    missingId: {
      // Taken from rootView itself, since findChildViewById looks only at descendants and could
      // never find the root by id.
      LinearLayoutCompat aiMsgRoot = (LinearLayoutCompat) rootView;

      // Lookup order decides which id is reported. If ivCopyAiMsg and tvTime are both missing, the
      // message names ivCopyAiMsg and the remaining views are never checked.
      id = R.id.ivCopyAiMsg;
      AppCompatImageView ivCopyAiMsg = ViewBindings.findChildViewById(rootView, id);
      if (ivCopyAiMsg == null) {
        break missingId;
      }

      id = R.id.ivSelectShare;
      AppCompatImageView ivSelectShare = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectShare == null) {
        break missingId;
      }

      id = R.id.ivShareAiMsg;
      AppCompatImageView ivShareAiMsg = ViewBindings.findChildViewById(rootView, id);
      if (ivShareAiMsg == null) {
        break missingId;
      }

      id = R.id.layoutAiMsgActions;
      LinearLayout layoutAiMsgActions = ViewBindings.findChildViewById(rootView, id);
      if (layoutAiMsgActions == null) {
        break missingId;
      }

      id = R.id.layoutAiMsgGroup;
      LinearLayout layoutAiMsgGroup = ViewBindings.findChildViewById(rootView, id);
      if (layoutAiMsgGroup == null) {
        break missingId;
      }

      id = R.id.layoutMsgRow;
      LinearLayout layoutMsgRow = ViewBindings.findChildViewById(rootView, id);
      if (layoutMsgRow == null) {
        break missingId;
      }

      id = R.id.tvAiMsg;
      TextView tvAiMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvAiMsg == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvUserMsg;
      TextView tvUserMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvUserMsg == null) {
        break missingId;
      }

      return new ItemAiAssistantMsgBinding((LinearLayoutCompat) rootView, aiMsgRoot, ivCopyAiMsg,
          ivSelectShare, ivShareAiMsg, layoutAiMsgActions, layoutAiMsgGroup, layoutMsgRow, tvAiMsg,
          tvTime, tvUserMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
