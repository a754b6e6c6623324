/*
 * Declares typed handles for the views of the about-device screen, along with the static ways to
 * obtain a binding for it. Every inflate overload ends in inflateInternal with the
 * activity_k900_about_device layout and fills in the default component when the caller gives none.
 * The bind overloads do the same for a view that is already inflated. The generated subclass
 * constructor supplies the views, so each field is set once and never reassigned.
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
 * Binding for activity_k900_about_device. Every view the screen reads is a public non-null field.
 */
public abstract class ActivityK900AboutDeviceBinding extends ViewDataBinding {

    /**
     * Declared as a TextView even though it acts as a button, so any click handling is attached to
     * it by the screen code.
     */
    @NonNull
    public final android.widget.TextView btnClearGlassesMedia;

    @NonNull
    public final android.widget.TextView btnFactoryDataReset;

    /**
     * The title bar widget comes from the com.hjq.bar library.
     */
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
     * Views must arrive in the same order as the fields, which are sorted by id name, with
     * capitals before lowercase so that tvMTKVersion comes before tvMacAddress. Most parameters
     * share the TextView type, so passing two in swapped order would still compile but wire the
     * wrong views.
     */
    protected ActivityK900AboutDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView btnClearGlassesMedia, android.widget.TextView btnFactoryDataReset, com.hjq.bar.TitleBar titleBar, android.widget.TextView tvActivationDate, android.widget.TextView tvBESVersion, android.widget.TextView tvDeviceName, android.widget.TextView tvDeviceSN, android.widget.TextView tvGlassesAppVersion, android.widget.TextView tvGlassesName, android.widget.TextView tvGlassesStorageSize, android.widget.TextView tvJuxinOtaVersion, android.widget.TextView tvMTKVersion, android.widget.TextView tvMacAddress, android.widget.TextView tvWarrantyDate) {
        // The base class sizes its table of observed fields from _localFieldCount; the subclass
        // passes 0.
        super(_bindingComponent, _root, _localFieldCount);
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
    public static ActivityK900AboutDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the app-wide default component set through DataBindingUtil, which stays null
        // unless something set it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityK900AboutDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the layout and builds its generated binding class; the type argument alone
        // makes the result come back as this abstract type.
        return ViewDataBinding.<ActivityK900AboutDeviceBinding>inflateInternal(inflater, R.layout.activity_k900_about_device, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityK900AboutDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityK900AboutDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The null parent and false flag create the view detached and without layout parameters
        // from a parent.
        return ViewDataBinding.<ActivityK900AboutDeviceBinding>inflateInternal(inflater, R.layout.activity_k900_about_device, null, false, component);
    }
    public static ActivityK900AboutDeviceBinding bind(@NonNull View view) {
        // Used for a view that already exists, such as one passed to setContentView, instead of
        // inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityK900AboutDeviceBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the library which binding class to build for the given view.
        return (ActivityK900AboutDeviceBinding)bind(component, view, R.layout.activity_k900_about_device);
    }
}
