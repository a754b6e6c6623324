/*
 * Declares the typed handle for the tag-select popup layout: a root LinearLayout and five rows,
 * each held as the binding of an included row layout. The rows use the same row binding type as
 * the filter popup. The inflate and bind methods resolve through ViewDataBinding with
 * R.layout.popup_quick_note_new_tag_select, and PopupQuickNoteNewTagSelectBindingImpl fills the
 * fields. Unlike the filter popup, it has no rowAll and no status-bar spacer.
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

public abstract class PopupQuickNoteNewTagSelectBinding extends ViewDataBinding {

    public final LinearLayout rootView;
    /**
     * Row bindings give access to the views inside each included row; any of them is null if the
     * subclass did not find that row's view.
     */
    public final ViewQuickNoteFilterRowNewBinding rowLife;
    public final ViewQuickNoteFilterRowNewBinding rowOther;
    public final ViewQuickNoteFilterRowNewBinding rowShopping;
    public final ViewQuickNoteFilterRowNewBinding rowStudy;
    public final ViewQuickNoteFilterRowNewBinding rowWork;

    /**
     * The subclass supplies these in field order after reordering its slot array.
     */
    protected PopupQuickNoteNewTagSelectBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout rootView, ViewQuickNoteFilterRowNewBinding rowLife, ViewQuickNoteFilterRowNewBinding rowOther, ViewQuickNoteFilterRowNewBinding rowShopping, ViewQuickNoteFilterRowNewBinding rowStudy, ViewQuickNoteFilterRowNewBinding rowWork
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootView = rootView;
        this.rowLife = rowLife;
        this.rowOther = rowOther;
        this.rowShopping = rowShopping;
        this.rowStudy = rowStudy;
        this.rowWork = rowWork;
    }

    @NonNull
    public static PopupQuickNoteNewTagSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PopupQuickNoteNewTagSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds since this layout id maps to the tag-select binding class.
        return (PopupQuickNoteNewTagSelectBinding) ViewDataBinding.inflateInternal(inflater, R.layout.popup_quick_note_new_tag_select, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PopupQuickNoteNewTagSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PopupQuickNoteNewTagSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (PopupQuickNoteNewTagSelectBinding) ViewDataBinding.inflateInternal(inflater, R.layout.popup_quick_note_new_tag_select, null, false, bindingComponent);
    }
    @NonNull
    public static PopupQuickNoteNewTagSelectBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PopupQuickNoteNewTagSelectBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (PopupQuickNoteNewTagSelectBinding)bind(bindingComponent, view, R.layout.popup_quick_note_new_tag_select);
    }
}
