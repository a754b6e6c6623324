/*
 * Abstract binding for activity_video_preview. It exposes eleven views as public final fields:
 * image and text buttons, a RecyclerView, a SeekBar and three TextViews. Its static factories end
 * in ViewDataBinding.inflateInternal or bind with R.layout.activity_video_preview. The overloads
 * without a component forward DataBindingUtil.getDefaultComponent() to the deprecated ones that
 * take it.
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
 * Binding for activity_video_preview. Every view the screen reads is a public non-null field.
 */
public abstract class ActivityVideoPreviewBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView btnBack;

    @NonNull
    public final android.widget.TextView btnDelete;

    @NonNull
    public final android.widget.ImageView btnDownload;

    @NonNull
    public final android.widget.ImageView btnInfo;

    @NonNull
    public final android.widget.ImageView btnPlayPause;

    @NonNull
    public final android.widget.ImageView btnShare;

    /**
     * Despite the m prefix, this is a public final view field like the rest, filled from the
     * layout id mRecyclerView.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView mRecyclerView;

    @NonNull
    public final android.widget.SeekBar seekBarProgress;

    @NonNull
    public final android.widget.TextView tvCurrentTime;

    @NonNull
    public final android.widget.TextView tvDurationTime;

    @NonNull
    public final android.widget.TextView tvTitle;

    /**
     * Each view is stored by position, so a subclass must supply them in this order;
     * _localFieldCount passes straight to ViewDataBinding.
     */
    protected ActivityVideoPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView btnBack, android.widget.TextView btnDelete, android.widget.ImageView btnDownload, android.widget.ImageView btnInfo, android.widget.ImageView btnPlayPause, android.widget.ImageView btnShare, androidx.recyclerview.widget.RecyclerView mRecyclerView, android.widget.SeekBar seekBarProgress, android.widget.TextView tvCurrentTime, android.widget.TextView tvDurationTime, android.widget.TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBack = btnBack;
        this.btnDelete = btnDelete;
        this.btnDownload = btnDownload;
        this.btnInfo = btnInfo;
        this.btnPlayPause = btnPlayPause;
        this.btnShare = btnShare;
        this.mRecyclerView = mRecyclerView;
        this.seekBarProgress = seekBarProgress;
        this.tvCurrentTime = tvCurrentTime;
        this.tvDurationTime = tvDurationTime;
        this.tvTitle = tvTitle;
    }
    @NonNull
    public static ActivityVideoPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityVideoPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Both parent-taking overloads end here with the layout fixed to activity_video_preview.
        return ViewDataBinding.<ActivityVideoPreviewBinding>inflateInternal(inflater, R.layout.activity_video_preview, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityVideoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityVideoPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and false leave the returned root detached.
        return ViewDataBinding.<ActivityVideoPreviewBinding>inflateInternal(inflater, R.layout.activity_video_preview, null, false, component);
    }
    /**
     * Wraps a view already inflated from activity_video_preview rather than inflating anew.
     */
    public static ActivityVideoPreviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityVideoPreviewBinding bind(@NonNull View view, @Nullable Object component) {
        // The library result is a ViewDataBinding, so it is cast to this type.
        return (ActivityVideoPreviewBinding)bind(component, view, R.layout.activity_video_preview);
    }
}
