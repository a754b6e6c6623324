/*
 * Declares typed handles for the login screen: the phone and password inputs, the two checkboxes,
 * the clear, close and password-toggle icons, and the text actions. Every inflate overload ends in
 * inflateInternal with activity_login, and the bind overloads wrap a view that is already
 * inflated. The default component is filled in when the caller gives none. The subclass
 * constructor assigns each field once.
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
 * Binding for activity_login. Every view the screen reads is a public non-null field.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {

    /**
     * Both sign-in actions are TextViews, so their click handling is attached by the screen code.
     */
    @NonNull
    public final android.widget.TextView btnLoginNow;

    @NonNull
    public final android.widget.TextView btnWechatSignIn;

    /**
     * The screen reads this checkbox's checked state directly; it is not bound to any variable.
     */
    @NonNull
    public final android.widget.CheckBox cbAgreement;

    @NonNull
    public final android.widget.CheckBox cbRemember;

    /**
     * Screen code reads and edits the input text through these fields, because no two-way binding
     * is declared.
     */
    @NonNull
    public final android.widget.EditText etPassword;

    @NonNull
    public final android.widget.EditText etPhone;

    @NonNull
    public final android.widget.ImageView ivClose;

    @NonNull
    public final android.widget.ImageView ivPasswordToggle;

    @NonNull
    public final android.widget.ImageView ivPhoneClear;

    /**
     * This layout is exposed as a separate view from the text inside it, so the two can be handled
     * separately.
     */
    @NonNull
    public final android.widget.LinearLayout layoutAgreement;

    @NonNull
    public final android.widget.TextView tvAgreementText;

    @NonNull
    public final android.widget.TextView tvForgot;

    @NonNull
    public final android.widget.TextView tvGoSignup;

    /**
     * The order of the parameters follows the sorted field names. Several neighbours share a type,
     * such as the two EditTexts or the three ImageViews, so passing them in swapped order would
     * compile but wire up the wrong view.
     */
    protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView btnLoginNow, android.widget.TextView btnWechatSignIn, android.widget.CheckBox cbAgreement, android.widget.CheckBox cbRemember, android.widget.EditText etPassword, android.widget.EditText etPhone, android.widget.ImageView ivClose, android.widget.ImageView ivPasswordToggle, android.widget.ImageView ivPhoneClear, android.widget.LinearLayout layoutAgreement, android.widget.TextView tvAgreementText, android.widget.TextView tvForgot, android.widget.TextView tvGoSignup) {
        // _localFieldCount sizes the table of observed fields in the base class; the subclass
        // passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnLoginNow = btnLoginNow;
        this.btnWechatSignIn = btnWechatSignIn;
        this.cbAgreement = cbAgreement;
        this.cbRemember = cbRemember;
        this.etPassword = etPassword;
        this.etPhone = etPhone;
        this.ivClose = ivClose;
        this.ivPasswordToggle = ivPasswordToggle;
        this.ivPhoneClear = ivPhoneClear;
        this.layoutAgreement = layoutAgreement;
        this.tvAgreementText = tvAgreementText;
        this.tvForgot = tvForgot;
        this.tvGoSignup = tvGoSignup;
    }
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is null unless something set one through DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot set to false, root only lends layout parameters to the new view.
        return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Creates the view with no parent, so it is detached.
        return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
    }
    public static ActivityLoginBinding bind(@NonNull View view) {
        // Binds a view already inflated from activity_login instead of creating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id selects the binding class to create for the view.
        return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
    }
}
