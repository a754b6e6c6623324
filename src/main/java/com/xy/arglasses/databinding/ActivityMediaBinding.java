/*
 * Holds typed references to the twenty-one views of the activity_media layout: the title bar, the
 * media list and its loading indicator, the to-be-synchronized banner, the selection toolbar, the
 * capture controls, and a BlurView with its BlurTarget. The static factories inflate or bind
 * R.layout.activity_media. The overloads without a component use DataBindingUtil's default
 * component and pass it to the deprecated ones. No variables are declared, so the class only
 * exposes views. ActivityMediaBindingImpl supplies them through the protected constructor.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.xy.arglasses.R;
import com.xy.arglasses.common.view.CenterCompoundTextView;

import eightbitlab.com.blurview.BlurTarget;
import eightbitlab.com.blurview.BlurView;

public abstract class ActivityMediaBinding extends ViewDataBinding {
  @NonNull
public final BlurTarget blurTarget;

  @NonNull
public final BlurView blurView;

  @NonNull
public final AppCompatImageView btnBack;

  @NonNull
public final TextView btnChoose;

  @NonNull
public final AppCompatImageView btnClose;

  @NonNull
public final TextView btnDelete;

  @NonNull
public final TextView btnDownload;

  @NonNull
public final TextView btnSelectAll;

  @NonNull
public final TextView btnShare;

  @NonNull
public final CenterCompoundTextView btnSynFile;

  @NonNull
public final CenterCompoundTextView btnTakePhoto;

  @NonNull
public final CenterCompoundTextView btnVideo;

  @NonNull
public final AppCompatImageView btnVideoSetting;

  /**
   * The field name has an m prefix even though the field is public and final, because it follows
   * the view id mRecyclerView.
   */
  @NonNull
public final RecyclerView mRecyclerView;

  @NonNull
public final ProgressBar mediaLoadingView;

  @NonNull
public final LinearLayoutCompat selectAllView;

  @NonNull
public final LinearLayoutCompat takePhotoView;

  @NonNull
public final RelativeLayout titleView;

  @NonNull
public final QMUIRoundLinearLayout toBeSynchronizedLayout;

  @NonNull
public final TextView tvTitle;

  @NonNull
public final TextView tvTobeSynchronizedNum;

  /**
   * The twenty-one views arrive in this fixed order, matching the fields. A subclass must pass its
   * casts in exactly this order, or a field would hold the wrong view.
   */
  protected ActivityMediaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BlurTarget blurTarget, BlurView blurView, AppCompatImageView btnBack, TextView btnChoose,
      AppCompatImageView btnClose, TextView btnDelete, TextView btnDownload, TextView btnSelectAll,
      TextView btnShare, CenterCompoundTextView btnSynFile, CenterCompoundTextView btnTakePhoto,
      CenterCompoundTextView btnVideo, AppCompatImageView btnVideoSetting,
      RecyclerView mRecyclerView, ProgressBar mediaLoadingView, LinearLayoutCompat selectAllView,
      LinearLayoutCompat takePhotoView, RelativeLayout titleView,
      QMUIRoundLinearLayout toBeSynchronizedLayout, TextView tvTitle, TextView tvTobeSynchronizedNum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blurTarget = blurTarget;
    this.blurView = blurView;
    this.btnBack = btnBack;
    this.btnChoose = btnChoose;
    this.btnClose = btnClose;
    this.btnDelete = btnDelete;
    this.btnDownload = btnDownload;
    this.btnSelectAll = btnSelectAll;
    this.btnShare = btnShare;
    this.btnSynFile = btnSynFile;
    this.btnTakePhoto = btnTakePhoto;
    this.btnVideo = btnVideo;
    this.btnVideoSetting = btnVideoSetting;
    this.mRecyclerView = mRecyclerView;
    this.mediaLoadingView = mediaLoadingView;
    this.selectAllView = selectAllView;
    this.takePhotoView = takePhotoView;
    this.titleView = titleView;
    this.toBeSynchronizedLayout = toBeSynchronizedLayout;
    this.tvTitle = tvTitle;
    this.tvTobeSynchronizedNum = tvTobeSynchronizedNum;
  }

  @NonNull
  public static ActivityMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the tree is added to root. With false, root only supplies layout
    // parameters and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_media and returns the binding for it, typed as
    // ActivityMediaBinding.
    return ViewDataBinding.<ActivityMediaBinding>inflateInternal(inflater, R.layout.activity_media, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the new tree is detached and has no parent layout
    // parameters.
    return ViewDataBinding.<ActivityMediaBinding>inflateInternal(inflater, R.layout.activity_media, null, false, component);
  }

  @NonNull
  public static ActivityMediaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMediaBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind method returns a plain ViewDataBinding, so the result is cast to this type.
    return (ActivityMediaBinding)bind(component, view, R.layout.activity_media);
  }
}
