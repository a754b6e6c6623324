/*
 * Holds the seven typed view handles of activity_dialogue_translation and the static ways to
 * obtain them, with no layout variables. Every inflate overload reaches inflateInternal with
 * R.layout.activity_dialogue_translation. The two-argument bind reaches the library bind with the
 * same layout id and casts the result to this type. The constructor only stores views; a concrete
 * subclass finds them and passes them in.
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
 * Binding for activity_dialogue_translation. Every view the screen reads is a public non-null field.
 */
public abstract class ActivityDialogueTranslationBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView btnStartDialogueTranslation;

    @NonNull
    public final android.widget.ImageView btnSwapLanguage;

    /**
     * A TitleBar from the com.hjq.bar library rather than a platform widget.
     */
    @NonNull
    public final com.hjq.bar.TitleBar titleBar;

    @NonNull
    public final android.widget.TextView tvInputLanguage;

    @NonNull
    public final android.widget.TextView tvInputLanguageLabel;

    @NonNull
    public final android.widget.TextView tvOutputLanguage;

    @NonNull
    public final android.widget.TextView tvOutputLanguageLabel;

    /**
     * Views are stored in parameter order, which is alphabetical here and need not match the slot
     * order a subclass uses.
     */
    protected ActivityDialogueTranslationBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView btnStartDialogueTranslation, android.widget.ImageView btnSwapLanguage, com.hjq.bar.TitleBar titleBar, android.widget.TextView tvInputLanguage, android.widget.TextView tvInputLanguageLabel, android.widget.TextView tvOutputLanguage, android.widget.TextView tvOutputLanguageLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnStartDialogueTranslation = btnStartDialogueTranslation;
        this.btnSwapLanguage = btnSwapLanguage;
        this.titleBar = titleBar;
        this.tvInputLanguage = tvInputLanguage;
        this.tvInputLanguageLabel = tvInputLanguageLabel;
        this.tvOutputLanguage = tvOutputLanguage;
        this.tvOutputLanguageLabel = tvOutputLanguageLabel;
    }
    @NonNull
    public static ActivityDialogueTranslationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityDialogueTranslationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root may be null, in which case attachToRoot has no parent to attach the new tree to.
        return ViewDataBinding.<ActivityDialogueTranslationBinding>inflateInternal(inflater, R.layout.activity_dialogue_translation, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityDialogueTranslationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityDialogueTranslationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false, so the view comes back unattached.
        return ViewDataBinding.<ActivityDialogueTranslationBinding>inflateInternal(inflater, R.layout.activity_dialogue_translation, null, false, component);
    }
    public static ActivityDialogueTranslationBinding bind(@NonNull View view) {
        // Wraps a view already inflated from this layout instead of creating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityDialogueTranslationBinding bind(@NonNull View view, @Nullable Object component) {
        // The library call returns a ViewDataBinding, which is narrowed here to this class.
        return (ActivityDialogueTranslationBinding)bind(component, view, R.layout.activity_dialogue_translation);
    }
}
