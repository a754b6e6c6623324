/*
 * Exposes the views of R.layout.activity_transcription_history as public final fields and provides
 * static factories for getting them. The inflate overloads build a new view tree from that layout,
 * while bind wraps a tree that already exists. Both routes go through ViewDataBinding, which
 * creates ActivityTranscriptionHistoryBindingImpl, and that constructor fills these fields. Every
 * field is assigned once in the constructor and never reassigned, so a reference read from an
 * instance stays tied to that one view tree.
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.xy.arglasses.R;

public abstract class ActivityTranscriptionHistoryBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnDelete;

  @NonNull
  public final AppCompatImageView btnSearch;

  @NonNull
  public final LinearLayout btnSelectAll;

  @NonNull
  public final AppCompatImageView btnSetting;

  @NonNull
  public final TextView btnStartRecording;

  @NonNull
  public final LinearLayoutCompat clHistoryContainer;

  @NonNull
  public final RelativeLayout headerBar;

  @NonNull
  public final ImageView ivSelectAllCheck;

  @NonNull
  public final LinearLayout llEditBar;

  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final TextView tvHistoryEmpty;

  /**
   * Receives views already found in the inflated tree, in a fixed parameter order that
   * ActivityTranscriptionHistoryBindingImpl must match when it casts its array slots.
   * _localFieldCount tells ViewDataBinding how many observable fields to track; the subclass
   * passes 0.
   */
  protected ActivityTranscriptionHistoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView btnBack, TextView btnCancel, TextView btnDelete,
      AppCompatImageView btnSearch, LinearLayout btnSelectAll, AppCompatImageView btnSetting,
      TextView btnStartRecording, LinearLayoutCompat clHistoryContainer, RelativeLayout headerBar,
      ImageView ivSelectAllCheck, LinearLayout llEditBar, RecyclerView rvHistory,
      TextView tvHistoryEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnCancel = btnCancel;
    this.btnDelete = btnDelete;
    this.btnSearch = btnSearch;
    this.btnSelectAll = btnSelectAll;
    this.btnSetting = btnSetting;
    this.btnStartRecording = btnStartRecording;
    this.clHistoryContainer = clHistoryContainer;
    this.headerBar = headerBar;
    this.ivSelectAllCheck = ivSelectAllCheck;
    this.llEditBar = llEditBar;
    this.rvHistory = rvHistory;
    this.tvHistoryEmpty = tvHistoryEmpty;
  }

  @NonNull
  public static ActivityTranscriptionHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies whatever component DataBindingUtil holds as its default, then delegates to the
    // four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTranscriptionHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters, and the caller must add
    // the returned binding's root view to a parent itself.
    return ViewDataBinding.<ActivityTranscriptionHistoryBinding>inflateInternal(inflater, R.layout.activity_transcription_history, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTranscriptionHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTranscriptionHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the new root gets no parent layout parameters and is left
    // unattached.
    return ViewDataBinding.<ActivityTranscriptionHistoryBinding>inflateInternal(inflater, R.layout.activity_transcription_history, null, false, component);
  }

  public static ActivityTranscriptionHistoryBinding bind(@NonNull View view) {
    // Use this when the tree was already inflated elsewhere, for example by setContentView; the
    // view must be the root of this same layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTranscriptionHistoryBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The lookup is keyed by R.layout.activity_transcription_history, which is why the result can
    // be cast to this type.
    return (ActivityTranscriptionHistoryBinding)bind(component, view, R.layout.activity_transcription_history);
  }
}
