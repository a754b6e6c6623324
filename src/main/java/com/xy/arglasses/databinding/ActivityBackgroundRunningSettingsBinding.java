/*
 * Declares the typed handle for the background-running settings layout. It holds the title bar,
 * the status card with its text and arrow, and three guide rows, two of which have status labels,
 * plus a protected CommonViewModel slot. Callers get instances from the static inflate and bind
 * factories, which pass R.layout.activity_background_running_settings to ViewDataBinding and cast
 * the binding it returns. The overloads without a component fill in
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated overloads that take one.
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.xy.arglasses.R;
import com.xy.arglasses.common.CommonViewModel;

public abstract class ActivityBackgroundRunningSettingsBinding extends ViewDataBinding {

    /**
     * Holds whatever the subclass's setViewModel stored, and getViewModel returns it unchanged,
     * null included.
     */
    @Bindable
    protected CommonViewModel mViewModel;

    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat btnAutoStartGuide;

    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat btnBatteryProtectionGuide;

    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat btnLockAppGuide;

    @NonNull
    public final android.widget.ImageView ivBackgroundRunningStatusArrow;

    @NonNull
    public final androidx.cardview.widget.CardView layoutBackgroundRunningStatus;

    @NonNull
    public final com.hjq.bar.TitleBar titleBar;

    @NonNull
    public final android.widget.TextView tvAutoStartGuideStatus;

    @NonNull
    public final android.widget.TextView tvBackgroundRunningStatus;

    @NonNull
    public final android.widget.TextView tvBatteryProtectionStatus;

    /**
     * Views arrive in alphabetical field order rather than layout order, so a subclass must pass
     * them in exactly this order or views would land in the wrong fields, and the casts would fail
     * where the types differ.
     */
    protected ActivityBackgroundRunningSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.LinearLayoutCompat btnAutoStartGuide, androidx.appcompat.widget.LinearLayoutCompat btnBatteryProtectionGuide, androidx.appcompat.widget.LinearLayoutCompat btnLockAppGuide, android.widget.ImageView ivBackgroundRunningStatusArrow, androidx.cardview.widget.CardView layoutBackgroundRunningStatus, com.hjq.bar.TitleBar titleBar, android.widget.TextView tvAutoStartGuideStatus, android.widget.TextView tvBackgroundRunningStatus, android.widget.TextView tvBatteryProtectionStatus) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnAutoStartGuide = btnAutoStartGuide;
        this.btnBatteryProtectionGuide = btnBatteryProtectionGuide;
        this.btnLockAppGuide = btnLockAppGuide;
        this.ivBackgroundRunningStatusArrow = ivBackgroundRunningStatusArrow;
        this.layoutBackgroundRunningStatus = layoutBackgroundRunningStatus;
        this.titleBar = titleBar;
        this.tvAutoStartGuideStatus = tvAutoStartGuideStatus;
        this.tvBackgroundRunningStatus = tvBackgroundRunningStatus;
        this.tvBatteryProtectionStatus = tvBatteryProtectionStatus;
    }
    /**
     * Left abstract so the generated subclass decides whether storing the model also triggers a
     * rebind.
     */
    public abstract void setViewModel(@androidx.annotation.Nullable CommonViewModel viewModel);
    @androidx.annotation.Nullable
    public CommonViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static ActivityBackgroundRunningSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component and delegates to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityBackgroundRunningSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated view is added to root; with false, root only
        // supplies layout parameters.
        return ViewDataBinding.<ActivityBackgroundRunningSettingsBinding>inflateInternal(inflater, R.layout.activity_background_running_settings, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityBackgroundRunningSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Fills in the default component and delegates to the parentless overload below.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityBackgroundRunningSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attachToRoot false, the inflated tree is returned detached and
        // gets no parent layout parameters.
        return ViewDataBinding.<ActivityBackgroundRunningSettingsBinding>inflateInternal(inflater, R.layout.activity_background_running_settings, null, false, component);
    }
    public static ActivityBackgroundRunningSettingsBinding bind(@NonNull View view) {
        // Wraps a view already inflated from this layout, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityBackgroundRunningSettingsBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast is needed because the shared ViewDataBinding bind helper returns the base type.
        return (ActivityBackgroundRunningSettingsBinding)bind(component, view, R.layout.activity_background_running_settings);
    }
}
