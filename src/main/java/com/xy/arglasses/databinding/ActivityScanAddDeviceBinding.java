/*
 * Gives typed access to the scan-to-add-device layout. It holds a camera PreviewView, a CardView
 * scan frame with a scan line, torch controls, a TitleBar, and a bottom bar with gallery and
 * recommended-device buttons. The static inflate and bind factories all pass
 * R.layout.activity_scan_add_device to the ViewDataBinding helpers. Those helpers create the
 * concrete subclass, whose constructor supplies every field. No view-model variable is declared,
 * so callers work with the view references directly.
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.camera.view.PreviewView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.bar.TitleBar;
import com.xy.arglasses.R;

public abstract class ActivityScanAddDeviceBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView btnFromRecommended;

  @NonNull
  public final FrameLayout btnGallery;

  @NonNull
  public final CardView flScanFrame;

  @NonNull
  public final AppCompatImageView ivTorch;

  @NonNull
  public final LinearLayout layoutTorch;

  @NonNull
  public final PreviewView previewView;

  /**
   * Typed only as View, so any widget class placed under this id satisfies the subclass's cast.
   */
  @NonNull
  public final View scanLineView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvTorch;

  /**
   * Each argument is a view already found under its id. The fields are final and are set only
   * here.
   */
  protected ActivityScanAddDeviceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout bottomLayout, TextView btnFromRecommended,
      FrameLayout btnGallery, CardView flScanFrame, AppCompatImageView ivTorch,
      LinearLayout layoutTorch, PreviewView previewView, View scanLineView, TitleBar titleBar,
      TextView tvTorch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLayout = bottomLayout;
    this.btnFromRecommended = btnFromRecommended;
    this.btnGallery = btnGallery;
    this.flScanFrame = flScanFrame;
    this.ivTorch = ivTorch;
    this.layoutTorch = layoutTorch;
    this.previewView = previewView;
    this.scanLineView = scanLineView;
    this.titleBar = titleBar;
    this.tvTorch = tvTorch;
  }

  @NonNull
  public static ActivityScanAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Shortcut that supplies the default component to the deprecated overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityScanAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityScanAddDeviceBinding>inflateInternal(inflater, R.layout.activity_scan_add_device, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityScanAddDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, returning a detached tree.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityScanAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityScanAddDeviceBinding>inflateInternal(inflater, R.layout.activity_scan_add_device, null, false, component);
  }

  @NonNull
  public static ActivityScanAddDeviceBinding bind(@NonNull View view) {
    // For a view tree already inflated from activity_scan_add_device; the result is cast to this
    // type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityScanAddDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityScanAddDeviceBinding)bind(component, view, R.layout.activity_scan_add_device);
  }
}
