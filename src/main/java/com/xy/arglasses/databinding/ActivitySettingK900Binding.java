/*
 * Abstract binding for activity_setting_k900. It has the same shape as the activity_setting
 * binding, but without btnAtsOTA, btnHeadupAngleSetting and tvAtsVersion, so it keeps eight views.
 * Its static factories call ViewDataBinding.inflateInternal or bind with
 * R.layout.activity_setting_k900. The overloads that lack a component pass
 * DataBindingUtil.getDefaultComponent() on.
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
 * Binding for activity_setting_k900. Every view the screen reads is a public non-null field.
 */
public abstract class ActivitySettingK900Binding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView btnAbout;

    @NonNull
    public final android.widget.TextView btnFileTransferServiceTest;

    @NonNull
    public final android.widget.TextView btnIntelligentInteraction;

    @NonNull
    public final android.widget.TextView btnMediaSetting;

    @NonNull
    public final android.widget.TextView btnOTA;

    @NonNull
    public final android.widget.TextView btnUnbindDevice;

    @NonNull
    public final com.hjq.bar.TitleBar titleBar;

    @NonNull
    public final android.widget.TextView tvVersion;

    /**
     * Views are assigned by position, so the subclass has to pass them in this exact order;
     * _localFieldCount goes straight to ViewDataBinding.
     */
    protected ActivitySettingK900Binding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView btnAbout, android.widget.TextView btnFileTransferServiceTest, android.widget.TextView btnIntelligentInteraction, android.widget.TextView btnMediaSetting, android.widget.TextView btnOTA, android.widget.TextView btnUnbindDevice, com.hjq.bar.TitleBar titleBar, android.widget.TextView tvVersion) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnAbout = btnAbout;
        this.btnFileTransferServiceTest = btnFileTransferServiceTest;
        this.btnIntelligentInteraction = btnIntelligentInteraction;
        this.btnMediaSetting = btnMediaSetting;
        this.btnOTA = btnOTA;
        this.btnUnbindDevice = btnUnbindDevice;
        this.titleBar = titleBar;
        this.tvVersion = tvVersion;
    }
    @NonNull
    public static ActivitySettingK900Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivitySettingK900Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Both parent-taking overloads reach here with the layout fixed to activity_setting_k900.
        return ViewDataBinding.<ActivitySettingK900Binding>inflateInternal(inflater, R.layout.activity_setting_k900, root, attachToRoot, component);
    }
    @NonNull
    public static ActivitySettingK900Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivitySettingK900Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and false leave the returned root detached.
        return ViewDataBinding.<ActivitySettingK900Binding>inflateInternal(inflater, R.layout.activity_setting_k900, null, false, component);
    }
    /**
     * Builds the binding around a view that was already inflated from activity_setting_k900.
     */
    public static ActivitySettingK900Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivitySettingK900Binding bind(@NonNull View view, @Nullable Object component) {
        // The library returns a ViewDataBinding, so the result is cast to this type.
        return (ActivitySettingK900Binding)bind(component, view, R.layout.activity_setting_k900);
    }
}
