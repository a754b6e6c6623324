/*
 * Holds the views of the background running guide detail screen, plus a nullable CommonViewModel
 * property. Static inflate and bind methods obtain a binding for
 * R.layout.activity_background_running_guide_detail, and those without a component use
 * DataBindingUtil's default component. A caller usually inflates first and then calls
 * setViewModel, which a subclass implements. Bound values reach the views on the next scheduled
 * rebind or when executePendingBindings runs.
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

/**
 * Binding for activity_background_running_guide_detail. Every view the screen reads is a public non-null field, and there is one nullable CommonViewModel variable.
 */
public abstract class ActivityBackgroundRunningGuideDetailBinding extends ViewDataBinding {

    @Bindable
    protected CommonViewModel mViewModel;

    @NonNull
    public final android.widget.TextView btnGuideAction;

    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat layoutGuideContent;

    @NonNull
    public final com.hjq.bar.TitleBar titleBar;

    @NonNull
    public final android.widget.TextView tvGuideTitle;

    /**
     * The four views come from the subclass's lookup, and _localFieldCount sizes the base class's
     * table of observed fields.
     */
    protected ActivityBackgroundRunningGuideDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView btnGuideAction, androidx.appcompat.widget.LinearLayoutCompat layoutGuideContent, com.hjq.bar.TitleBar titleBar, android.widget.TextView tvGuideTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnGuideAction = btnGuideAction;
        this.layoutGuideContent = layoutGuideContent;
        this.titleBar = titleBar;
        this.tvGuideTitle = tvGuideTitle;
    }
    /**
     * Null is allowed, and a subclass decides how storing the model triggers a rebind.
     */
    public abstract void setViewModel(@androidx.annotation.Nullable CommonViewModel viewModel);
    /**
     * Returns whatever was last stored in mViewModel, so it is null before any setViewModel call.
     */
    @androidx.annotation.Nullable
    public CommonViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static ActivityBackgroundRunningGuideDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's current default component, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityBackgroundRunningGuideDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters; with true, the view is
        // also added to it.
        return ViewDataBinding.<ActivityBackgroundRunningGuideDetailBinding>inflateInternal(inflater, R.layout.activity_background_running_guide_detail, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityBackgroundRunningGuideDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityBackgroundRunningGuideDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent, the layout root's own layout parameters wait until the view is added
        // to a container.
        return ViewDataBinding.<ActivityBackgroundRunningGuideDetailBinding>inflateInternal(inflater, R.layout.activity_background_running_guide_detail, null, false, component);
    }
    public static ActivityBackgroundRunningGuideDetailBinding bind(@NonNull View view) {
        // Use this for a view already inflated from this layout that has no binding.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityBackgroundRunningGuideDetailBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id passed here decides which subclass is built, so the cast holds.
        return (ActivityBackgroundRunningGuideDetailBinding)bind(component, view, R.layout.activity_background_running_guide_detail);
    }
}
