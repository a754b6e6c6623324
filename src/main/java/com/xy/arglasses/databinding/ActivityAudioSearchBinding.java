/*
 * Holds the views of the audio search screen: a query field, a clear icon, an empty-state
 * container, a results list and a title bar. Static inflate methods create the layout and binding
 * together, and bind attaches a binding to a view already inflated from
 * R.layout.activity_audio_search. Overloads without a component fall back to DataBindingUtil's
 * default component. All of them reach ViewDataBinding, which chooses the concrete subclass.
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
 * Binding for activity_audio_search. Every view the screen reads is a public non-null field.
 */
public abstract class ActivityAudioSearchBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.EditText etSearch;

    @NonNull
    public final android.widget.ImageView ivClear;

    @NonNull
    public final android.widget.LinearLayout llEmpty;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvResults;

    @NonNull
    public final com.hjq.bar.TitleBar titleBar;

    /**
     * Each view is stored once and never replaced, and _localFieldCount tells the base class how
     * many observed fields to track.
     */
    protected ActivityAudioSearchBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.EditText etSearch, android.widget.ImageView ivClear, android.widget.LinearLayout llEmpty, androidx.recyclerview.widget.RecyclerView rvResults, com.hjq.bar.TitleBar titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etSearch = etSearch;
        this.ivClear = ivClear;
        this.llEmpty = llEmpty;
        this.rvResults = rvResults;
        this.titleBar = titleBar;
    }
    @NonNull
    public static ActivityAudioSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes DataBindingUtil's current default component, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityAudioSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot decides whether the new view is added to root or only measured against its
        // layout parameters.
        return ViewDataBinding.<ActivityAudioSearchBinding>inflateInternal(inflater, R.layout.activity_audio_search, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityAudioSearchBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityAudioSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false means the root element's layout parameters are
        // ignored until the view is placed in a container.
        return ViewDataBinding.<ActivityAudioSearchBinding>inflateInternal(inflater, R.layout.activity_audio_search, null, false, component);
    }
    public static ActivityAudioSearchBinding bind(@NonNull View view) {
        // Use this for a view inflated from activity_audio_search without going through inflate.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityAudioSearchBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id passed here selects which subclass is built, which is why the cast holds.
        return (ActivityAudioSearchBinding)bind(component, view, R.layout.activity_audio_search);
    }
}
