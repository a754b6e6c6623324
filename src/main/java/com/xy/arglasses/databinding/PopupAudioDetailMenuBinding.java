/*
 * Gives typed access to the five views of the audio detail popup menu layout and creates them
 * through the data-binding runtime. Each inflate overload ends in ViewDataBinding.inflateInternal
 * with R.layout.popup_audio_detail_menu, and each bind overload ends in the runtime's bind for
 * that same layout id. The concrete instance therefore comes from the runtime, not from a
 * constructor call here.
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

public abstract class PopupAudioDetailMenuBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivTriangle;

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvRename;

  @NonNull
  public final TextView tvShare;

  /**
   * Only subclasses can call this. The view arguments are stored unchanged in the public final
   * fields, and the first three arguments go straight to ViewDataBinding.
   */
  protected PopupAudioDetailMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivTriangle, RelativeLayout rootView, TextView tvDelete, TextView tvRename,
      TextView tvShare) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivTriangle = ivTriangle;
    this.rootView = rootView;
    this.tvDelete = tvDelete;
    this.tvRename = tvRename;
    this.tvShare = tvShare;
  }

  /**
   * Fills in the default component from DataBindingUtil, so callers need not supply one.
   */
  @NonNull
  public static PopupAudioDetailMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PopupAudioDetailMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PopupAudioDetailMenuBinding>inflateInternal(inflater, R.layout.popup_audio_detail_menu, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout parameters from a
   * container until the caller adds it to one.
   */
  @NonNull
  public static PopupAudioDetailMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PopupAudioDetailMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PopupAudioDetailMenuBinding>inflateInternal(inflater, R.layout.popup_audio_detail_menu, null, false, component);
  }

  public static PopupAudioDetailMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupAudioDetailMenuBinding bind(@NonNull View view, @Nullable Object component) {
    // The runtime's bind returns a general ViewDataBinding for this layout id, so the result is
    // cast down to this type.
    return (PopupAudioDetailMenuBinding)bind(component, view, R.layout.popup_audio_detail_menu);
  }
}
