/*
 * Gives an activity typed handles to the four views of activity_ar99_power_on_personalization: a
 * back image, reset and save text buttons and an editable text field. The inflate overloads build
 * a new view tree from that layout, and the bind overloads wrap a tree that already exists. Both
 * go through ViewDataBinding, which creates the concrete subclass and passes the views it found to
 * the protected constructor. Callers then use the fields instead of looking views up by id.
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
 * Binding for activity_ar99_power_on_personalization. Every view the screen reads is a public non-null field.
 */
public abstract class ActivityAr99PowerOnPersonalizationBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView btnBack;

    @NonNull
    public final android.widget.TextView btnReset;

    @NonNull
    public final android.widget.TextView btnSave;

    @NonNull
    public final android.widget.EditText etBootText;

    /**
     * Reached only from a subclass that has already found and cast each view. _localFieldCount is
     * how many observable fields that subclass watches;
     * ActivityAr99PowerOnPersonalizationBindingImpl passes 0.
     */
    protected ActivityAr99PowerOnPersonalizationBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView btnBack, android.widget.TextView btnReset, android.widget.TextView btnSave, android.widget.EditText etBootText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBack = btnBack;
        this.btnReset = btnReset;
        this.btnSave = btnSave;
        this.etBootText = etBootText;
    }
    @NonNull
    public static ActivityAr99PowerOnPersonalizationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component, so callers need not supply one. The new tree is
        // added to root only when attachToRoot is true; otherwise root only supplies layout
        // parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityAr99PowerOnPersonalizationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityAr99PowerOnPersonalizationBinding>inflateInternal(inflater, R.layout.activity_ar99_power_on_personalization, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityAr99PowerOnPersonalizationBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must place getRoot()
        // itself, for example as the activity's content view.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityAr99PowerOnPersonalizationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityAr99PowerOnPersonalizationBinding>inflateInternal(inflater, R.layout.activity_ar99_power_on_personalization, null, false, component);
    }
    public static ActivityAr99PowerOnPersonalizationBinding bind(@NonNull View view) {
        // The view must come from activity_ar99_power_on_personalization, because the result is
        // cast to this binding type.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityAr99PowerOnPersonalizationBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityAr99PowerOnPersonalizationBinding)bind(component, view, R.layout.activity_ar99_power_on_personalization);
    }
}
