/*
 * Declares the typed handle for the device-information layout. It exposes fifteen views as public
 * final fields: the title bar, twelve TextViews for device details such as name, serial, MAC
 * address, firmware versions, storage and dates, and three action controls. Unlike the
 * background-running bindings it has no view model slot, so callers write these views directly.
 * The static inflate and bind factories resolve R.layout.activity_c100_about_device through
 * ViewDataBinding, and the overloads without a component fill in
 * DataBindingUtil.getDefaultComponent().
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.xy.arglasses.R;

public abstract class ActivityC100AboutDeviceBinding extends ViewDataBinding {

    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat btnClearCache;

    @NonNull
    public final TextView btnClearGlassesMedia;
    @NonNull
    public final TextView btnFactoryDataReset;

    @NonNull
    public final com.hjq.bar.TitleBar titleBar;

    @NonNull
    public final android.widget.TextView tvActivationDate;

    @NonNull
    public final android.widget.TextView tvBESVersion;

    @NonNull
    public final android.widget.TextView tvDeviceName;

    @NonNull
    public final android.widget.TextView tvDeviceSN;

    @NonNull
    public final android.widget.TextView tvGlassesAppVersion;

    @NonNull
    public final android.widget.TextView tvGlassesName;

    @NonNull
    public final android.widget.TextView tvGlassesStorageSize;

    @NonNull
    public final android.widget.TextView tvJuxinOtaVersion;

    @NonNull
    public final android.widget.TextView tvMTKVersion;

    @NonNull
    public final android.widget.TextView tvMacAddress;

    @NonNull
    public final android.widget.TextView tvWarrantyDate;

    /**
     * Parameters follow alphabetical field order, and a subclass must pass its mapped views in
     * this same order.
     */
    protected ActivityC100AboutDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.LinearLayoutCompat btnClearCache, TextView btnClearGlassesMedia, TextView btnFactoryDataReset, com.hjq.bar.TitleBar titleBar, android.widget.TextView tvActivationDate, android.widget.TextView tvBESVersion, android.widget.TextView tvDeviceName, android.widget.TextView tvDeviceSN, android.widget.TextView tvGlassesAppVersion, android.widget.TextView tvGlassesName, android.widget.TextView tvGlassesStorageSize, android.widget.TextView tvJuxinOtaVersion, android.widget.TextView tvMTKVersion, android.widget.TextView tvMacAddress, android.widget.TextView tvWarrantyDate) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnClearCache = btnClearCache;
        this.btnClearGlassesMedia = btnClearGlassesMedia;
        this.btnFactoryDataReset = btnFactoryDataReset;
        this.titleBar = titleBar;
        this.tvActivationDate = tvActivationDate;
        this.tvBESVersion = tvBESVersion;
        this.tvDeviceName = tvDeviceName;
        this.tvDeviceSN = tvDeviceSN;
        this.tvGlassesAppVersion = tvGlassesAppVersion;
        this.tvGlassesName = tvGlassesName;
        this.tvGlassesStorageSize = tvGlassesStorageSize;
        this.tvJuxinOtaVersion = tvJuxinOtaVersion;
        this.tvMTKVersion = tvMTKVersion;
        this.tvMacAddress = tvMacAddress;
        this.tvWarrantyDate = tvWarrantyDate;
    }

    @NonNull
    public static ActivityC100AboutDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component and delegates to the deprecated four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityC100AboutDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root is used only for layout parameters and the view stays
        // detached.
        return ViewDataBinding.<ActivityC100AboutDeviceBinding>inflateInternal(inflater, R.layout.activity_c100_about_device, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityC100AboutDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        // Fills in the default component and delegates to the parentless overload below.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityC100AboutDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent means the inflated tree gets no parent layout parameters and is not
        // attached.
        return ViewDataBinding.<ActivityC100AboutDeviceBinding>inflateInternal(inflater, R.layout.activity_c100_about_device, null, false, component);
    }
    public static ActivityC100AboutDeviceBinding bind(@NonNull View view) {
        // Wraps a view already inflated from this layout, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityC100AboutDeviceBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast narrows the base binding that the shared helper returns.
        return (ActivityC100AboutDeviceBinding)bind(component, view, R.layout.activity_c100_about_device);
    }
}
