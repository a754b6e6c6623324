/*
 * Gives typed access to the three views of activity_headup_angle_setting: a reset button shown as
 * a TextView, a HeadupAngleGaugeView from the app's own view package, and a title bar. The static
 * inflate methods build the tree from this layout's id, and the bind methods wrap one that already
 * exists. Both go through ViewDataBinding, which returns the concrete subclass that fills the
 * final fields. After construction the fields stay fixed, so each one refers to the same view for
 * the binding's life.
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
 * Binding for activity_headup_angle_setting. Every view the screen reads is a public non-null field.
 */
public abstract class ActivityHeadupAngleSettingBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView btnResetAngle;

    @NonNull
    public final com.xy.arglasses.common.view.HeadupAngleGaugeView gaugeAngle;

    @NonNull
    public final com.hjq.bar.TitleBar titleBar;

    /**
     * Takes views in alphabetical field order: btnResetAngle, then gaugeAngle, then titleBar. A
     * subclass must pass each view in its matching slot.
     */
    protected ActivityHeadupAngleSettingBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView btnResetAngle, com.xy.arglasses.common.view.HeadupAngleGaugeView gaugeAngle, com.hjq.bar.TitleBar titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnResetAngle = btnResetAngle;
        this.gaugeAngle = gaugeAngle;
        this.titleBar = titleBar;
    }
    /**
     * Uses the default component. With attachToRoot false, root only supplies layout parameters.
     */
    @NonNull
    public static ActivityHeadupAngleSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityHeadupAngleSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityHeadupAngleSettingBinding>inflateInternal(inflater, R.layout.activity_headup_angle_setting, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent and no attach, leaving the caller to place the root view.
     */
    @NonNull
    public static ActivityHeadupAngleSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityHeadupAngleSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityHeadupAngleSettingBinding>inflateInternal(inflater, R.layout.activity_headup_angle_setting, null, false, component);
    }
    /**
     * Wraps a view tree that was inflated from this layout. The view must be its root for the cast
     * below to succeed.
     */
    public static ActivityHeadupAngleSettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Deprecated form with an explicit component; the one-argument bind forwards here with the
     * default.
     */
    @Deprecated
    public static ActivityHeadupAngleSettingBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityHeadupAngleSettingBinding)bind(component, view, R.layout.activity_headup_angle_setting);
    }
}
