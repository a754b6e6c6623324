/*
 * Binds a layout whose root is a LinearLayoutCompat to the typed fields of its abstract base. The
 * layout holds a title bar, six LinearLayoutCompat views, six SwitchCompat views and five plain
 * divider views. The static id table fixes each view's slot in the array that mapBindings returns,
 * and the private constructor hands those slots to the base constructor. Binding state is a single
 * long, mDirtyFlags: invalidateAll sets it and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is non-zero. No expressions or observed fields are bound,
 * so a rebind only resets the flag.
 */
package com.xy.arglasses.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.xy.arglasses.R;

public class ActivityC100IntelligentInteractionBindingImpl extends ActivityC100IntelligentInteractionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is kept for the root, so ids
        // start at 1, and the highest slot, 18, must stay below the size 19 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 1);
        sViewsWithIds.put(R.id.layoutWearingDetection, 2);
        sViewsWithIds.put(R.id.switchWearingDetection, 3);
        sViewsWithIds.put(R.id.dividerWearingDetection, 4);
        sViewsWithIds.put(R.id.layoutPhotoAudio, 5);
        sViewsWithIds.put(R.id.switchPhotoAudio, 6);
        sViewsWithIds.put(R.id.dividerPhotoAudio, 7);
        sViewsWithIds.put(R.id.layoutVideoAudio, 8);
        sViewsWithIds.put(R.id.switchVideoAudio, 9);
        sViewsWithIds.put(R.id.dividerVideoAudio, 10);
        sViewsWithIds.put(R.id.layoutKeyPressWakeUp, 11);
        sViewsWithIds.put(R.id.switchKeyPressWakeUp, 12);
        sViewsWithIds.put(R.id.dividerKeyPressWakeUp, 13);
        sViewsWithIds.put(R.id.layoutTouchFunction, 14);
        sViewsWithIds.put(R.id.switchTouchFunction, 15);
        sViewsWithIds.put(R.id.dividerTouchFunction, 16);
        sViewsWithIds.put(R.id.layoutVoiceWakeUp, 17);
        sViewsWithIds.put(R.id.switchVoiceWakeUp, 18);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

    public ActivityC100IntelligentInteractionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and returns an Object[19] in which each view
        // whose id is in sViewsWithIds sits at its mapped slot; for example,
        // R.id.switchVoiceWakeUp lands in bindings[18].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityC100IntelligentInteractionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order, which is why
        // bindings[13] comes first; the 0 says the binding observes no local fields. Each cast
        // must match the view's real type in the layout, or the constructor throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[4]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[11]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[5]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[14]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[8]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[17]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[2]
            , (androidx.appcompat.widget.SwitchCompat) bindings[12]
            , (androidx.appcompat.widget.SwitchCompat) bindings[6]
            , (androidx.appcompat.widget.SwitchCompat) bindings[15]
            , (androidx.appcompat.widget.SwitchCompat) bindings[9]
            , (androidx.appcompat.widget.SwitchCompat) bindings[18]
            , (androidx.appcompat.widget.SwitchCompat) bindings[3]
            , (com.hjq.bar.TitleBar) bindings[1]
            );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        // Clears the tag on the root LinearLayoutCompat before setRootTag stores this binding on
        // the root view, so the view can later be resolved back to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules its first rebind through requestRebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used; it replaces the all-ones starting value, and either value
                // keeps hasPendingBindings true until executeBindings runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock that invalidateAll and executeBindings write under, so a
            // flag set on another thread is seen here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: with a local field count of 0 there are no observed fields whose change
        // could require a rebind.
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With nothing to bind, a rebind only clears the flag, which makes hasPendingBindings
            // false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
