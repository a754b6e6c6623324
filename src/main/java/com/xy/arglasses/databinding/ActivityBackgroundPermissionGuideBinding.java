/*
 * Holds the title bar of the background permission guide screen and offers static inflate and bind
 * entry points for R.layout.activity_background_permission_guide. The inflate overloads without a
 * component, and bind(View), use DataBindingUtil's default component, then defer to
 * ViewDataBinding to build the concrete subclass.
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
 * Binding for activity_background_permission_guide. Every view the screen reads is a public non-null field.
 */
public abstract class ActivityBackgroundPermissionGuideBinding extends ViewDataBinding {

    @NonNull
    public final com.hjq.bar.TitleBar titleBar;

    /**
     * _localFieldCount is forwarded to size the base class's set of observed fields, and the title
     * bar comes from the subclass's view lookup.
     */
    protected ActivityBackgroundPermissionGuideBinding(Object _bindingComponent, View _root, int _localFieldCount, com.hjq.bar.TitleBar titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleBar = titleBar;
    }
    @NonNull
    public static ActivityBackgroundPermissionGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component may be null if none was ever set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityBackgroundPermissionGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the inflated view is added to root; otherwise root only shapes
        // its layout parameters.
        return ViewDataBinding.<ActivityBackgroundPermissionGuideBinding>inflateInternal(inflater, R.layout.activity_background_permission_guide, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityBackgroundPermissionGuideBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates unattached, using the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityBackgroundPermissionGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the layout root's own layout parameters are not applied until the view
        // is placed in a container.
        return ViewDataBinding.<ActivityBackgroundPermissionGuideBinding>inflateInternal(inflater, R.layout.activity_background_permission_guide, null, false, component);
    }
    public static ActivityBackgroundPermissionGuideBinding bind(@NonNull View view) {
        // Use this when the view was inflated from this layout without a binding.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityBackgroundPermissionGuideBinding bind(@NonNull View view, @Nullable Object component) {
        // The subclass is chosen by the layout id given here, so the cast matches.
        return (ActivityBackgroundPermissionGuideBinding)bind(component, view, R.layout.activity_background_permission_guide);
    }
}
