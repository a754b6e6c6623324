/*
 * Gives typed access to the six views of the activity_account_security layout and holds one
 * optional CommonViewModel. Callers get an instance from the static inflate or bind methods, which
 * use R.layout.activity_account_security. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the overloads that take one. Those overloads call
 * ViewDataBinding.inflateInternal or bind. The constructor stores each view once in a final field.
 * The model is written through the subclass's setViewModel and read through getViewModel.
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
 * Binding for activity_account_security. Every view the screen reads is a public non-null field, and there is one nullable CommonViewModel variable.
 */
public abstract class ActivityAccountSecurityBinding extends ViewDataBinding {

    /**
     * Written only through the subclass's setViewModel and returned unchanged by getViewModel;
     * null until a model is set.
     */
    @Bindable
    protected CommonViewModel mViewModel;

    @NonNull
    public final android.widget.TextView btnAccountBindingManagement;

    @NonNull
    public final android.widget.TextView btnChangePassword;

    @NonNull
    public final android.widget.TextView btnDeleteAccount;

    /**
     * Held as a plain View, so only View methods are available on it without a cast; the same
     * holds for lineChangePassword.
     */
    @NonNull
    public final android.view.View lineAccountBindingManagement;

    @NonNull
    public final android.view.View lineChangePassword;

    @NonNull
    public final com.hjq.bar.TitleBar titleBar;

    /**
     * Stores six views found by the concrete binding in final fields. The arguments run in
     * alphabetical field order, so titleBar comes last even though its slot is 1.
     */
    protected ActivityAccountSecurityBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView btnAccountBindingManagement, android.widget.TextView btnChangePassword, android.widget.TextView btnDeleteAccount, android.view.View lineAccountBindingManagement, android.view.View lineChangePassword, com.hjq.bar.TitleBar titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnAccountBindingManagement = btnAccountBindingManagement;
        this.btnChangePassword = btnChangePassword;
        this.btnDeleteAccount = btnDeleteAccount;
        this.lineAccountBindingManagement = lineAccountBindingManagement;
        this.lineChangePassword = lineChangePassword;
        this.titleBar = titleBar;
    }
    /**
     * The concrete binding provides this; for this layout it only stores the model.
     */
    public abstract void setViewModel(@androidx.annotation.Nullable CommonViewModel viewModel);
    @androidx.annotation.Nullable
    public CommonViewModel getViewModel() {
        return mViewModel;
    }
    /**
     * With attachToRoot false, root only supplies layout parameters and the new view is not added
     * to it.
     */
    @NonNull
    public static ActivityAccountSecurityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Takes an explicit, possibly null component and passes it with this layout's id to
     * inflateInternal.
     */
    @NonNull
    @Deprecated
    public static ActivityAccountSecurityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityAccountSecurityBinding>inflateInternal(inflater, R.layout.activity_account_security, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent and the default component, so the root view carries no layout
     * parameters from a parent.
     */
    @NonNull
    public static ActivityAccountSecurityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityAccountSecurityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityAccountSecurityBinding>inflateInternal(inflater, R.layout.activity_account_security, null, false, component);
    }
    /**
     * Expects view to be the root of a tree inflated from activity_account_security, since that
     * layout id is what the lookup uses.
     */
    public static ActivityAccountSecurityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Casts the binding that ViewDataBinding.bind builds for this layout id to this class.
     */
    @Deprecated
    public static ActivityAccountSecurityBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityAccountSecurityBinding)bind(component, view, R.layout.activity_account_security);
    }
}
