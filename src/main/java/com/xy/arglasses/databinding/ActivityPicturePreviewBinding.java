/*
 * Gives typed access to the nine views of the activity_picture_preview layout, among them a
 * ViewPager, two container layouts and five TextViews. The layout declares no variables, so there
 * is no model accessor. Static inflate and bind methods reach ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with this layout id. They fill in DataBindingUtil's default component when
 * none is given. The subclass passes the located views to the protected constructor.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.xy.arglasses.R;

public abstract class ActivityPicturePreviewBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayoutCompat bottomBar;

  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final TextView btnDelete;

  @NonNull
  public final TextView btnDownload;

  @NonNull
  public final TextView btnInfo;

  @NonNull
  public final TextView btnShare;

  /**
   * The mPager name matches the view id used in the layout.
   */
  @NonNull
  public final ViewPager mPager;

  @NonNull
  public final RelativeLayout titleView;

  @NonNull
  public final TextView tvTitle;

  /**
   * Nine views arrive in field-name order. Five parameters are TextViews, so swapping any two of
   * them would still compile and silently wire the wrong view.
   */
  protected ActivityPicturePreviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayoutCompat bottomBar, AppCompatImageView btnBack,
      TextView btnDelete, TextView btnDownload, TextView btnInfo, TextView btnShare,
      ViewPager mPager, RelativeLayout titleView, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomBar = bottomBar;
    this.btnBack = btnBack;
    this.btnDelete = btnDelete;
    this.btnDownload = btnDownload;
    this.btnInfo = btnInfo;
    this.btnShare = btnShare;
    this.mPager = mPager;
    this.titleView = titleView;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivityPicturePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes on the default component, which is null unless one was installed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPicturePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPicturePreviewBinding>inflateInternal(inflater, R.layout.activity_picture_preview, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPicturePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPicturePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false return the root unattached.
    return ViewDataBinding.<ActivityPicturePreviewBinding>inflateInternal(inflater, R.layout.activity_picture_preview, null, false, component);
  }

  @NonNull
  public static ActivityPicturePreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPicturePreviewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view is the root of activity_picture_preview.
    return (ActivityPicturePreviewBinding)bind(component, view, R.layout.activity_picture_preview);
  }
}
