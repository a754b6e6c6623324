/*
 * Exposes the set-password layout's views as typed fields and supplies the static factories for
 * R.layout.activity_set_password. Every inflate overload ends in ViewDataBinding.inflateInternal
 * and every bind overload in ViewDataBinding.bind with that layout id. The forms without a
 * component fill in DataBindingUtil.getDefaultComponent(). No binding variables are declared, so
 * callers only read the six view fields after a subclass has passed them to the protected
 * constructor.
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
 * Binding for activity_set_password. Every view the screen reads is a public non-null field.
 */
public abstract class ActivitySetPasswordBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView btnComplete;

    @NonNull
    public final android.widget.EditText etConfirmPassword;

    @NonNull
    public final android.widget.EditText etPassword;

    @NonNull
    public final android.widget.ImageView ivClose;

    @NonNull
    public final android.widget.ImageView ivConfirmPasswordToggle;

    @NonNull
    public final android.widget.ImageView ivPasswordToggle;

    /**
     * Two EditTexts and three ImageViews share types, so only the argument order decides which
     * password field and which toggle each field refers to.
     */
    protected ActivitySetPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView btnComplete, android.widget.EditText etConfirmPassword, android.widget.EditText etPassword, android.widget.ImageView ivClose, android.widget.ImageView ivConfirmPasswordToggle, android.widget.ImageView ivPasswordToggle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnComplete = btnComplete;
        this.etConfirmPassword = etConfirmPassword;
        this.etPassword = etPassword;
        this.ivClose = ivClose;
        this.ivConfirmPasswordToggle = ivConfirmPasswordToggle;
        this.ivPasswordToggle = ivPasswordToggle;
    }
    @NonNull
    public static ActivitySetPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivitySetPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivitySetPasswordBinding>inflateInternal(inflater, R.layout.activity_set_password, root, attachToRoot, component);
    }
    @NonNull
    public static ActivitySetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivitySetPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivitySetPasswordBinding>inflateInternal(inflater, R.layout.activity_set_password, null, false, component);
    }
    /**
     * Wraps a view already inflated from this layout, using the default component.
     */
    public static ActivitySetPasswordBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivitySetPasswordBinding bind(@NonNull View view, @Nullable Object component) {
        // The base bind resolves the binding for activity_set_password, and the cast narrows its
        // result to this type.
        return (ActivitySetPasswordBinding)bind(component, view, R.layout.activity_set_password);
    }
}
