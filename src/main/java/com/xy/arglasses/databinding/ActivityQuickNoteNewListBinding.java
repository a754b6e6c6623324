/*
 * Exposes the quick-note list layout's views as typed fields, plus one view-model slot, and
 * supplies the static entry points that create a binding. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.activity_quick_note_new_list, and every bind
 * overload ends in ViewDataBinding.bind with the same layout id. The forms that take no component
 * fill in DataBindingUtil.getDefaultComponent(). A concrete subclass passes the found views into
 * the protected constructor and implements setViewModel, the only method here that could assign
 * mViewModel. Callers then read the view fields directly.
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.xy.arglasses.R;
import com.xy.arglasses.common.CommonViewModel;

/**
 * Binding for activity_quick_note_new_list. Every view the screen reads is a public non-null field, and there is one nullable CommonViewModel variable.
 */
public abstract class ActivityQuickNoteNewListBinding extends ViewDataBinding {

    /**
     * Kept here so getViewModel can return it. No code in this class assigns it, so it stays null
     * until the subclass's setViewModel stores a model.
     */
    @Bindable
    protected CommonViewModel mViewModel;

    @NonNull
    public final android.widget.TextView btnDelete;

    @NonNull
    public final android.widget.TextView btnHide;

    @NonNull
    public final android.widget.TextView btnNewNote;

    @NonNull
    public final android.widget.TextView btnShow;

    @NonNull
    public final android.widget.ImageView ivBack;

    @NonNull
    public final android.widget.ImageView ivMore;

    @NonNull
    public final android.widget.ImageView ivTitleArrow;

    @NonNull
    public final android.widget.LinearLayout layoutBottomNormal;

    @NonNull
    public final android.widget.LinearLayout layoutBottomSelection;

    @NonNull
    public final android.widget.LinearLayout layoutTitle;

    @NonNull
    public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvBoard;

    @NonNull
    public final android.widget.LinearLayout titleContainer;

    @NonNull
    public final android.widget.TextView tvSaveSelection;

    @NonNull
    public final android.widget.TextView tvSelectAll;

    @NonNull
    public final android.widget.TextView tvTotalCount;

    /**
     * Stores each view exactly as the subclass passes it. Six TextViews, four LinearLayouts and
     * three ImageViews share types, so arguments given in the wrong order would swap fields with
     * no cast error. _localFieldCount goes to the base class unchanged.
     */
    protected ActivityQuickNoteNewListBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView btnDelete, android.widget.TextView btnHide, android.widget.TextView btnNewNote, android.widget.TextView btnShow, android.widget.ImageView ivBack, android.widget.ImageView ivMore, android.widget.ImageView ivTitleArrow, android.widget.LinearLayout layoutBottomNormal, android.widget.LinearLayout layoutBottomSelection, android.widget.LinearLayout layoutTitle, com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout, androidx.recyclerview.widget.RecyclerView rvBoard, android.widget.LinearLayout titleContainer, android.widget.TextView tvSaveSelection, android.widget.TextView tvSelectAll, android.widget.TextView tvTotalCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnDelete = btnDelete;
        this.btnHide = btnHide;
        this.btnNewNote = btnNewNote;
        this.btnShow = btnShow;
        this.ivBack = ivBack;
        this.ivMore = ivMore;
        this.ivTitleArrow = ivTitleArrow;
        this.layoutBottomNormal = layoutBottomNormal;
        this.layoutBottomSelection = layoutBottomSelection;
        this.layoutTitle = layoutTitle;
        this.refreshLayout = refreshLayout;
        this.rvBoard = rvBoard;
        this.titleContainer = titleContainer;
        this.tvSaveSelection = tvSaveSelection;
        this.tvSelectAll = tvSelectAll;
        this.tvTotalCount = tvTotalCount;
    }
    /**
     * The subclass decides whether storing a new model also schedules a rebind.
     */
    public abstract void setViewModel(@androidx.annotation.Nullable CommonViewModel viewModel);
    @androidx.annotation.Nullable
    public CommonViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static ActivityQuickNoteNewListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityQuickNoteNewListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityQuickNoteNewListBinding>inflateInternal(inflater, R.layout.activity_quick_note_new_list, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityQuickNoteNewListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityQuickNoteNewListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityQuickNoteNewListBinding>inflateInternal(inflater, R.layout.activity_quick_note_new_list, null, false, component);
    }
    /**
     * Wraps a view that was already inflated from this layout, using the default component.
     */
    public static ActivityQuickNoteNewListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityQuickNoteNewListBinding bind(@NonNull View view, @Nullable Object component) {
        // The base bind resolves the binding from the layout id, and the cast narrows its result
        // to this type.
        return (ActivityQuickNoteNewListBinding)bind(component, view, R.layout.activity_quick_note_new_list);
    }
}
