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
 * Binding for activity_language. Every view the screen reads is a public non-null field.
 */
public abstract class ActivityLanguageBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView rbEn;

    @NonNull
    public final android.widget.TextView rbJa;

    @NonNull
    public final android.widget.TextView rbKo;

    @NonNull
    public final android.widget.TextView rbSys;

    @NonNull
    public final android.widget.TextView rbVi;

    @NonNull
    public final android.widget.TextView rbZh;

    @NonNull
    public final android.widget.TextView rbZhTw;

    @NonNull
    public final android.widget.RadioGroup rg;

    @NonNull
    public final com.hjq.bar.TitleBar titleBar;

    protected ActivityLanguageBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView rbEn, android.widget.TextView rbJa, android.widget.TextView rbKo, android.widget.TextView rbSys, android.widget.TextView rbVi, android.widget.TextView rbZh, android.widget.TextView rbZhTw, android.widget.RadioGroup rg, com.hjq.bar.TitleBar titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rbEn = rbEn;
        this.rbJa = rbJa;
        this.rbKo = rbKo;
        this.rbSys = rbSys;
        this.rbVi = rbVi;
        this.rbZh = rbZh;
        this.rbZhTw = rbZhTw;
        this.rg = rg;
        this.titleBar = titleBar;
    }
    @NonNull
    public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityLanguageBinding>inflateInternal(inflater, R.layout.activity_language, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityLanguageBinding>inflateInternal(inflater, R.layout.activity_language, null, false, component);
    }
    public static ActivityLanguageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityLanguageBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityLanguageBinding)bind(component, view, R.layout.activity_language);
    }
}
