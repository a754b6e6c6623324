/*
 * Exposes the password-reset layout's views as typed fields and supplies the static factories for
 * R.layout.activity_reset_password. The inflate and bind overloads funnel into
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout id. The forms without a
 * component use DataBindingUtil.getDefaultComponent(). No binding variables are declared, so a
 * binding can be used as soon as a subclass has passed its six views to the constructor.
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
 * Binding for activity_reset_password. Every view the screen reads is a public non-null field.
 */
public abstract class ActivityResetPasswordBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView btnGetCode;

    @NonNull
    public final android.widget.TextView btnNext;

    @NonNull
    public final android.widget.EditText etAccount;

    @NonNull
    public final android.widget.EditText etCode;

    @NonNull
    public final android.widget.ImageView ivAccountClear;

    @NonNull
    public final android.widget.ImageView ivBack;

    /**
     * Two TextViews, two EditTexts and two ImageViews share types, so only the argument order
     * decides which field receives which view.
     */
    protected ActivityResetPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView btnGetCode, android.widget.TextView btnNext, android.widget.EditText etAccount, android.widget.EditText etCode, android.widget.ImageView ivAccountClear, android.widget.ImageView ivBack) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnGetCode = btnGetCode;
        this.btnNext = btnNext;
        this.etAccount = etAccount;
        this.etCode = etCode;
        this.ivAccountClear = ivAccountClear;
        this.ivBack = ivBack;
    }
    @NonNull
    public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityResetPasswordBinding>inflateInternal(inflater, R.layout.activity_reset_password, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityResetPasswordBinding>inflateInternal(inflater, R.layout.activity_reset_password, null, false, component);
    }
    /**
     * Wraps a view already inflated from this layout, using the default component.
     */
    public static ActivityResetPasswordBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityResetPasswordBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast narrows the base bind's result for activity_reset_password to this type.
        return (ActivityResetPasswordBinding)bind(component, view, R.layout.activity_reset_password);
    }
}
