package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.xy.arglasses.R;

/**
 * Controls of the follow-reading play mode: its pause button.
 */
public final class TeleprompterPlayModelFollowBinding implements ViewBinding {
  private final QMUIRoundLinearLayout rootView;

  public final TextView btnPause;

  private TeleprompterPlayModelFollowBinding(QMUIRoundLinearLayout rootView, TextView btnPause) {
    this.rootView = rootView;
    this.btnPause = btnPause;
  }

  @Override
  public QMUIRoundLinearLayout getRoot() {
    return rootView;
  }

  public static TeleprompterPlayModelFollowBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TeleprompterPlayModelFollowBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.teleprompter_play_model_follow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TeleprompterPlayModelFollowBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.btnPause;
      TextView btnPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPause == null) {
        break missingId;
      }

      return new TeleprompterPlayModelFollowBinding((QMUIRoundLinearLayout) rootView, btnPause);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
