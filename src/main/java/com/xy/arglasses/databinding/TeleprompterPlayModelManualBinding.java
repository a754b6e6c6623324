/*
 * Gives typed access to the teleprompter_play_model_manual layout: its QMUIRoundLinearLayout root
 * and two ImageView page buttons. Both inflate overloads end in bind, which can also take an
 * already inflated tree. bind looks each child up once and throws a NullPointerException naming
 * the first ID it cannot find.
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.xy.arglasses.R;

/**
 * 提词器手动播放模式的翻页控制条（上 / 下）。
 * 包含两个翻页按钮。
 */
public final class TeleprompterPlayModelManualBinding implements ViewBinding {
  private final QMUIRoundLinearLayout rootView;

  public final ImageView btnPageDown;

  public final ImageView btnPageUp;

  private TeleprompterPlayModelManualBinding(QMUIRoundLinearLayout rootView,
      ImageView btnPageDown, ImageView btnPageUp) {
    this.rootView = rootView;
    this.btnPageDown = btnPageDown;
    this.btnPageUp = btnPageUp;
  }

  @Override
  public QMUIRoundLinearLayout getRoot() {
    return rootView;
  }

  public static TeleprompterPlayModelManualBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TeleprompterPlayModelManualBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view the layout root rather than the
    // parent, while a non-null parent still supplies layout params. Attaching happens through
    // addView, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.teleprompter_play_model_manual, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TeleprompterPlayModelManualBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each lookup, so a break leaves it holding the ID that failed: if
    // btnPageDown is found but btnPageUp is not, the message names btnPageUp.
    missingId: {
      id = R.id.btnPageDown;
      ImageView btnPageDown = ViewBindings.findChildViewById(rootView, id);
      if (btnPageDown == null) {
        break missingId;
      }

      id = R.id.btnPageUp;
      ImageView btnPageUp = ViewBindings.findChildViewById(rootView, id);
      if (btnPageUp == null) {
        break missingId;
      }

      return new TeleprompterPlayModelManualBinding((QMUIRoundLinearLayout) rootView, btnPageDown,
          btnPageUp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
