/*
 * Exposes the eleven views of activity_dialogue_translation_dual_session as final typed fields and
 * offers the static factories that produce a binding for that layout. No variable is declared, so
 * the binding carries only view references. The inflation paths end in inflateInternal with
 * R.layout.activity_dialogue_translation_dual_session, and bind wraps an existing view tree with
 * the same id. A concrete subclass looks the views up and passes them to the constructor in
 * parameter order.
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
 * Binding for activity_dialogue_translation_dual_session. Every view the screen reads is a public non-null field.
 */
public abstract class ActivityDialogueTranslationDualSessionBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView btnBack;

    @NonNull
    public final android.widget.ImageView btnGlasses;

    @NonNull
    public final android.widget.ImageView btnMic;

    @NonNull
    public final android.widget.ImageView btnSwapRole;

    @NonNull
    public final android.widget.LinearLayout llBottomActions;

    @NonNull
    public final android.widget.LinearLayout llBottomGlasses;

    /**
     * The only list view on this screen; it is typed as RecyclerView so callers can set its
     * adapter without a cast.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvDualChat;

    @NonNull
    public final android.widget.TextView tvGlassesRole;

    @NonNull
    public final android.widget.TextView tvHeaderLeft;

    @NonNull
    public final android.widget.TextView tvHeaderRight;

    @NonNull
    public final android.widget.TextView tvMicRole;

    /**
     * Each view argument is assigned as given; _localFieldCount goes to the base, which uses it to
     * size its observed-field tracking.
     */
    protected ActivityDialogueTranslationDualSessionBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView btnBack, android.widget.ImageView btnGlasses, android.widget.ImageView btnMic, android.widget.ImageView btnSwapRole, android.widget.LinearLayout llBottomActions, android.widget.LinearLayout llBottomGlasses, androidx.recyclerview.widget.RecyclerView rvDualChat, android.widget.TextView tvGlassesRole, android.widget.TextView tvHeaderLeft, android.widget.TextView tvHeaderRight, android.widget.TextView tvMicRole) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBack = btnBack;
        this.btnGlasses = btnGlasses;
        this.btnMic = btnMic;
        this.btnSwapRole = btnSwapRole;
        this.llBottomActions = llBottomActions;
        this.llBottomGlasses = llBottomGlasses;
        this.rvDualChat = rvDualChat;
        this.tvGlassesRole = tvGlassesRole;
        this.tvHeaderLeft = tvHeaderLeft;
        this.tvHeaderRight = tvHeaderRight;
        this.tvMicRole = tvMicRole;
    }
    @NonNull
    public static ActivityDialogueTranslationDualSessionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component so callers need not supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityDialogueTranslationDualSessionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.activity_dialogue_translation_dual_session under root
        // and returns the binding the library created for it.
        return ViewDataBinding.<ActivityDialogueTranslationDualSessionBinding>inflateInternal(inflater, R.layout.activity_dialogue_translation_dual_session, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityDialogueTranslationDualSessionBinding inflate(@NonNull LayoutInflater inflater) {
        // Parentless inflate; the returned root is not attached anywhere.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityDialogueTranslationDualSessionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Same as the three-argument form with a null parent and attachToRoot set to false.
        return ViewDataBinding.<ActivityDialogueTranslationDualSessionBinding>inflateInternal(inflater, R.layout.activity_dialogue_translation_dual_session, null, false, component);
    }
    public static ActivityDialogueTranslationDualSessionBinding bind(@NonNull View view) {
        // For a view tree that already exists, e.g. one inflated by a fragment or adapter, rather
        // than a fresh inflation.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityDialogueTranslationDualSessionBinding bind(@NonNull View view, @Nullable Object component) {
        // Narrows the library's ViewDataBinding result to this type.
        return (ActivityDialogueTranslationDualSessionBinding)bind(component, view, R.layout.activity_dialogue_translation_dual_session);
    }
}
