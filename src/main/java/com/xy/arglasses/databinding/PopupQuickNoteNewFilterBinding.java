/*
 * Declares the typed handle for the filter popup layout: a root LinearLayout, six filter rows each
 * held as the binding of an included row layout, and a status-bar spacer view. Every static
 * inflate and bind method resolves to a ViewDataBinding call keyed by
 * R.layout.popup_quick_note_new_filter. The data binding mapper picks the concrete class,
 * PopupQuickNoteNewFilterBindingImpl in this document, which fills the fields through the
 * protected constructor. Callers inflate or bind once and then read the final fields, since there
 * is nothing to set.
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.xy.arglasses.R;

public abstract class PopupQuickNoteNewFilterBinding extends ViewDataBinding {

    public final LinearLayout rootView;
    /**
     * Each row field is the child binding of an included row; the subclass passes null when the
     * included view was not found.
     */
    public final ViewQuickNoteFilterRowNewBinding rowAll;
    public final ViewQuickNoteFilterRowNewBinding rowLife;
    public final ViewQuickNoteFilterRowNewBinding rowOther;
    public final ViewQuickNoteFilterRowNewBinding rowShopping;
    public final ViewQuickNoteFilterRowNewBinding rowStudy;
    public final ViewQuickNoteFilterRowNewBinding rowWork;
    public final View statusBarSpace;

    /**
     * _localFieldCount sizes the table of observed fields; the subclass passes 0, and parameters
     * follow alphabetical field order.
     */
    protected PopupQuickNoteNewFilterBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout rootView, ViewQuickNoteFilterRowNewBinding rowAll, ViewQuickNoteFilterRowNewBinding rowLife, ViewQuickNoteFilterRowNewBinding rowOther, ViewQuickNoteFilterRowNewBinding rowShopping, ViewQuickNoteFilterRowNewBinding rowStudy, ViewQuickNoteFilterRowNewBinding rowWork, View statusBarSpace
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootView = rootView;
        this.rowAll = rowAll;
        this.rowLife = rowLife;
        this.rowOther = rowOther;
        this.rowShopping = rowShopping;
        this.rowStudy = rowStudy;
        this.rowWork = rowWork;
        this.statusBarSpace = statusBarSpace;
    }

    @NonNull
    public static PopupQuickNoteNewFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PopupQuickNoteNewFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds because the mapper returns the class registered for this layout id.
        return (PopupQuickNoteNewFilterBinding) ViewDataBinding.inflateInternal(inflater, R.layout.popup_quick_note_new_filter, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PopupQuickNoteNewFilterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PopupQuickNoteNewFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (PopupQuickNoteNewFilterBinding) ViewDataBinding.inflateInternal(inflater, R.layout.popup_quick_note_new_filter, null, false, bindingComponent);
    }
    @NonNull
    public static PopupQuickNoteNewFilterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PopupQuickNoteNewFilterBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (PopupQuickNoteNewFilterBinding)bind(bindingComponent, view, R.layout.popup_quick_note_new_filter);
    }
}
