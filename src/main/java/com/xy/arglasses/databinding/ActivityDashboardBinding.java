/*
 * Declares the typed view handles and the CommonViewModel slot for activity_dashboard, plus static
 * factories that create the binding. Callers either inflate the layout, with or without a parent,
 * or bind an existing view. Every path ends in the library's inflateInternal or bind with
 * R.layout.activity_dashboard, and the result is cast to this type. The fields are final and
 * filled once by the constructor, which a concrete subclass calls with views it has looked up;
 * setViewModel is left to that subclass.
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.xy.arglasses.R;
import com.xy.arglasses.common.CommonViewModel;

/**
 * Binding for activity_dashboard. Every view the screen reads is a public non-null field, and there is one nullable CommonViewModel variable.
 */
public abstract class ActivityDashboardBinding extends ViewDataBinding {

    @Bindable
    protected CommonViewModel mViewModel;

    @NonNull
    public final android.widget.LinearLayout cardComponents;

    @NonNull
    public final android.widget.LinearLayout cardQuickNote;

    @NonNull
    public final android.widget.LinearLayout cardSchedule;

    @NonNull
    public final android.widget.ImageView ivBack;

    @NonNull
    public final android.widget.ImageView ivComponentPreview;

    @NonNull
    public final android.widget.LinearLayout layoutComponents;

    @NonNull
    public final android.widget.LinearLayout layoutSettings;

    @NonNull
    public final android.widget.LinearLayout rowQuickNoteSetting;

    @NonNull
    public final android.widget.LinearLayout rowScheduleSetting;

    @NonNull
    public final android.widget.LinearLayout tabMinimal;

    @NonNull
    public final android.widget.LinearLayout tabNormal;

    @NonNull
    public final android.widget.TextView tvComponentPreview;

    @NonNull
    public final android.widget.TextView tvComponentsTitle;

    @NonNull
    public final android.widget.TextView tvSettingsTitle;

    /**
     * _localFieldCount tells the base how many observable fields to track; each view argument is
     * stored as given, so the views must arrive in this parameter order.
     */
    protected ActivityDashboardBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout cardComponents, android.widget.LinearLayout cardQuickNote, android.widget.LinearLayout cardSchedule, android.widget.ImageView ivBack, android.widget.ImageView ivComponentPreview, android.widget.LinearLayout layoutComponents, android.widget.LinearLayout layoutSettings, android.widget.LinearLayout rowQuickNoteSetting, android.widget.LinearLayout rowScheduleSetting, android.widget.LinearLayout tabMinimal, android.widget.LinearLayout tabNormal, android.widget.TextView tvComponentPreview, android.widget.TextView tvComponentsTitle, android.widget.TextView tvSettingsTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardComponents = cardComponents;
        this.cardQuickNote = cardQuickNote;
        this.cardSchedule = cardSchedule;
        this.ivBack = ivBack;
        this.ivComponentPreview = ivComponentPreview;
        this.layoutComponents = layoutComponents;
        this.layoutSettings = layoutSettings;
        this.rowQuickNoteSetting = rowQuickNoteSetting;
        this.rowScheduleSetting = rowScheduleSetting;
        this.tabMinimal = tabMinimal;
        this.tabNormal = tabNormal;
        this.tvComponentPreview = tvComponentPreview;
        this.tvComponentsTitle = tvComponentsTitle;
        this.tvSettingsTitle = tvSettingsTitle;
    }
    /**
     * Abstract, so the subclass decides whether a new model triggers a rebind.
     */
    public abstract void setViewModel(@androidx.annotation.Nullable CommonViewModel viewModel);
    @androidx.annotation.Nullable
    public CommonViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component; attachToRoot keeps the usual LayoutInflater
        // meaning and adds the new tree to root when true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityDashboardBinding>inflateInternal(inflater, R.layout.activity_dashboard, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout is inflated detached, and its root layout params are not
        // resolved against any parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityDashboardBinding>inflateInternal(inflater, R.layout.activity_dashboard, null, false, component);
    }
    public static ActivityDashboardBinding bind(@NonNull View view) {
        // Binds a view already inflated from activity_dashboard instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityDashboardBinding bind(@NonNull View view, @Nullable Object component) {
        // The library returns a general ViewDataBinding, so the cast narrows it to this type.
        return (ActivityDashboardBinding)bind(component, view, R.layout.activity_dashboard);
    }
}
