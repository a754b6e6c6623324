/*
 * Declares the typed handle for the "more" popup layout: a close icon, two check icons, the root,
 * four tappable rows, a status-bar spacer and a switch. Every static factory resolves through
 * ViewDataBinding against R.layout.popup_quick_note_new_more. The mapper chooses the concrete
 * subclass, PopupQuickNoteNewMoreBindingImpl in this document, which hands the found views to the
 * protected constructor. After that, the final fields are the only state callers use.
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.xy.arglasses.R;

public abstract class PopupQuickNoteNewMoreBinding extends ViewDataBinding {

    /**
     * Every field is assigned once in the constructor and cannot be replaced, so a view reached
     * here stays the same object for this binding's life.
     */
    public final ImageView ivClose;
    public final ImageView ivCreatedChecked;
    public final ImageView ivUpdatedChecked;
    public final LinearLayout rootView;
    public final LinearLayout rowAutoDisplay;
    public final LinearLayout rowMultiSelect;
    public final LinearLayout rowSortCreated;
    public final LinearLayout rowSortUpdated;
    public final View statusBarSpace;
    public final SwitchCompat switchAutoDisplay;

    /**
     * Parameters come in alphabetical field order, and the subclass reorders its slot array to
     * match.
     */
    protected PopupQuickNoteNewMoreBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivClose, ImageView ivCreatedChecked, ImageView ivUpdatedChecked, LinearLayout rootView, LinearLayout rowAutoDisplay, LinearLayout rowMultiSelect, LinearLayout rowSortCreated, LinearLayout rowSortUpdated, View statusBarSpace, SwitchCompat switchAutoDisplay
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivClose = ivClose;
        this.ivCreatedChecked = ivCreatedChecked;
        this.ivUpdatedChecked = ivUpdatedChecked;
        this.rootView = rootView;
        this.rowAutoDisplay = rowAutoDisplay;
        this.rowMultiSelect = rowMultiSelect;
        this.rowSortCreated = rowSortCreated;
        this.rowSortUpdated = rowSortUpdated;
        this.statusBarSpace = statusBarSpace;
        this.switchAutoDisplay = switchAutoDisplay;
    }

    @NonNull
    public static PopupQuickNoteNewMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PopupQuickNoteNewMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The mapper returns the class registered for this layout id, which is what makes the
        // downcast hold.
        return (PopupQuickNoteNewMoreBinding) ViewDataBinding.inflateInternal(inflater, R.layout.popup_quick_note_new_more, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PopupQuickNoteNewMoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PopupQuickNoteNewMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // No parent and no attach, so the caller must add the root to a window or container
        // itself.
        return (PopupQuickNoteNewMoreBinding) ViewDataBinding.inflateInternal(inflater, R.layout.popup_quick_note_new_more, null, false, bindingComponent);
    }
    @NonNull
    public static PopupQuickNoteNewMoreBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PopupQuickNoteNewMoreBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (PopupQuickNoteNewMoreBinding)bind(bindingComponent, view, R.layout.popup_quick_note_new_more);
    }
}
