/*
 * Exposes the five views of the activity_ar99_language_select layout as final fields: a search
 * field, a list, a side index bar, a confirm view and a title bar. Static factories inflate the
 * layout or bind an existing root. The overloads without a component pass the library's default
 * one to the deprecated overloads, which use this layout's resource id.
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
 * Binding for activity_ar99_language_select. Every view the screen reads is a public non-null field.
 */
public abstract class ActivityAr99LanguageSelectBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView btnConfirm;

    @NonNull
    public final android.widget.EditText etSearch;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @NonNull
    public final com.xy.arglasses.common.view.SideIndexBar sideIndexBar;

    @NonNull
    public final com.hjq.bar.TitleBar titleBar;

    /**
     * Only a subclass calls this. sideIndexBar is the app's own view class, so the cast that feeds
     * it needs that class at that id in the layout.
     */
    protected ActivityAr99LanguageSelectBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView btnConfirm, android.widget.EditText etSearch, androidx.recyclerview.widget.RecyclerView recyclerView, com.xy.arglasses.common.view.SideIndexBar sideIndexBar, com.hjq.bar.TitleBar titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnConfirm = btnConfirm;
        this.etSearch = etSearch;
        this.recyclerView = recyclerView;
        this.sideIndexBar = sideIndexBar;
        this.titleBar = titleBar;
    }
    /**
     * root lends layout parameters, and the new view is added to it only when attachToRoot is
     * true.
     */
    @NonNull
    public static ActivityAr99LanguageSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityAr99LanguageSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityAr99LanguageSelectBinding>inflateInternal(inflater, R.layout.activity_ar99_language_select, root, attachToRoot, component);
    }
    /**
     * No parent and no attach, so the caller adds the returned root to a window or view itself.
     */
    @NonNull
    public static ActivityAr99LanguageSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityAr99LanguageSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityAr99LanguageSelectBinding>inflateInternal(inflater, R.layout.activity_ar99_language_select, null, false, component);
    }
    /**
     * Binds an already inflated view, which must be the root of an activity_ar99_language_select
     * layout.
     */
    public static ActivityAr99LanguageSelectBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityAr99LanguageSelectBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityAr99LanguageSelectBinding)bind(component, view, R.layout.activity_ar99_language_select);
    }
}
