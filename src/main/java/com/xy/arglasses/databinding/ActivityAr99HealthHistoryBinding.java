/*
 * Exposes the eleven views of the activity_ar99_health_history layout as final fields: the header
 * and edit bars, the refresh container, the list and the empty text. Static factories inflate the
 * layout or bind an existing root. The overloads without a component pass in the library's default
 * one and forward to the deprecated overloads, which use this layout's resource id.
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
 * Binding for activity_ar99_health_history. Every view the screen reads is a public non-null field.
 */
public abstract class ActivityAr99HealthHistoryBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView btnBack;

    @NonNull
    public final android.widget.TextView btnChoose;

    @NonNull
    public final android.widget.TextView btnDelete;

    @NonNull
    public final android.widget.TextView btnSelectAll;

    @NonNull
    public final android.widget.LinearLayout headerBar;

    @NonNull
    public final android.widget.ImageView ivSelectAllCheck;

    @NonNull
    public final android.widget.LinearLayout llEditBar;

    @NonNull
    public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvHistory;

    @NonNull
    public final android.widget.TextView tvEmpty;

    @NonNull
    public final android.widget.TextView tvTitle;

    /**
     * Only a subclass can call this. Every parameter is stored as given, in the same order as the
     * fields, and _localFieldCount is passed to the superclass as the number of observable fields
     * to track.
     */
    protected ActivityAr99HealthHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView btnBack, android.widget.TextView btnChoose, android.widget.TextView btnDelete, android.widget.TextView btnSelectAll, android.widget.LinearLayout headerBar, android.widget.ImageView ivSelectAllCheck, android.widget.LinearLayout llEditBar, com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout, androidx.recyclerview.widget.RecyclerView rvHistory, android.widget.TextView tvEmpty, android.widget.TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBack = btnBack;
        this.btnChoose = btnChoose;
        this.btnDelete = btnDelete;
        this.btnSelectAll = btnSelectAll;
        this.headerBar = headerBar;
        this.ivSelectAllCheck = ivSelectAllCheck;
        this.llEditBar = llEditBar;
        this.refreshLayout = refreshLayout;
        this.rvHistory = rvHistory;
        this.tvEmpty = tvEmpty;
        this.tvTitle = tvTitle;
    }
    /**
     * The default component is fetched on each call. With attachToRoot false, the root, if any,
     * only lends layout parameters.
     */
    @NonNull
    public static ActivityAr99HealthHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * inflateInternal inflates this layout through the library and returns its binding typed as
     * this class.
     */
    @NonNull
    @Deprecated
    public static ActivityAr99HealthHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityAr99HealthHistoryBinding>inflateInternal(inflater, R.layout.activity_ar99_health_history, root, attachToRoot, component);
    }
    /**
     * Passes a null parent and false, so the returned root is detached and carries no parent
     * layout parameters.
     */
    @NonNull
    public static ActivityAr99HealthHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityAr99HealthHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityAr99HealthHistoryBinding>inflateInternal(inflater, R.layout.activity_ar99_health_history, null, false, component);
    }
    /**
     * Binds an already inflated view. It has to be the root of an activity_ar99_health_history
     * layout, because the lookup is keyed by that layout id.
     */
    public static ActivityAr99HealthHistoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityAr99HealthHistoryBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityAr99HealthHistoryBinding)bind(component, view, R.layout.activity_ar99_health_history);
    }
}
