/*
 * Gives typed, final references to the views of the new-document teleprompter layout: the etTitle
 * and etContent EditTexts, the CardView cardInput, a TitleBar and the TextView tvContentCount.
 * inflate builds the tree from R.layout.activity_teleprompter_new_document via
 * ViewDataBinding.inflateInternal, and bind wraps a tree already inflated. The overloads without a
 * component delegate to the deprecated ones, supplying DataBindingUtil.getDefaultComponent().
 * ActivityTeleprompterNewDocumentBindingImpl finds the views and hands them to the protected
 * constructor.
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.bar.TitleBar;
import com.xy.arglasses.R;

/**
 * Not constructed directly; inflate and bind return it by casting the ViewDataBinding they obtain.
 */
public abstract class ActivityTeleprompterNewDocumentBinding extends ViewDataBinding {

    @NonNull
    public final CardView cardInput;

    @NonNull
    public final EditText etContent;

    @NonNull
    public final EditText etTitle;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final TextView tvContentCount;

    /**
     * Assigns each view once; the subclass decides which slot fills each parameter.
     */
    protected ActivityTeleprompterNewDocumentBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView cardInput, EditText etContent,
            EditText etTitle, TitleBar titleBar, TextView tvContentCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardInput = cardInput;
        this.etContent = etContent;
        this.etTitle = etTitle;
        this.titleBar = titleBar;
        this.tvContentCount = tvContentCount;
    }

    @NonNull
    public static ActivityTeleprompterNewDocumentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityTeleprompterNewDocumentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
        // root and attachToRoot behave as in LayoutInflater.inflate: true adds the tree to root,
        // false only borrows root's layout parameters.
        return (ActivityTeleprompterNewDocumentBinding)inflateInternal(inflater, R.layout.activity_teleprompter_new_document, root, attachToRoot, _bindingComponent);
    }

    @NonNull
    public static ActivityTeleprompterNewDocumentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityTeleprompterNewDocumentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object _bindingComponent) {
        // Passes a null root and false, so the returned tree is not attached to any parent.
        return (ActivityTeleprompterNewDocumentBinding)inflateInternal(inflater, R.layout.activity_teleprompter_new_document, null, false, _bindingComponent);
    }

    public static ActivityTeleprompterNewDocumentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityTeleprompterNewDocumentBinding bind(@NonNull View view,
            @Nullable Object _bindingComponent) {
        // Expects view to be the top of a tree inflated from activity_teleprompter_new_document.
        return (ActivityTeleprompterNewDocumentBinding)bind(_bindingComponent, view, R.layout.activity_teleprompter_new_document);
    }
}
