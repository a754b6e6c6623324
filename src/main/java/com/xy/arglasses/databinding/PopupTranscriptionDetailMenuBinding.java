/*
 * Declares the data-binding holder for the transcription detail menu. Its final fields cover the
 * triangle image, the root layout, the delete, rename and share texts and two divider views, all
 * set once by the protected constructor. The static inflate and bind methods funnel into
 * ViewDataBinding helpers with this menu's layout id. Overloads without a component use
 * DataBindingUtil's default component. A subclass supplies the actual views; the Impl class passes
 * them in from its mapped view array.
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.xy.arglasses.R;

public abstract class PopupTranscriptionDetailMenuBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivTriangle;

  /**
   * A public field holding the layout's RelativeLayout, separate from the root that
   * ViewDataBinding keeps itself. The Impl fills it from slot 0 of the mapped views.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvRename;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final View viewShareBottomDivider;

  @NonNull
  public final View viewShareTopDivider;

  /**
   * _localFieldCount sizes the library's table of observed fields. The Impl passes 0 because this
   * layout observes none.
   */
  protected PopupTranscriptionDetailMenuBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView ivTriangle, RelativeLayout rootView,
      TextView tvDelete, TextView tvRename, TextView tvShare, View viewShareBottomDivider,
      View viewShareTopDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivTriangle = ivTriangle;
    this.rootView = rootView;
    this.tvDelete = tvDelete;
    this.tvRename = tvRename;
    this.tvShare = tvShare;
    this.viewShareBottomDivider = viewShareBottomDivider;
    this.viewShareTopDivider = viewShareTopDivider;
  }

  /**
   * Delegates with the process-wide default component from DataBindingUtil, which stays null
   * unless one has been set.
   */
  @NonNull
  public static PopupTranscriptionDetailMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PopupTranscriptionDetailMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates by layout id and returns the binding the library associates with
    // that layout, cast to this type. attachToRoot keeps the usual inflater meaning.
    return ViewDataBinding.<PopupTranscriptionDetailMenuBinding>inflateInternal(inflater, R.layout.popup_transcription_detail_menu, root, attachToRoot, component);
  }

  @NonNull
  public static PopupTranscriptionDetailMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PopupTranscriptionDetailMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the other inflate, but with no parent and no attachment, so root layout params are
    // not resolved here.
    return ViewDataBinding.<PopupTranscriptionDetailMenuBinding>inflateInternal(inflater, R.layout.popup_transcription_detail_menu, null, false, component);
  }

  @NonNull
  public static PopupTranscriptionDetailMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PopupTranscriptionDetailMenuBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an already inflated view through ViewDataBinding's protected bind. The cast assumes
    // the library's binding for this layout id is of this class.
    return (PopupTranscriptionDetailMenuBinding)bind(component, view, R.layout.popup_transcription_detail_menu);
  }
}
