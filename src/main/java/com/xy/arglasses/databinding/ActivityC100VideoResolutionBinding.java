/*
 * Declares the typed view fields for R.layout.activity_c100_video_resolution and the static calls
 * that produce a binding for it. The inflate overloads create the views from the layout, and bind
 * attaches to a view already inflated from it. Overloads without a component argument add
 * DataBindingUtil.getDefaultComponent() and forward, so only the deprecated overloads name the
 * layout id. Views reach the fields through the protected constructor, which the concrete subclass
 * calls with the views it found.
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.bar.TitleBar;
import com.xy.arglasses.R;

public abstract class ActivityC100VideoResolutionBinding extends ViewDataBinding {
  /**
   * Holds a group view, three item views, three radio entries and the title bar, each set once in
   * the constructor.
   */
  @NonNull
  public final LinearLayoutCompat groupVideoResolution;

  @NonNull
  public final LinearLayoutCompat itemVideoRes1080;

  @NonNull
  public final LinearLayoutCompat itemVideoRes480;

  @NonNull
  public final LinearLayoutCompat itemVideoRes720;

  @NonNull
  public final RadioButton rbVideoRes1080Entry;

  @NonNull
  public final RadioButton rbVideoRes480Entry;

  @NonNull
  public final RadioButton rbVideoRes720Entry;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Parameters are in alphabetical field-name order, and callers must match it, because neighbours
   * of the same type can be swapped without a compile error.
   */
  protected ActivityC100VideoResolutionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayoutCompat groupVideoResolution,
      LinearLayoutCompat itemVideoRes1080, LinearLayoutCompat itemVideoRes480,
      LinearLayoutCompat itemVideoRes720, RadioButton rbVideoRes1080Entry,
      RadioButton rbVideoRes480Entry, RadioButton rbVideoRes720Entry, TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupVideoResolution = groupVideoResolution;
    this.itemVideoRes1080 = itemVideoRes1080;
    this.itemVideoRes480 = itemVideoRes480;
    this.itemVideoRes720 = itemVideoRes720;
    this.rbVideoRes1080Entry = rbVideoRes1080Entry;
    this.rbVideoRes480Entry = rbVideoRes480Entry;
    this.rbVideoRes720Entry = rbVideoRes720Entry;
    this.titleBar = titleBar;
  }

  @NonNull
  public static ActivityC100VideoResolutionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityC100VideoResolutionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates the layout, attaching it to parent only when attachToParent is
    // true, and returns the binding for its root.
    return ViewDataBinding.<ActivityC100VideoResolutionBinding>inflateInternal(inflater, R.layout.activity_c100_video_resolution, parent, attachToParent, component);
  }

  @NonNull
  public static ActivityC100VideoResolutionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityC100VideoResolutionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach: the caller must add the returned root to a hierarchy.
    return ViewDataBinding.<ActivityC100VideoResolutionBinding>inflateInternal(inflater, R.layout.activity_c100_video_resolution, null, false, component);
  }

  public static ActivityC100VideoResolutionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityC100VideoResolutionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Passes the layout id so ViewDataBinding selects this layout's binding class for the view
    // before the cast.
    return (ActivityC100VideoResolutionBinding)bind(component, view, R.layout.activity_c100_video_resolution);
  }
}
