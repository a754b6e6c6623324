/*
 * Gives an activity typed handles to fourteen views of activity_ar99_translation_setting: a title
 * bar, an audio-source RadioGroup, input and output language rows with their value texts, a
 * swap-language image, two display-mode rows, two RadioButtons and three demo texts. The inflate
 * overloads build the tree from that layout, and the bind overloads wrap an existing one.
 * ViewDataBinding then creates the concrete subclass, which finds each view and passes it to the
 * protected constructor. The class holds no state beyond these references.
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
 * Binding for activity_ar99_translation_setting. Every view the screen reads is a public non-null field.
 */
public abstract class ActivityAr99TranslationSettingBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView ivSwapLanguage;

    /**
     * The display-mode rows are handles separate from rbShowBoth and rbTranslatedOnly; this class
     * does not link a row to its button.
     */
    @NonNull
    public final android.widget.LinearLayout llDisplayModeBoth;

    @NonNull
    public final android.widget.LinearLayout llDisplayModeTranslatedOnly;

    @NonNull
    public final android.widget.LinearLayout llInputLanguage;

    @NonNull
    public final android.widget.LinearLayout llOutputLanguage;

    @NonNull
    public final android.widget.RadioButton rbShowBoth;

    @NonNull
    public final android.widget.RadioButton rbTranslatedOnly;

    @NonNull
    public final android.widget.RadioGroup rgAudioSource;

    @NonNull
    public final com.hjq.bar.TitleBar titleBar;

    @NonNull
    public final android.widget.TextView tvDisplayBothOriginalDemo;

    @NonNull
    public final android.widget.TextView tvDisplayBothTranslationDemo;

    @NonNull
    public final android.widget.TextView tvDisplayTranslatedOnlyDemo;

    @NonNull
    public final android.widget.TextView tvInputLanguageValue;

    @NonNull
    public final android.widget.TextView tvOutputLanguageValue;

    /**
     * Parameters run in alphabetical order of field name, while the subclass numbers slots by the
     * order of its id table. It therefore passes slots 3 to 9, then 2, then 1, then 10 to 14, and
     * the two orders must stay in step.
     */
    protected ActivityAr99TranslationSettingBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivSwapLanguage, android.widget.LinearLayout llDisplayModeBoth, android.widget.LinearLayout llDisplayModeTranslatedOnly, android.widget.LinearLayout llInputLanguage, android.widget.LinearLayout llOutputLanguage, android.widget.RadioButton rbShowBoth, android.widget.RadioButton rbTranslatedOnly, android.widget.RadioGroup rgAudioSource, com.hjq.bar.TitleBar titleBar, android.widget.TextView tvDisplayBothOriginalDemo, android.widget.TextView tvDisplayBothTranslationDemo, android.widget.TextView tvDisplayTranslatedOnlyDemo, android.widget.TextView tvInputLanguageValue, android.widget.TextView tvOutputLanguageValue) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivSwapLanguage = ivSwapLanguage;
        this.llDisplayModeBoth = llDisplayModeBoth;
        this.llDisplayModeTranslatedOnly = llDisplayModeTranslatedOnly;
        this.llInputLanguage = llInputLanguage;
        this.llOutputLanguage = llOutputLanguage;
        this.rbShowBoth = rbShowBoth;
        this.rbTranslatedOnly = rbTranslatedOnly;
        this.rgAudioSource = rgAudioSource;
        this.titleBar = titleBar;
        this.tvDisplayBothOriginalDemo = tvDisplayBothOriginalDemo;
        this.tvDisplayBothTranslationDemo = tvDisplayBothTranslationDemo;
        this.tvDisplayTranslatedOnlyDemo = tvDisplayTranslatedOnlyDemo;
        this.tvInputLanguageValue = tvInputLanguageValue;
        this.tvOutputLanguageValue = tvOutputLanguageValue;
    }
    @NonNull
    public static ActivityAr99TranslationSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component. The tree is attached to root only when attachToRoot
        // is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityAr99TranslationSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityAr99TranslationSettingBinding>inflateInternal(inflater, R.layout.activity_ar99_translation_setting, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityAr99TranslationSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the caller must attach getRoot() itself, for example as
        // the activity's content view.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityAr99TranslationSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityAr99TranslationSettingBinding>inflateInternal(inflater, R.layout.activity_ar99_translation_setting, null, false, component);
    }
    public static ActivityAr99TranslationSettingBinding bind(@NonNull View view) {
        // The view must be inflated from activity_ar99_translation_setting, because the result is
        // cast to this type.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityAr99TranslationSettingBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityAr99TranslationSettingBinding)bind(component, view, R.layout.activity_ar99_translation_setting);
    }
}
