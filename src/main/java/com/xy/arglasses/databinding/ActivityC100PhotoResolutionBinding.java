/*
 * Declares the typed view fields for R.layout.activity_c100_photo_resolution and the static ways
 * to obtain a binding for it: inflate the layout, or bind a view already inflated from it. The
 * overloads without a component supply DataBindingUtil.getDefaultComponent() and forward to the
 * deprecated ones, which call into ViewDataBinding with the layout id. ViewDataBinding creates the
 * concrete subclass, which hands every view to the protected constructor. The fields are one
 * LinearLayoutCompat group, five LinearLayoutCompat items, five RadioButton entries, a title bar
 * and one TextView.
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.bar.TitleBar;
import com.xy.arglasses.R;

public abstract class ActivityC100PhotoResolutionBinding extends ViewDataBinding {
  /**
   * Each field is final and non-null, and is set once from the constructor argument of the same
   * name.
   */
  @NonNull
  public final LinearLayoutCompat groupPhotoResolution;

  @NonNull
  public final LinearLayoutCompat itemPhotoRes1080;

  @NonNull
  public final LinearLayoutCompat itemPhotoRes2K;

  @NonNull
  public final LinearLayoutCompat itemPhotoRes4K;

  @NonNull
  public final LinearLayoutCompat itemPhotoRes5K;

  @NonNull
  public final LinearLayoutCompat itemPhotoRes720;

  @NonNull
  public final RadioButton rbPhotoRes1080Entry;

  @NonNull
  public final RadioButton rbPhotoRes2KEntry;

  @NonNull
  public final RadioButton rbPhotoRes4KEntry;

  @NonNull
  public final RadioButton rbPhotoRes5KEntry;

  @NonNull
  public final RadioButton rbPhotoRes720Entry;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvPhotoRes5K;

  /**
   * Parameters follow the field names in alphabetical order, and the subclass must supply views in
   * that order. The five item parameters share a type, as do the five entry parameters, so a
   * swapped argument compiles but points a field at the wrong view.
   */
  protected ActivityC100PhotoResolutionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayoutCompat groupPhotoResolution,
      LinearLayoutCompat itemPhotoRes1080, LinearLayoutCompat itemPhotoRes2K,
      LinearLayoutCompat itemPhotoRes4K, LinearLayoutCompat itemPhotoRes5K,
      LinearLayoutCompat itemPhotoRes720, RadioButton rbPhotoRes1080Entry,
      RadioButton rbPhotoRes2KEntry, RadioButton rbPhotoRes4KEntry, RadioButton rbPhotoRes5KEntry,
      RadioButton rbPhotoRes720Entry, TitleBar titleBar, TextView tvPhotoRes5K) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupPhotoResolution = groupPhotoResolution;
    this.itemPhotoRes1080 = itemPhotoRes1080;
    this.itemPhotoRes2K = itemPhotoRes2K;
    this.itemPhotoRes4K = itemPhotoRes4K;
    this.itemPhotoRes5K = itemPhotoRes5K;
    this.itemPhotoRes720 = itemPhotoRes720;
    this.rbPhotoRes1080Entry = rbPhotoRes1080Entry;
    this.rbPhotoRes2KEntry = rbPhotoRes2KEntry;
    this.rbPhotoRes4KEntry = rbPhotoRes4KEntry;
    this.rbPhotoRes5KEntry = rbPhotoRes5KEntry;
    this.rbPhotoRes720Entry = rbPhotoRes720Entry;
    this.titleBar = titleBar;
    this.tvPhotoRes5K = tvPhotoRes5K;
  }

  @NonNull
  public static ActivityC100PhotoResolutionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Forwards with the default component; parent and attachToParent behave as in
    // LayoutInflater.inflate.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityC100PhotoResolutionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ActivityC100PhotoResolutionBinding>inflateInternal(inflater, R.layout.activity_c100_photo_resolution, parent, attachToParent, component);
  }

  @NonNull
  public static ActivityC100PhotoResolutionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and without attaching, so the caller must add getRoot() to a
    // hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityC100PhotoResolutionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityC100PhotoResolutionBinding>inflateInternal(inflater, R.layout.activity_c100_photo_resolution, null, false, component);
  }

  public static ActivityC100PhotoResolutionBinding bind(@NonNull View view) {
    // Gets the binding for an existing view inflated from this layout, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityC100PhotoResolutionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view was inflated from R.layout.activity_c100_photo_resolution,
    // whose id is passed so the matching binding class is chosen.
    return (ActivityC100PhotoResolutionBinding)bind(component, view, R.layout.activity_c100_photo_resolution);
  }
}
