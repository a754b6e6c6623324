/*
 * Exposes the views of R.layout.activity_transcription_search as public final fields, with static
 * factories that either inflate that layout or bind an existing tree. Both routes go through
 * ViewDataBinding, which creates ActivityTranscriptionSearchBindingImpl, and that constructor
 * supplies the located views to this one. The fields are set once and never reassigned.
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;
import com.xy.arglasses.R;

public abstract class ActivityTranscriptionSearchBinding extends ViewDataBinding {
  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final RecyclerView rvResults;

  /**
   * TitleBar is from the com.hjq.bar library, so its methods are that library's, not Android's.
   */
  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvEmpty;

  /**
   * Parameter order must match the casts in ActivityTranscriptionSearchBindingImpl, which reads
   * them from array slots in a different order. _localFieldCount is the count of observable fields
   * to track, passed as 0.
   */
  protected ActivityTranscriptionSearchBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText etSearch, ImageView ivClear, LinearLayout llEmpty,
      RecyclerView rvResults, TitleBar titleBar, TextView tvCancel, TextView tvEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearch = etSearch;
    this.ivClear = ivClear;
    this.llEmpty = llEmpty;
    this.rvResults = rvResults;
    this.titleBar = titleBar;
    this.tvCancel = tvCancel;
    this.tvEmpty = tvEmpty;
  }

  @NonNull
  public static ActivityTranscriptionSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component before delegating to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTranscriptionSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only provides layout parameters, and the caller attaches the
    // returned root itself.
    return ViewDataBinding.<ActivityTranscriptionSearchBinding>inflateInternal(inflater, R.layout.activity_transcription_search, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTranscriptionSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTranscriptionSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root has no parent layout parameters and
    // stays detached.
    return ViewDataBinding.<ActivityTranscriptionSearchBinding>inflateInternal(inflater, R.layout.activity_transcription_search, null, false, component);
  }

  public static ActivityTranscriptionSearchBinding bind(@NonNull View view) {
    // For an already inflated tree; the view given must be the root of
    // R.layout.activity_transcription_search.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTranscriptionSearchBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The lookup is keyed by this layout id, which justifies the cast to this type.
    return (ActivityTranscriptionSearchBinding)bind(component, view, R.layout.activity_transcription_search);
  }
}
