/*
 * Gives typed access to the activity_add_device layout. The static inflate and bind methods build
 * an instance from R.layout.activity_add_device, and the constructor keeps the RecyclerView,
 * ImageView and TitleBar in final fields. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent() on to the ones that take one, and those call
 * ViewDataBinding.inflateInternal or bind with this layout id. There is no variable, so the class
 * holds no model state.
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
 * Binding for activity_add_device. Every view the screen reads is a public non-null field.
 */
public abstract class ActivityAddDeviceBinding extends ViewDataBinding {

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recommendedDeviceRecyclerView;

    @NonNull
    public final android.widget.ImageView searchImageView;

    @NonNull
    public final com.hjq.bar.TitleBar titleBar;

    /**
     * Takes views the concrete binding found in the inflated tree; the fields are final, so they
     * are fixed for the binding's whole life.
     */
    protected ActivityAddDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView recommendedDeviceRecyclerView, android.widget.ImageView searchImageView, com.hjq.bar.TitleBar titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recommendedDeviceRecyclerView = recommendedDeviceRecyclerView;
        this.searchImageView = searchImageView;
        this.titleBar = titleBar;
    }
    /**
     * With attachToRoot false, root only supplies layout parameters and the new view is not added
     * to it.
     */
    @NonNull
    public static ActivityAddDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Passes the explicit, possibly null component with this layout's id to inflateInternal.
     */
    @NonNull
    @Deprecated
    public static ActivityAddDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityAddDeviceBinding>inflateInternal(inflater, R.layout.activity_add_device, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent, so the root view has no parent layout parameters until it is added
     * somewhere.
     */
    @NonNull
    public static ActivityAddDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityAddDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityAddDeviceBinding>inflateInternal(inflater, R.layout.activity_add_device, null, false, component);
    }
    /**
     * Expects view to be the root of a tree inflated from activity_add_device; the result is cast
     * to this class.
     */
    public static ActivityAddDeviceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityAddDeviceBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityAddDeviceBinding)bind(component, view, R.layout.activity_add_device);
    }
}
