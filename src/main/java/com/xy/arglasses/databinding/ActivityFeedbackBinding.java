/*
 * Gives typed access to the six views of activity_feedback: a send button as a TextView, an input
 * field, a message list, a swipe-refresh container, a title bar and an empty-state text. The
 * static inflate and bind methods pass this layout's id to ViewDataBinding, which produces the
 * concrete subclass. That subclass fills every final field once through the protected constructor.
 * The swipe container and the list are separate fields, so a caller can reach either without
 * searching the tree.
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
 * Binding for activity_feedback. Every view the screen reads is a public non-null field.
 */
public abstract class ActivityFeedbackBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView btnSend;

    @NonNull
    public final android.widget.EditText etInput;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerMessages;

    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final com.hjq.bar.TitleBar titleBar;

    @NonNull
    public final android.widget.TextView tvEmpty;

    /**
     * Parameters follow alphabetical field order. btnSend and tvEmpty are both TextView, so
     * swapping them compiles but binds the wrong view. The subclass's casts keep each slot on its
     * named view.
     */
    protected ActivityFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView btnSend, android.widget.EditText etInput, androidx.recyclerview.widget.RecyclerView recyclerMessages, androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh, com.hjq.bar.TitleBar titleBar, android.widget.TextView tvEmpty) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSend = btnSend;
        this.etInput = etInput;
        this.recyclerMessages = recyclerMessages;
        this.swipeRefresh = swipeRefresh;
        this.titleBar = titleBar;
        this.tvEmpty = tvEmpty;
    }
    /**
     * Forwards with the default component. root gives layout parameters, and the tree joins root
     * only when attachToRoot is true.
     */
    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityFeedbackBinding>inflateInternal(inflater, R.layout.activity_feedback, root, attachToRoot, component);
    }
    /**
     * Inflates detached with a null parent. Nothing is shown until the caller attaches the root
     * view.
     */
    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityFeedbackBinding>inflateInternal(inflater, R.layout.activity_feedback, null, false, component);
    }
    /**
     * Wraps an already inflated tree. The argument must be the root of this layout for the result
     * to be an ActivityFeedbackBinding.
     */
    public static ActivityFeedbackBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Deprecated path with an explicit component, reached from the one-argument bind.
     */
    @Deprecated
    public static ActivityFeedbackBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityFeedbackBinding)bind(component, view, R.layout.activity_feedback);
    }
}
