/*
 * Holds the views of the change password screen: the phone label, code and password fields,
 * visibility toggles, back arrow and action buttons. It also holds a nullable CommonViewModel
 * property. Static inflate methods build R.layout.activity_change_password with its binding, and
 * bind wraps a view already inflated from it. The overloads without a component use
 * DataBindingUtil's default. Callers inflate first and then set the view model through the
 * subclass's setViewModel, and bound values reach the views on the next rebind or
 * executePendingBindings.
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
 * Binding for activity_change_password. Every view the screen reads is a public non-null field, and there is one nullable CommonViewModel variable.
 */
public abstract class ActivityChangePasswordBinding extends ViewDataBinding {

    @Bindable
    protected CommonViewModel mViewModel;

    @NonNull
    public final android.widget.TextView btnComplete;

    @NonNull
    public final android.widget.TextView btnGetCode;

    @NonNull
    public final android.widget.EditText etCode;

    @NonNull
    public final android.widget.EditText etConfirmPassword;

    @NonNull
    public final android.widget.EditText etPassword;

    @NonNull
    public final android.widget.ImageView ivBack;

    @NonNull
    public final android.widget.ImageView ivConfirmPasswordToggle;

    @NonNull
    public final android.widget.ImageView ivPasswordToggle;

    @NonNull
    public final android.widget.TextView tvPhone;

    /**
     * The nine views come from the subclass's lookup in the base constructor's parameter order,
     * and _localFieldCount sizes the base class's table of observed fields.
     */
    protected ActivityChangePasswordBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView btnComplete, android.widget.TextView btnGetCode, android.widget.EditText etCode, android.widget.EditText etConfirmPassword, android.widget.EditText etPassword, android.widget.ImageView ivBack, android.widget.ImageView ivConfirmPasswordToggle, android.widget.ImageView ivPasswordToggle, android.widget.TextView tvPhone) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnComplete = btnComplete;
        this.btnGetCode = btnGetCode;
        this.etCode = etCode;
        this.etConfirmPassword = etConfirmPassword;
        this.etPassword = etPassword;
        this.ivBack = ivBack;
        this.ivConfirmPasswordToggle = ivConfirmPasswordToggle;
        this.ivPasswordToggle = ivPasswordToggle;
        this.tvPhone = tvPhone;
    }
    /**
     * Null is allowed, and the subclass decides how storing the model is followed by a rebind.
     */
    public abstract void setViewModel(@androidx.annotation.Nullable CommonViewModel viewModel);
    /**
     * Returns the last stored model, or null if setViewModel was never called.
     */
    @androidx.annotation.Nullable
    public CommonViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component comes from DataBindingUtil and may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the view is added to root; with false, root only supplies layout
        // parameters.
        return ViewDataBinding.<ActivityChangePasswordBinding>inflateInternal(inflater, R.layout.activity_change_password, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the layout root's layout parameters are not applied until the view is
        // added to a container.
        return ViewDataBinding.<ActivityChangePasswordBinding>inflateInternal(inflater, R.layout.activity_change_password, null, false, component);
    }
    public static ActivityChangePasswordBinding bind(@NonNull View view) {
        // Use this for a view already inflated from activity_change_password that has no binding.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityChangePasswordBinding bind(@NonNull View view, @Nullable Object component) {
        // The subclass is chosen from the layout id passed here, which is why the cast holds.
        return (ActivityChangePasswordBinding)bind(component, view, R.layout.activity_change_password);
    }
}
