/*
 * Gives an activity typed handles to activity_ar99_shortcut_customization: a TitleBar, a
 * RadioGroup and five RadioButtons named after shortcut choices. The inflate overloads build a new
 * tree from that layout, and the bind overloads wrap an existing one. ViewDataBinding creates the
 * concrete subclass, which finds the views and passes them to the protected constructor. The class
 * holds no state beyond these references.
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
 * Binding for activity_ar99_shortcut_customization. Every view the screen reads is a public non-null field.
 */
public abstract class ActivityAr99ShortcutCustomizationBinding extends ViewDataBinding {

    /**
     * The five RadioButton fields and rgShortcutOptions are stored as separate handles; nothing in
     * this class links a button to the group.
     */
    @NonNull
    public final android.widget.RadioButton rbShortcutAiAssistant;

    @NonNull
    public final android.widget.RadioButton rbShortcutDialogueTranslation;

    @NonNull
    public final android.widget.RadioButton rbShortcutSimultaneousTranslation;

    @NonNull
    public final android.widget.RadioButton rbShortcutSpeechTranscription;

    @NonNull
    public final android.widget.RadioButton rbShortcutTeleprompter;

    @NonNull
    public final android.widget.RadioGroup rgShortcutOptions;

    /**
     * Typed as the title bar view from the com.hjq.bar library. The layout's view must be that
     * class, or the subclass's cast fails at construction.
     */
    @NonNull
    public final com.hjq.bar.TitleBar titleBar;

    /**
     * Parameters follow the alphabetical order of the field names, not the slot order, so the
     * subclass passes slots 3 to 7, then 2, then 1. Reordering them here must be mirrored there.
     */
    protected ActivityAr99ShortcutCustomizationBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.RadioButton rbShortcutAiAssistant, android.widget.RadioButton rbShortcutDialogueTranslation, android.widget.RadioButton rbShortcutSimultaneousTranslation, android.widget.RadioButton rbShortcutSpeechTranscription, android.widget.RadioButton rbShortcutTeleprompter, android.widget.RadioGroup rgShortcutOptions, com.hjq.bar.TitleBar titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rbShortcutAiAssistant = rbShortcutAiAssistant;
        this.rbShortcutDialogueTranslation = rbShortcutDialogueTranslation;
        this.rbShortcutSimultaneousTranslation = rbShortcutSimultaneousTranslation;
        this.rbShortcutSpeechTranscription = rbShortcutSpeechTranscription;
        this.rbShortcutTeleprompter = rbShortcutTeleprompter;
        this.rgShortcutOptions = rgShortcutOptions;
        this.titleBar = titleBar;
    }
    @NonNull
    public static ActivityAr99ShortcutCustomizationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component. The tree is attached to root only when attachToRoot
        // is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityAr99ShortcutCustomizationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityAr99ShortcutCustomizationBinding>inflateInternal(inflater, R.layout.activity_ar99_shortcut_customization, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityAr99ShortcutCustomizationBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the caller must attach getRoot() itself, for example as
        // the activity's content view.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityAr99ShortcutCustomizationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityAr99ShortcutCustomizationBinding>inflateInternal(inflater, R.layout.activity_ar99_shortcut_customization, null, false, component);
    }
    public static ActivityAr99ShortcutCustomizationBinding bind(@NonNull View view) {
        // The view must be inflated from activity_ar99_shortcut_customization, because the result
        // is cast to this type.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityAr99ShortcutCustomizationBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityAr99ShortcutCustomizationBinding)bind(component, view, R.layout.activity_ar99_shortcut_customization);
    }
}
