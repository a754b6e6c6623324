/*
 * Gives typed access to the three views of activity_faq_help: a feedback button shown as a
 * TextView, a category list and a title bar. The static inflate and bind methods pass this
 * layout's id to ViewDataBinding, which creates the concrete subclass. That subclass supplies the
 * views to the protected constructor. Fields are final and non-null, so callers may read them at
 * any time after the factory returns.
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
 * Binding for activity_faq_help. Every view the screen reads is a public non-null field.
 */
public abstract class ActivityFaqHelpBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView btnFeedback;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerCategories;

    @NonNull
    public final com.hjq.bar.TitleBar titleBar;

    /**
     * Takes views in the alphabetical order of the field names rather than layout order. The
     * subclass cast for each slot decides which view lands in which field.
     */
    protected ActivityFaqHelpBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView btnFeedback, androidx.recyclerview.widget.RecyclerView recyclerCategories, com.hjq.bar.TitleBar titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnFeedback = btnFeedback;
        this.recyclerCategories = recyclerCategories;
        this.titleBar = titleBar;
    }
    /**
     * Default-component form. With attachToRoot false, root only shapes the layout parameters and
     * the returned tree stays detached.
     */
    @NonNull
    public static ActivityFaqHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityFaqHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityFaqHelpBinding>inflateInternal(inflater, R.layout.activity_faq_help, root, attachToRoot, component);
    }
    /**
     * Inflates with a null parent and no attach, so the caller places the root view itself.
     */
    @NonNull
    public static ActivityFaqHelpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityFaqHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityFaqHelpBinding>inflateInternal(inflater, R.layout.activity_faq_help, null, false, component);
    }
    /**
     * Wraps a view tree already inflated from this layout. The view has to be that layout's root
     * for the cast below to hold.
     */
    public static ActivityFaqHelpBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Deprecated path that takes a component explicitly; the default-component bind above forwards
     * here.
     */
    @Deprecated
    public static ActivityFaqHelpBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityFaqHelpBinding)bind(component, view, R.layout.activity_faq_help);
    }
}
