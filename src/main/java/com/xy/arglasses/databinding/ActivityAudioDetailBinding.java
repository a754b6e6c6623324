/*
 * Gives an activity typed handles to activity_audio_detail: the btnBack15, btnForward15 and
 * btnPlayPause images, a check image, a title bar, four TextViews and the binding of an included
 * seek bar layout. The inflate overloads build the tree from that layout, and the bind overloads
 * wrap an existing one. ViewDataBinding creates the concrete subclass, which passes every found
 * view to the protected constructor.
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.xy.arglasses.R;

/**
 * Binding for activity_audio_detail. Every view the screen reads is a public non-null field.
 */
public abstract class ActivityAudioDetailBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView btnBack15;

    @NonNull
    public final android.widget.ImageView btnForward15;

    @NonNull
    public final android.widget.ImageView btnPlayPause;

    @NonNull
    public final android.widget.ImageView ivChecked;

    /**
     * seekbarInclude is itself a binding, ViewRoundCappedSeekbarBinding, for an included layout.
     * The seek bar's views are reached through its fields, not directly on this class.
     */
    @NonNull
    public final com.xy.arglasses.databinding.ViewRoundCappedSeekbarBinding seekbarInclude;

    @NonNull
    public final com.hjq.bar.TitleBar titleBar;

    @NonNull
    public final android.widget.TextView tvCurrent;

    @NonNull
    public final android.widget.TextView tvDuration;

    @NonNull
    public final android.widget.TextView tvName;

    @NonNull
    public final android.widget.TextView tvTime;

    /**
     * Parameters follow alphabetical field order. The concrete subclass must pass each view,
     * including the included binding, in exactly this order.
     */
    protected ActivityAudioDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView btnBack15, android.widget.ImageView btnForward15, android.widget.ImageView btnPlayPause, android.widget.ImageView ivChecked, com.xy.arglasses.databinding.ViewRoundCappedSeekbarBinding seekbarInclude, com.hjq.bar.TitleBar titleBar, android.widget.TextView tvCurrent, android.widget.TextView tvDuration, android.widget.TextView tvName, android.widget.TextView tvTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBack15 = btnBack15;
        this.btnForward15 = btnForward15;
        this.btnPlayPause = btnPlayPause;
        this.ivChecked = ivChecked;
        this.seekbarInclude = seekbarInclude;
        this.titleBar = titleBar;
        this.tvCurrent = tvCurrent;
        this.tvDuration = tvDuration;
        this.tvName = tvName;
        this.tvTime = tvTime;
    }
    @NonNull
    public static ActivityAudioDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component. The tree is attached to root only when attachToRoot
        // is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityAudioDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityAudioDetailBinding>inflateInternal(inflater, R.layout.activity_audio_detail, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityAudioDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the caller must attach getRoot() itself, for example as
        // the activity's content view.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityAudioDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityAudioDetailBinding>inflateInternal(inflater, R.layout.activity_audio_detail, null, false, component);
    }
    public static ActivityAudioDetailBinding bind(@NonNull View view) {
        // The view must be inflated from activity_audio_detail, because the result is cast to this
        // type.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityAudioDetailBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityAudioDetailBinding)bind(component, view, R.layout.activity_audio_detail);
    }
}
