/*
 * Finds the fourteen translation setting views in one tree walk and hands them to the base
 * binding. sViewsWithIds assigns each id a slot, mapBindings fills a fifteen-slot array from the
 * tree, and the private constructor casts the slots into the base class's alphabetical parameter
 * order. A single dirty flag drives the ViewDataBinding rebind cycle: invalidateAll sets it and
 * schedules a rebind, and executeBindings only clears it.
 */
package com.xy.arglasses.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.xy.arglasses.R;

/**
 * Binds activity_ar99_translation_setting. No view carries an expression, so it looks up its views once and never
 * writes to them.
 */
public class ActivityAr99TranslationSettingBindingImpl extends ActivityAr99TranslationSettingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root LinearLayoutCompat. For example, R.id.tvOutputLanguageValue maps to
        // 14, the last slot, so bindings[14] becomes the final constructor argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 1);
        sViewsWithIds.put(R.id.rgAudioSource, 2);
        sViewsWithIds.put(R.id.ivSwapLanguage, 3);
        sViewsWithIds.put(R.id.llDisplayModeBoth, 4);
        sViewsWithIds.put(R.id.llDisplayModeTranslatedOnly, 5);
        sViewsWithIds.put(R.id.llInputLanguage, 6);
        sViewsWithIds.put(R.id.llOutputLanguage, 7);
        sViewsWithIds.put(R.id.rbShowBoth, 8);
        sViewsWithIds.put(R.id.rbTranslatedOnly, 9);
        sViewsWithIds.put(R.id.tvDisplayBothOriginalDemo, 10);
        sViewsWithIds.put(R.id.tvDisplayBothTranslationDemo, 11);
        sViewsWithIds.put(R.id.tvDisplayTranslatedOnlyDemo, 12);
        sViewsWithIds.put(R.id.tvInputLanguageValue, 13);
        sViewsWithIds.put(R.id.tvOutputLanguageValue, 14);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

    public ActivityAr99TranslationSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 15 is fourteen id slots plus the root slot; it must rise with each new entry in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityAr99TranslationSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go out as 3 to 9, 2, 1, 10 to 14 to match the base class's parameter list. A cast
        // that does not fit the layout's view fails with ClassCastException when the binding is
        // built.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.RadioButton) bindings[9]
            , (android.widget.RadioGroup) bindings[2]
            , (com.hjq.bar.TitleBar) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        // Clearing the layout tag and then calling setRootTag ties the root view to this instance
        // for later lookups of that view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones starting value with the only flag bit in use.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero means executeBindings has not yet run since the last invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports success for any id without storing a value, since there are no variable fields.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, because the local field count is 0, so this never triggers a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
