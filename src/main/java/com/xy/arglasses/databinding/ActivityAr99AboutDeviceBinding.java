/*
 * Exposes the nine views of the activity_ar99_about_device layout as final fields and gives static
 * factories that inflate the layout or bind an existing root. Both non-deprecated inflate
 * overloads pass the library's default component into the deprecated ones, which call
 * inflateInternal with this layout's resource id. The bind pair does the same through the
 * library's bind.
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
 * Binding for activity_ar99_about_device. Every view the screen reads is a public non-null field.
 */
public abstract class ActivityAr99AboutDeviceBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView btnFactoryDataReset;

    @NonNull
    public final com.hjq.bar.TitleBar titleBar;

    @NonNull
    public final android.widget.TextView tvActivationDate;

    @NonNull
    public final android.widget.TextView tvDeviceName;

    @NonNull
    public final android.widget.TextView tvDeviceSn;

    @NonNull
    public final android.widget.TextView tvFirmwareVersion;

    @NonNull
    public final android.widget.TextView tvMacAddress;

    @NonNull
    public final android.widget.TextView tvProductModel;

    @NonNull
    public final android.widget.TextView tvWarrantyDate;

    /**
     * Only a subclass can call this. It hands over the nine views already found in one step, and
     * _localFieldCount goes to the superclass as the number of observable fields to track.
     */
    protected ActivityAr99AboutDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView btnFactoryDataReset, com.hjq.bar.TitleBar titleBar, android.widget.TextView tvActivationDate, android.widget.TextView tvDeviceName, android.widget.TextView tvDeviceSn, android.widget.TextView tvFirmwareVersion, android.widget.TextView tvMacAddress, android.widget.TextView tvProductModel, android.widget.TextView tvWarrantyDate) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnFactoryDataReset = btnFactoryDataReset;
        this.titleBar = titleBar;
        this.tvActivationDate = tvActivationDate;
        this.tvDeviceName = tvDeviceName;
        this.tvDeviceSn = tvDeviceSn;
        this.tvFirmwareVersion = tvFirmwareVersion;
        this.tvMacAddress = tvMacAddress;
        this.tvProductModel = tvProductModel;
        this.tvWarrantyDate = tvWarrantyDate;
    }
    /**
     * attachToRoot decides whether the new view is added to root; root, when given, still supplies
     * layout parameters either way.
     */
    @NonNull
    public static ActivityAr99AboutDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityAr99AboutDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityAr99AboutDeviceBinding>inflateInternal(inflater, R.layout.activity_ar99_about_device, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent and without attaching, so the returned root has no parent layout
     * parameters until the caller attaches it.
     */
    @NonNull
    public static ActivityAr99AboutDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityAr99AboutDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityAr99AboutDeviceBinding>inflateInternal(inflater, R.layout.activity_ar99_about_device, null, false, component);
    }
    /**
     * Wraps a view that is already inflated. It must be the root of an activity_ar99_about_device
     * layout, as the lookup uses that layout id.
     */
    public static ActivityAr99AboutDeviceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The library's bind returns a general binding, so the result is cast here; component may be
     * null.
     */
    @Deprecated
    public static ActivityAr99AboutDeviceBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityAr99AboutDeviceBinding)bind(component, view, R.layout.activity_ar99_about_device);
    }
}
