/*
 * Concrete binding for the speech transcription settings screen that only locates views and never
 * writes to them. The constructor maps ten view slots, passes them to the superclass in its
 * parameter order and marks the binding dirty. With no variables and no observed fields,
 * setVariable, onFieldChange and executeBindings do nothing beyond flag bookkeeping:
 * executeBindings just clears mDirtyFlags, which is what hasPendingBindings reports.
 */
package com.xy.arglasses.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xy.arglasses.R;

public class ActivitySpeechTranscriptionSettingBindingImpl extends ActivitySpeechTranscriptionSettingBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot 0 is the root view; slots 1 to 9 are looked up by these view ids.
        sViewsWithIds.put(R.id.titleBar, 1);
        sViewsWithIds.put(R.id.llLanguageRow, 2);
        sViewsWithIds.put(R.id.tvLanguageValue, 3);
        sViewsWithIds.put(R.id.rgTranscriptionMode, 4);
        sViewsWithIds.put(R.id.rbRecordingOnly, 5);
        sViewsWithIds.put(R.id.rbRecordingToText, 6);
        sViewsWithIds.put(R.id.rgAudioSource, 7);
        sViewsWithIds.put(R.id.rbGlassesMic, 8);
        sViewsWithIds.put(R.id.rbPhoneMic, 9);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

    public ActivitySpeechTranscriptionSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots match indexes 0 through 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivitySpeechTranscriptionSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, since nothing in this layout is driven by data.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.RadioButton) bindings[9]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.RadioGroup) bindings[7]
            , (android.widget.RadioGroup) bindings[4]
            , (com.hjq.bar.TitleBar) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the single flag so hasPendingBindings reports true until the first executeBindings
        // clears it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts any id and stores nothing.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing under the lock is the whole pass; no view is updated.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
