/*
 * Exposes the registration layout's views as typed fields and supplies the static factories that
 * create a binding for R.layout.activity_register. The inflate overloads converge on
 * ViewDataBinding.inflateInternal, and the bind overloads converge on ViewDataBinding.bind. The
 * forms without a component fill in DataBindingUtil.getDefaultComponent(). No binding variables
 * are declared. A subclass passes the found views to the protected constructor, and callers then
 * read fields such as the two EditTexts and the CheckBox directly.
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
 * Binding for activity_register. Every view the screen reads is a public non-null field.
 */
public abstract class ActivityRegisterBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView btnGetCode;

    @NonNull
    public final android.widget.TextView btnRegisterNow;

    @NonNull
    public final android.widget.CheckBox cbAgreement;

    @NonNull
    public final android.widget.EditText etCode;

    @NonNull
    public final android.widget.EditText etPhone;

    @NonNull
    public final android.widget.ImageView ivAccountType;

    @NonNull
    public final android.widget.ImageView ivClose;

    @NonNull
    public final android.widget.ImageView ivPhoneClear;

    @NonNull
    public final android.widget.LinearLayout layoutAgreement;

    @NonNull
    public final android.widget.TextView tvAgreementText;

    @NonNull
    public final android.widget.TextView tvGoLogin;

    @NonNull
    public final android.widget.TextView tvRegisterType;

    /**
     * Keeps the views in the order the subclass passes them. Five TextViews, three ImageViews and
     * two EditTexts share types, so a reordered call would swap fields without any cast error.
     */
    protected ActivityRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView btnGetCode, android.widget.TextView btnRegisterNow, android.widget.CheckBox cbAgreement, android.widget.EditText etCode, android.widget.EditText etPhone, android.widget.ImageView ivAccountType, android.widget.ImageView ivClose, android.widget.ImageView ivPhoneClear, android.widget.LinearLayout layoutAgreement, android.widget.TextView tvAgreementText, android.widget.TextView tvGoLogin, android.widget.TextView tvRegisterType) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnGetCode = btnGetCode;
        this.btnRegisterNow = btnRegisterNow;
        this.cbAgreement = cbAgreement;
        this.etCode = etCode;
        this.etPhone = etPhone;
        this.ivAccountType = ivAccountType;
        this.ivClose = ivClose;
        this.ivPhoneClear = ivPhoneClear;
        this.layoutAgreement = layoutAgreement;
        this.tvAgreementText = tvAgreementText;
        this.tvGoLogin = tvGoLogin;
        this.tvRegisterType = tvRegisterType;
    }
    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityRegisterBinding>inflateInternal(inflater, R.layout.activity_register, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityRegisterBinding>inflateInternal(inflater, R.layout.activity_register, null, false, component);
    }
    /**
     * Wraps a view already inflated from activity_register, using the default component.
     */
    public static ActivityRegisterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityRegisterBinding bind(@NonNull View view, @Nullable Object component) {
        // The base bind works from the layout id, and the cast narrows its result to this type.
        return (ActivityRegisterBinding)bind(component, view, R.layout.activity_register);
    }
}
