/*
 * Binds the item_video_preview layout, a FrameLayout root with a cover ImageView and a media3
 * PlayerView, to typed fields. A new tree from inflate or an existing one goes through bind, which
 * returns a binding only when both children are found by id.
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xy.arglasses.R;

public final class ItemVideoPreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivCover;

  /**
   * Only the view is held; this class never attaches a player to it.
   */
  @NonNull
  public final PlayerView playerView;

  private ItemVideoPreviewBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivCover,
      @NonNull PlayerView playerView) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params without attaching, so bind receives the FrameLayout rather
    // than the parent.
    View root = inflater.inflate(R.layout.item_video_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoPreviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // ivCover is checked before playerView, and the first one missing is the one reported.
    missingId: {
      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      return new ItemVideoPreviewBinding((FrameLayout) rootView, ivCover, playerView);
    }
    // For example, without playerView the message ends with a name of the form
    // package:id/playerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
