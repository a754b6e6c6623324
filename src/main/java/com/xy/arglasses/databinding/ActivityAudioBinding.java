/*
 * Gives an activity typed handles to seventeen views of activity_audio: a blur target and blur
 * view, six image buttons, three text buttons, a RecyclerView, three LinearLayout sections and two
 * TextViews. The inflate overloads build the tree from that layout, and the bind overloads wrap an
 * existing one. ViewDataBinding creates the concrete subclass, which finds the views and passes
 * them to the protected constructor. The class holds no state beyond these references.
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
 * Binding for activity_audio. Every view the screen reads is a public non-null field.
 */
public abstract class ActivityAudioBinding extends ViewDataBinding {

    /**
     * blurTarget and blurView come from the blurview library. The layout must use exactly these
     * classes, or the subclass's casts fail at construction.
     */
    @NonNull
    public final eightbitlab.com.blurview.BlurTarget blurTarget;

    @NonNull
    public final eightbitlab.com.blurview.BlurView blurView;

    /**
     * The btn fields are ImageView or TextView, not Button, so any click behaviour comes from
     * listeners the caller sets on them.
     */
    @NonNull
    public final android.widget.ImageView btnBack;

    @NonNull
    public final android.widget.TextView btnCancel;

    @NonNull
    public final android.widget.ImageView btnClose;

    @NonNull
    public final android.widget.TextView btnDelete;

    @NonNull
    public final android.widget.ImageView btnRecording;

    @NonNull
    public final android.widget.ImageView btnSearch;

    @NonNull
    public final android.widget.TextView btnSelectAll;

    @NonNull
    public final android.widget.ImageView btnSynFile;

    @NonNull
    public final android.widget.ImageView btnVideoSetting;

    /**
     * No adapter or layout manager is set here; the caller must supply both before the list can
     * show items.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView mRecyclerView;

    @NonNull
    public final android.widget.LinearLayout selectAllView;

    @NonNull
    public final android.widget.LinearLayout takePhotoView;

    @NonNull
    public final android.widget.LinearLayout toBeSynchronizedLayout;

    @NonNull
    public final android.widget.TextView tvTitle;

    @NonNull
    public final android.widget.TextView tvTobeSynchronizedNum;

    /**
     * Parameters follow alphabetical field order, which here equals the subclass's slot order 1 to
     * 17. A new field whose name sorts elsewhere breaks that match unless the slot casts are
     * reordered too.
     */
    protected ActivityAudioBinding(Object _bindingComponent, View _root, int _localFieldCount, eightbitlab.com.blurview.BlurTarget blurTarget, eightbitlab.com.blurview.BlurView blurView, android.widget.ImageView btnBack, android.widget.TextView btnCancel, android.widget.ImageView btnClose, android.widget.TextView btnDelete, android.widget.ImageView btnRecording, android.widget.ImageView btnSearch, android.widget.TextView btnSelectAll, android.widget.ImageView btnSynFile, android.widget.ImageView btnVideoSetting, androidx.recyclerview.widget.RecyclerView mRecyclerView, android.widget.LinearLayout selectAllView, android.widget.LinearLayout takePhotoView, android.widget.LinearLayout toBeSynchronizedLayout, android.widget.TextView tvTitle, android.widget.TextView tvTobeSynchronizedNum) {
        super(_bindingComponent, _root, _localFieldCount);
        this.blurTarget = blurTarget;
        this.blurView = blurView;
        this.btnBack = btnBack;
        this.btnCancel = btnCancel;
        this.btnClose = btnClose;
        this.btnDelete = btnDelete;
        this.btnRecording = btnRecording;
        this.btnSearch = btnSearch;
        this.btnSelectAll = btnSelectAll;
        this.btnSynFile = btnSynFile;
        this.btnVideoSetting = btnVideoSetting;
        this.mRecyclerView = mRecyclerView;
        this.selectAllView = selectAllView;
        this.takePhotoView = takePhotoView;
        this.toBeSynchronizedLayout = toBeSynchronizedLayout;
        this.tvTitle = tvTitle;
        this.tvTobeSynchronizedNum = tvTobeSynchronizedNum;
    }
    @NonNull
    public static ActivityAudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component. The tree is attached to root only when attachToRoot
        // is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityAudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityAudioBinding>inflateInternal(inflater, R.layout.activity_audio, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityAudioBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the caller must attach getRoot() itself, for example as
        // the activity's content view.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityAudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityAudioBinding>inflateInternal(inflater, R.layout.activity_audio, null, false, component);
    }
    public static ActivityAudioBinding bind(@NonNull View view) {
        // The view must be inflated from activity_audio, because the result is cast to this type.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityAudioBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityAudioBinding)bind(component, view, R.layout.activity_audio);
    }
}
