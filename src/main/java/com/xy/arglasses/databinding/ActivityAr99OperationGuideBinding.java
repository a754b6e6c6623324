/*
 * Exposes the four views of the activity_ar99_operation_guide layout as final fields: a back
 * image, two TextViews and a ViewPager2. Static factories inflate the layout or bind an existing
 * root. The overloads without a component pass the library's default one and forward to the
 * deprecated overloads keyed by this layout's resource id.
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
 * Binding for activity_ar99_operation_guide. Every view the screen reads is a public non-null field.
 */
public abstract class ActivityAr99OperationGuideBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView btnBack;

    @NonNull
    public final android.widget.TextView btnPrimary;

    @NonNull
    public final android.widget.TextView btnSkip;

    @NonNull
    public final androidx.viewpager2.widget.ViewPager2 viewPager;

    /**
     * Only a subclass calls this, passing the four views it found and the count of observable
     * fields the superclass should track.
     */
    protected ActivityAr99OperationGuideBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView btnBack, android.widget.TextView btnPrimary, android.widget.TextView btnSkip, androidx.viewpager2.widget.ViewPager2 viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBack = btnBack;
        this.btnPrimary = btnPrimary;
        this.btnSkip = btnSkip;
        this.viewPager = viewPager;
    }
    /**
     * With attachToRoot false, root only lends layout parameters; with true, the new view is also
     * added to it.
     */
    @NonNull
    public static ActivityAr99OperationGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityAr99OperationGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityAr99OperationGuideBinding>inflateInternal(inflater, R.layout.activity_ar99_operation_guide, root, attachToRoot, component);
    }
    /**
     * No parent is used, so the returned root is detached and has no parent layout parameters.
     */
    @NonNull
    public static ActivityAr99OperationGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityAr99OperationGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityAr99OperationGuideBinding>inflateInternal(inflater, R.layout.activity_ar99_operation_guide, null, false, component);
    }
    /**
     * Binds a view already inflated from activity_ar99_operation_guide; the lookup is keyed by
     * that layout id.
     */
    public static ActivityAr99OperationGuideBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityAr99OperationGuideBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityAr99OperationGuideBinding)bind(component, view, R.layout.activity_ar99_operation_guide);
    }
}
