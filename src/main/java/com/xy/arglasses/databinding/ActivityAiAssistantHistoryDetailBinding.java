/*
 * Exposes the views of the history detail layout as final fields and gives static factories that
 * either inflate that layout or bind an already inflated root. The overloads without a component
 * fill in the library's default component and forward to deprecated ones keyed by this layout's
 * resource id. A subclass supplies the views through the protected constructor.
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
 * Binding for activity_ai_assistant_history_detail. Every view the screen reads is a public non-null field.
 */
public abstract class ActivityAiAssistantHistoryDetailBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView btnShareCancel;

    @NonNull
    public final android.widget.TextView btnShareConfirm;

    @NonNull
    public final android.widget.TextView btnShareSelectAll;

    @NonNull
    public final android.widget.ImageView ivShareSelectAllCheck;

    @NonNull
    public final android.widget.LinearLayout llShareBar;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvMessages;

    @NonNull
    public final com.hjq.bar.TitleBar titleBar;

    /**
     * Each view arrives already looked up and is assigned once; _localFieldCount tells the
     * superclass how many observable fields it must track.
     */
    protected ActivityAiAssistantHistoryDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView btnShareCancel, android.widget.TextView btnShareConfirm, android.widget.TextView btnShareSelectAll, android.widget.ImageView ivShareSelectAllCheck, android.widget.LinearLayout llShareBar, androidx.recyclerview.widget.RecyclerView rvMessages, com.hjq.bar.TitleBar titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnShareCancel = btnShareCancel;
        this.btnShareConfirm = btnShareConfirm;
        this.btnShareSelectAll = btnShareSelectAll;
        this.ivShareSelectAllCheck = ivShareSelectAllCheck;
        this.llShareBar = llShareBar;
        this.rvMessages = rvMessages;
        this.titleBar = titleBar;
    }
    /**
     * When attachToRoot is false, root only lends layout parameters and the returned root stays
     * detached; when it is true, the inflated view is also added to root.
     */
    @NonNull
    public static ActivityAiAssistantHistoryDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityAiAssistantHistoryDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityAiAssistantHistoryDetailBinding>inflateInternal(inflater, R.layout.activity_ai_assistant_history_detail, root, attachToRoot, component);
    }
    /**
     * With no parent, the inflated root gets no parent layout parameters and is left detached, so
     * the caller must attach the returned root itself.
     */
    @NonNull
    public static ActivityAiAssistantHistoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityAiAssistantHistoryDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityAiAssistantHistoryDetailBinding>inflateInternal(inflater, R.layout.activity_ai_assistant_history_detail, null, false, component);
    }
    /**
     * Binds a view that was already inflated instead of inflating again. The view must be the root
     * of an activity_ar99_history_detail layout, since the library's lookup is keyed by that
     * layout id.
     */
    public static ActivityAiAssistantHistoryDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityAiAssistantHistoryDetailBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityAiAssistantHistoryDetailBinding)bind(component, view, R.layout.activity_ai_assistant_history_detail);
    }
}
