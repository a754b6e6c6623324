/*
 * Gives typed, final references to the views of the teleprompter file-selection layout:
 * select-all, cancel and delete controls, a check icon, a RecyclerView, a TitleBar and the
 * LinearLayout bottomBar. The static inflate overloads build the tree from
 * R.layout.activity_teleprompter_file_select through ViewDataBinding.inflateInternal. The bind
 * overloads wrap a tree that already exists. Each overload without a component argument forwards
 * to its deprecated sibling with DataBindingUtil.getDefaultComponent().
 * ActivityTeleprompterFileSelectBindingImpl looks the views up and passes them to the protected
 * constructor.
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;
import com.xy.arglasses.R;

/**
 * Abstract, so callers get an instance only from inflate or bind, which cast the ViewDataBinding
 * built for the layout to this type.
 */
public abstract class ActivityTeleprompterFileSelectBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout bottomBar;

    @NonNull
    public final TextView btnCancel;

    @NonNull
    public final TextView btnDelete;

    @NonNull
    public final LinearLayout btnSelectAll;

    @NonNull
    public final ImageView ivSelectAllCheck;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TitleBar titleBar;

    /**
     * Only stores the views it is given, and the fields are final, so a binding keeps the same
     * views for its whole life; _localFieldCount goes to ViewDataBinding, and the subclass in this
     * package passes 0.
     */
    protected ActivityTeleprompterFileSelectBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout bottomBar, TextView btnCancel,
            TextView btnDelete, LinearLayout btnSelectAll, ImageView ivSelectAllCheck, RecyclerView recyclerView, TitleBar titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomBar = bottomBar;
        this.btnCancel = btnCancel;
        this.btnDelete = btnDelete;
        this.btnSelectAll = btnSelectAll;
        this.ivSelectAllCheck = ivSelectAllCheck;
        this.recyclerView = recyclerView;
        this.titleBar = titleBar;
    }

    @NonNull
    public static ActivityTeleprompterFileSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityTeleprompterFileSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
        // With attachToRoot true the inflated tree is added to root; with false, root only
        // supplies layout parameters for the top view.
        return (ActivityTeleprompterFileSelectBinding)inflateInternal(inflater, R.layout.activity_teleprompter_file_select, root, attachToRoot, _bindingComponent);
    }

    @NonNull
    public static ActivityTeleprompterFileSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityTeleprompterFileSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object _bindingComponent) {
        // A null root with attachToRoot false returns a tree attached to no parent, so the caller
        // must attach it.
        return (ActivityTeleprompterFileSelectBinding)inflateInternal(inflater, R.layout.activity_teleprompter_file_select, null, false, _bindingComponent);
    }

    public static ActivityTeleprompterFileSelectBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityTeleprompterFileSelectBinding bind(@NonNull View view,
            @Nullable Object _bindingComponent) {
        // view must be the top of a tree inflated from activity_teleprompter_file_select, since
        // the result is cast to this type.
        return (ActivityTeleprompterFileSelectBinding)bind(_bindingComponent, view, R.layout.activity_teleprompter_file_select);
    }
}
