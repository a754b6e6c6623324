/*
 * Gives typed access to the four views of the activity_dialogue_translation_history_detail layout:
 * a message list, a title bar and two text views. A caller gets an instance through one of the
 * static inflate or bind methods. Each of these hands this layout's id to ViewDataBinding, which
 * builds the concrete subclass, and that subclass fills the final fields once through the
 * protected constructor. The fields are never reassigned, so a reference an activity keeps stays
 * valid for as long as it holds the binding.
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
 * Binding for activity_dialogue_translation_history_detail. Every view the screen reads is a public non-null field.
 */
public abstract class ActivityDialogueTranslationHistoryDetailBinding extends ViewDataBinding {

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvMessages;

    @NonNull
    public final com.hjq.bar.TitleBar titleBar;

    @NonNull
    public final android.widget.TextView tvLangDirection;

    @NonNull
    public final android.widget.TextView tvName;

    /**
     * Views arrive in the alphabetical order of the field names, not in layout order. A subclass
     * must put each view in its matching slot, because tvLangDirection and tvName share a type and
     * could be swapped without any compile error.
     */
    protected ActivityDialogueTranslationHistoryDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView rvMessages, com.hjq.bar.TitleBar titleBar, android.widget.TextView tvLangDirection, android.widget.TextView tvName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvMessages = rvMessages;
        this.titleBar = titleBar;
        this.tvLangDirection = tvLangDirection;
        this.tvName = tvName;
    }
    /**
     * Uses the default binding component. Per LayoutInflater, root only lends layout parameters
     * unless attachToRoot is true, in which case the inflated tree is also added to root.
     */
    @NonNull
    public static ActivityDialogueTranslationHistoryDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityDialogueTranslationHistoryDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityDialogueTranslationHistoryDetailBinding>inflateInternal(inflater, R.layout.activity_dialogue_translation_history_detail, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent and without attaching. The layout_ attributes of the root element
     * therefore have no container until the caller adds the view somewhere.
     */
    @NonNull
    public static ActivityDialogueTranslationHistoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityDialogueTranslationHistoryDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityDialogueTranslationHistoryDetailBinding>inflateInternal(inflater, R.layout.activity_dialogue_translation_history_detail, null, false, component);
    }
    /**
     * Binds a view that was already inflated from this layout. The view has to be that layout's
     * root, since the cast relies on the layout id passed along to ViewDataBinding.
     */
    public static ActivityDialogueTranslationHistoryDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityDialogueTranslationHistoryDetailBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityDialogueTranslationHistoryDetailBinding)bind(component, view, R.layout.activity_dialogue_translation_history_detail);
    }
}
