/*
 * Exposes the device-search layout's views as typed fields, including a RecyclerView and a
 * TitleBar, and supplies the static factories for R.layout.activity_search_device. The inflate
 * overloads go through ViewDataBinding.inflateInternal and the bind overloads through
 * ViewDataBinding.bind, both with that layout id. Forms lacking a component pass
 * DataBindingUtil.getDefaultComponent(). No binding variables are declared, and the views arrive
 * through the protected constructor in parameter order.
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
 * Binding for activity_search_device. Every view the screen reads is a public non-null field.
 */
public abstract class ActivitySearchDeviceBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView btnNotFountDevice;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView deviceRecyclerView;

    @NonNull
    public final com.hjq.bar.TitleBar titleBar;

    @NonNull
    public final android.widget.TextView tvResearch;

    @NonNull
    public final android.widget.TextView tvSearchCount;

    /**
     * Parameter order, not slot number, decides which field gets which view. The three TextViews
     * share a type, so swapped arguments would go unnoticed at runtime.
     */
    protected ActivitySearchDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView btnNotFountDevice, androidx.recyclerview.widget.RecyclerView deviceRecyclerView, com.hjq.bar.TitleBar titleBar, android.widget.TextView tvResearch, android.widget.TextView tvSearchCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnNotFountDevice = btnNotFountDevice;
        this.deviceRecyclerView = deviceRecyclerView;
        this.titleBar = titleBar;
        this.tvResearch = tvResearch;
        this.tvSearchCount = tvSearchCount;
    }
    @NonNull
    public static ActivitySearchDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivitySearchDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivitySearchDeviceBinding>inflateInternal(inflater, R.layout.activity_search_device, root, attachToRoot, component);
    }
    @NonNull
    public static ActivitySearchDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivitySearchDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivitySearchDeviceBinding>inflateInternal(inflater, R.layout.activity_search_device, null, false, component);
    }
    public static ActivitySearchDeviceBinding bind(@NonNull View view) {
        // Wraps an already inflated view of this layout, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivitySearchDeviceBinding bind(@NonNull View view, @Nullable Object component) {
        // The base bind resolves the binding from the layout id, and the cast narrows its result.
        return (ActivitySearchDeviceBinding)bind(component, view, R.layout.activity_search_device);
    }
}
