/*
 * Gives typed access to the views of the activity_account_binding_management layout and holds one
 * optional CommonViewModel. Static inflate and bind build an instance from
 * R.layout.activity_account_binding_management. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the overloads that take one, and those call
 * ViewDataBinding.inflateInternal or bind with this layout id. The constructor stores the three
 * views once. The model is stored through the subclass's setViewModel and read back through
 * getViewModel.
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
 * Binding for activity_account_binding_management. Every view the screen reads is a public non-null field, and there is one nullable CommonViewModel variable.
 */
public abstract class ActivityAccountBindingManagementBinding extends ViewDataBinding {

    /**
     * Written only through the subclass's setViewModel and returned as is by getViewModel, so it
     * reads as null until a model is set.
     */
    @Bindable
    protected CommonViewModel mViewModel;

    @NonNull
    public final android.widget.TextView btnWechatBinding;

    @NonNull
    public final com.hjq.bar.TitleBar titleBar;

    @NonNull
    public final android.widget.TextView tvWechatStatus;

    /**
     * Receives views the concrete binding has already found in the inflated tree and keeps them in
     * final fields, so each field points at the same view for the binding's whole life.
     */
    protected ActivityAccountBindingManagementBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView btnWechatBinding, com.hjq.bar.TitleBar titleBar, android.widget.TextView tvWechatStatus) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnWechatBinding = btnWechatBinding;
        this.titleBar = titleBar;
        this.tvWechatStatus = tvWechatStatus;
    }
    /**
     * The concrete binding supplies the body; for this layout it only stores the model in
     * mViewModel.
     */
    public abstract void setViewModel(@androidx.annotation.Nullable CommonViewModel viewModel);
    @androidx.annotation.Nullable
    public CommonViewModel getViewModel() {
        return mViewModel;
    }
    /**
     * Inflates under the given parent; with attachToRoot false the parent only supplies layout
     * parameters and the view is not added to it, as with LayoutInflater.
     */
    @NonNull
    public static ActivityAccountBindingManagementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Takes an explicit component, which may be null, and hands it with this layout's id to
     * inflateInternal.
     */
    @NonNull
    @Deprecated
    public static ActivityAccountBindingManagementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityAccountBindingManagementBinding>inflateInternal(inflater, R.layout.activity_account_binding_management, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent, so the returned root has no parent layout parameters until it is
     * added somewhere.
     */
    @NonNull
    public static ActivityAccountBindingManagementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityAccountBindingManagementBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityAccountBindingManagementBinding>inflateInternal(inflater, R.layout.activity_account_binding_management, null, false, component);
    }
    /**
     * Expects view to be the root of a tree inflated from activity_account_binding_management; the
     * layout id passed on selects the binding that is built, and the result is cast to this class.
     */
    public static ActivityAccountBindingManagementBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityAccountBindingManagementBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityAccountBindingManagementBinding)bind(component, view, R.layout.activity_account_binding_management);
    }
}
