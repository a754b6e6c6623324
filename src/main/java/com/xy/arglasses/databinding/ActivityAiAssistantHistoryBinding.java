/*
 * Gives typed access to the activity_ai_assistant_history layout, whose only views with ids are a
 * RecyclerView and a TitleBar. Static inflate and bind build an instance from
 * R.layout.activity_ai_assistant_history. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent() on to the ones that take one, which call
 * ViewDataBinding.inflateInternal or bind. The class holds no variable.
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
 * Binding for activity_ai_assistant_history. Every view the screen reads is a public non-null field.
 */
public abstract class ActivityAiAssistantHistoryBinding extends ViewDataBinding {

    /**
     * Typed as RecyclerView, so an adapter can be set on it directly; this class sets none.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvHistory;

    @NonNull
    public final com.hjq.bar.TitleBar titleBar;

    /**
     * Keeps the two views the concrete binding found in final fields, so they are fixed for the
     * binding's whole life.
     */
    protected ActivityAiAssistantHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView rvHistory, com.hjq.bar.TitleBar titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvHistory = rvHistory;
        this.titleBar = titleBar;
    }
    /**
     * With attachToRoot false, root only supplies layout parameters and the new view is not added
     * to it.
     */
    @NonNull
    public static ActivityAiAssistantHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Passes the explicit, possibly null component with this layout's id to inflateInternal.
     */
    @NonNull
    @Deprecated
    public static ActivityAiAssistantHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityAiAssistantHistoryBinding>inflateInternal(inflater, R.layout.activity_ai_assistant_history, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent, so the root has no parent layout parameters until it is added
     * somewhere.
     */
    @NonNull
    public static ActivityAiAssistantHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityAiAssistantHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityAiAssistantHistoryBinding>inflateInternal(inflater, R.layout.activity_ai_assistant_history, null, false, component);
    }
    /**
     * Expects view to be the root of a tree inflated from activity_ai_assistant_history.
     */
    public static ActivityAiAssistantHistoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Casts the binding that ViewDataBinding.bind builds for this layout id to this class.
     */
    @Deprecated
    public static ActivityAiAssistantHistoryBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityAiAssistantHistoryBinding)bind(component, view, R.layout.activity_ai_assistant_history);
    }
}
