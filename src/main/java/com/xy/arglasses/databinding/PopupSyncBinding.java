/*
 * Binds the sync popup layout to typed references for its buttons, content and progress sections,
 * progress bar and text views. Callers either inflate, which builds the layout and then runs bind,
 * or call bind on an existing view tree. Either way, bind resolves every child by id before the
 * object is constructed, so each public field is non-null on any instance it returns. If a child
 * is missing, bind throws instead of returning a partial object.
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.xy.arglasses.R;

public final class PopupSyncBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and exposed only through getRoot. It must be the
   * RelativeLayout that bind casts the passed view to.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView btnClose;

  @NonNull
  public final TextView btnStopSync;

  @NonNull
  public final TextView btnSync;

  @NonNull
  public final QMUIRoundLinearLayout contentLayout;

  @NonNull
  public final LinearLayoutCompat progressView;

  @NonNull
  public final ProgressBar syncProgressBar;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvCurrentCount;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotalCount;

  private PopupSyncBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView btnClose,
      @NonNull TextView btnStopSync, @NonNull TextView btnSync,
      @NonNull QMUIRoundLinearLayout contentLayout, @NonNull LinearLayoutCompat progressView,
      @NonNull ProgressBar syncProgressBar, @NonNull TextView tvContent,
      @NonNull TextView tvCurrentCount, @NonNull TextView tvTitle, @NonNull TextView tvTotalCount) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnStopSync = btnStopSync;
    this.btnSync = btnSync;
    this.contentLayout = contentLayout;
    this.progressView = progressView;
    this.syncProgressBar = syncProgressBar;
    this.tvContent = tvContent;
    this.tvCurrentCount = tvCurrentCount;
    this.tvTitle = tvTitle;
    this.tvTotalCount = tvTotalCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not resolved into layout params
   * until something adds the root to a parent.
   */
  @NonNull
  public static PopupSyncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the inflater returns this layout's own root rather than
    // the parent. The root is then added by hand, so bind always gets the view whose children it
    // searches.
    View root = inflater.inflate(R.layout.popup_sync, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child by id in a fixed order. The first lookup that yields null breaks
   * out of the labeled block with id still naming that view, which skips the constructor and goes
   * straight to the error path.
   */
  @NonNull
  public static PopupSyncBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.btnClose;
      AppCompatImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnStopSync;
      TextView btnStopSync = ViewBindings.findChildViewById(rootView, id);
      if (btnStopSync == null) {
        break missingId;
      }

      id = R.id.btnSync;
      TextView btnSync = ViewBindings.findChildViewById(rootView, id);
      if (btnSync == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      QMUIRoundLinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.progressView;
      LinearLayoutCompat progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.syncProgressBar;
      ProgressBar syncProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (syncProgressBar == null) {
        break missingId;
      }

      // The title and content views are looked up by underscore ids, so their field names do not
      // match the layout ids the way the other fields do.
      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvCurrentCount;
      TextView tvCurrentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentCount == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTotalCount;
      TextView tvTotalCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalCount == null) {
        break missingId;
      }

      // The cast requires the passed view to be a RelativeLayout. Any other root type fails here
      // with a ClassCastException, after all child lookups have already succeeded.
      return new PopupSyncBinding((RelativeLayout) rootView, btnClose, btnStopSync, btnSync,
          contentLayout, progressView, syncProgressBar, tvContent, tvCurrentCount, tvTitle,
          tvTotalCount);
    }
    // getResourceName turns the numeric id into its full resource name. A missing btnSync is
    // therefore reported in the form package:id/btnSync rather than as a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, means callers never receive a binding with missing
    // views. Only the first missing id is named, even when several views are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
