/*
 * Declares the typed views of the activity_about layout as final fields, plus the static inflate
 * and bind entry points. Each entry point hands the layout id to ViewDataBinding, which builds the
 * concrete binding, so callers get all eight views without lookups. The versions without a
 * component argument pass DataBindingUtil's default component.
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
 * Binding for activity_about. Every view the screen reads is a public non-null field.
 */
public abstract class ActivityAboutBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView btnCopyAppId;

    @NonNull
    public final android.widget.TextView btnDeleteAccount;

    @NonNull
    public final android.widget.TextView btnLogout;

    @NonNull
    public final android.widget.TextView btnPrivacyPolicy;

    @NonNull
    public final android.widget.TextView btnUserAgreement;

    @NonNull
    public final android.view.View line;

    @NonNull
    public final com.hjq.bar.TitleBar titleBar;

    @NonNull
    public final android.widget.TextView tvAppId;

    /**
     * Takes the views in this fixed order, which the subclass must follow when it passes its
     * lookup results.
     */
    protected ActivityAboutBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView btnCopyAppId, android.widget.TextView btnDeleteAccount, android.widget.TextView btnLogout, android.widget.TextView btnPrivacyPolicy, android.widget.TextView btnUserAgreement, android.view.View line, com.hjq.bar.TitleBar titleBar, android.widget.TextView tvAppId) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCopyAppId = btnCopyAppId;
        this.btnDeleteAccount = btnDeleteAccount;
        this.btnLogout = btnLogout;
        this.btnPrivacyPolicy = btnPrivacyPolicy;
        this.btnUserAgreement = btnUserAgreement;
        this.line = line;
        this.titleBar = titleBar;
        this.tvAppId = tvAppId;
    }
    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates activity_about and returns the binding made for it; with
        // attachToRoot false, the root only supplies layout parameters.
        return ViewDataBinding.<ActivityAboutBinding>inflateInternal(inflater, R.layout.activity_about, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the inflated root is not attached and gets no layout parameters
        // from a parent.
        return ViewDataBinding.<ActivityAboutBinding>inflateInternal(inflater, R.layout.activity_about, null, false, component);
    }
    public static ActivityAboutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityAboutBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view already inflated from activity_about; the cast relies on that layout.
        return (ActivityAboutBinding)bind(component, view, R.layout.activity_about);
    }
}
