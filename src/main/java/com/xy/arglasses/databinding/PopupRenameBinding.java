/*
 * Declares the typed handle for the rename popup layout: a title, a text input, and cancel and
 * confirm buttons. The static factories resolve through ViewDataBinding with R.layout.popup_rename
 * and return the concrete class the mapper registers, PopupRenameBindingImpl in this document.
 * Unlike the other popups here, no root field is exposed, so the root is reached through
 * getRoot().
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.xy.arglasses.R;

public abstract class PopupRenameBinding extends ViewDataBinding {

    public final TextView btnCancel;
    public final TextView btnConfirm;
    public final EditText etName;
    public final TextView tvTitle;

    /**
     * The subclass passes these in alphabetical field order; the root is kept by the subclass, not
     * here.
     */
    protected PopupRenameBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView btnCancel, TextView btnConfirm, EditText etName, TextView tvTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
        this.etName = etName;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static PopupRenameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PopupRenameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (PopupRenameBinding) ViewDataBinding.inflateInternal(inflater, R.layout.popup_rename, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PopupRenameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PopupRenameBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // No parent, so the root gets no parent layout params and is not attached.
        return (PopupRenameBinding) ViewDataBinding.inflateInternal(inflater, R.layout.popup_rename, null, false, bindingComponent);
    }
    @NonNull
    public static PopupRenameBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PopupRenameBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (PopupRenameBinding)bind(bindingComponent, view, R.layout.popup_rename);
    }
}
