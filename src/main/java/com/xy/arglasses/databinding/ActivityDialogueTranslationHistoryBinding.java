/*
 * Gives typed, final access to the eleven views of activity_dialogue_translation_history and the
 * static entry points that create or attach such a binding. There are no layout variables, so the
 * class carries view references only. Each inflate overload resolves to inflateInternal with
 * R.layout.activity_dialogue_translation_history, which either attaches the tree to a parent or
 * returns a detached root. bind wraps an existing tree with the same layout id and casts the
 * result to this type.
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
 * Binding for activity_dialogue_translation_history. Every view the screen reads is a public non-null field.
 */
public abstract class ActivityDialogueTranslationHistoryBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView btnBack;

    @NonNull
    public final android.widget.TextView btnCancel;

    @NonNull
    public final android.widget.TextView btnDelete;

    @NonNull
    public final android.widget.ImageView btnSearch;

    @NonNull
    public final android.widget.TextView btnSelectAll;

    @NonNull
    public final android.widget.ImageView btnSetting;

    @NonNull
    public final android.widget.TextView btnStartDialogue;

    @NonNull
    public final android.widget.ImageView ivSelectAllCheck;

    @NonNull
    public final android.widget.LinearLayout llEditBar;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvHistory;

    @NonNull
    public final android.widget.TextView tvHistoryEmpty;

    /**
     * Called by a concrete subclass with views it has found; arguments are stored in the order
     * given, so swapping two of the same type, e.g. btnCancel and btnDelete, would compile and
     * assign each view to the other's field.
     */
    protected ActivityDialogueTranslationHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView btnBack, android.widget.TextView btnCancel, android.widget.TextView btnDelete, android.widget.ImageView btnSearch, android.widget.TextView btnSelectAll, android.widget.ImageView btnSetting, android.widget.TextView btnStartDialogue, android.widget.ImageView ivSelectAllCheck, android.widget.LinearLayout llEditBar, androidx.recyclerview.widget.RecyclerView rvHistory, android.widget.TextView tvHistoryEmpty) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBack = btnBack;
        this.btnCancel = btnCancel;
        this.btnDelete = btnDelete;
        this.btnSearch = btnSearch;
        this.btnSelectAll = btnSelectAll;
        this.btnSetting = btnSetting;
        this.btnStartDialogue = btnStartDialogue;
        this.ivSelectAllCheck = ivSelectAllCheck;
        this.llEditBar = llEditBar;
        this.rvHistory = rvHistory;
        this.tvHistoryEmpty = tvHistoryEmpty;
    }
    @NonNull
    public static ActivityDialogueTranslationHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies DataBindingUtil's default component to the four-argument form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityDialogueTranslationHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the new tree is added to root; when root is null the tree
        // cannot be attached.
        return ViewDataBinding.<ActivityDialogueTranslationHistoryBinding>inflateInternal(inflater, R.layout.activity_dialogue_translation_history, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityDialogueTranslationHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityDialogueTranslationHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and false give a standalone view, e.g. for setContentView in an activity.
        return ViewDataBinding.<ActivityDialogueTranslationHistoryBinding>inflateInternal(inflater, R.layout.activity_dialogue_translation_history, null, false, component);
    }
    public static ActivityDialogueTranslationHistoryBinding bind(@NonNull View view) {
        // Default-component form of bind, for a view already inflated from this layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityDialogueTranslationHistoryBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the general binding the library returns to this class.
        return (ActivityDialogueTranslationHistoryBinding)bind(component, view, R.layout.activity_dialogue_translation_history);
    }
}
