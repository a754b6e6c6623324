/*
 * Declares typed handles for the language screen: a RadioGroup holding seven RadioButtons, plus a
 * title bar. The static inflate overloads all end in inflateInternal with the activity_language
 * layout, and the bind overloads wrap a view that is already inflated. In each case the default
 * component is used when the caller gives none. The subclass constructor fills each field once.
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
 * Binding for activity_language. Every view the screen reads is a public non-null field.
 */
public abstract class ActivityLanguageBinding extends ViewDataBinding {

    /**
     * The radio buttons are exposed one by one so the screen can check the button for a given
     * language; the group itself is rg.
     */
    @NonNull
    public final android.widget.RadioButton rbEn;

    @NonNull
    public final android.widget.RadioButton rbJa;

    @NonNull
    public final android.widget.RadioButton rbKo;

    @NonNull
    public final android.widget.RadioButton rbSys;

    @NonNull
    public final android.widget.RadioButton rbVi;

    @NonNull
    public final android.widget.RadioButton rbZh;

    @NonNull
    public final android.widget.RadioButton rbZhTw;

    /**
     * Screen code can react to a changed selection through this group rather than through each
     * button.
     */
    @NonNull
    public final android.widget.RadioGroup rg;

    @NonNull
    public final com.hjq.bar.TitleBar titleBar;

    /**
     * The parameters follow the field order, which is sorted by name, so the RadioGroup and the
     * TitleBar come after all seven buttons; the subclass must pass them in this order.
     */
    protected ActivityLanguageBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.RadioButton rbEn, android.widget.RadioButton rbJa, android.widget.RadioButton rbKo, android.widget.RadioButton rbSys, android.widget.RadioButton rbVi, android.widget.RadioButton rbZh, android.widget.RadioButton rbZhTw, android.widget.RadioGroup rg, com.hjq.bar.TitleBar titleBar) {
        // _localFieldCount sizes the table of observed fields in the base class; here it is 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.rbEn = rbEn;
        this.rbJa = rbJa;
        this.rbKo = rbKo;
        this.rbSys = rbSys;
        this.rbVi = rbVi;
        this.rbZh = rbZh;
        this.rbZhTw = rbZhTw;
        this.rg = rg;
        this.titleBar = titleBar;
    }
    @NonNull
    public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is null unless something set one through DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The type argument gives the generated binding back as this abstract type.
        return ViewDataBinding.<ActivityLanguageBinding>inflateInternal(inflater, R.layout.activity_language, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The view is created without a parent and stays detached.
        return ViewDataBinding.<ActivityLanguageBinding>inflateInternal(inflater, R.layout.activity_language, null, false, component);
    }
    public static ActivityLanguageBinding bind(@NonNull View view) {
        // Binds a view already inflated from activity_language and builds no new views.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityLanguageBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the library which binding class to create for the view.
        return (ActivityLanguageBinding)bind(component, view, R.layout.activity_language);
    }
}
