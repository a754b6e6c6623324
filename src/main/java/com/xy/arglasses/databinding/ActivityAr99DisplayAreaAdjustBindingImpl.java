/*
 * Builds the view binding for the display-area adjustment screen. mapBindings fills a nine-slot
 * array with the root and eight id-matched views, and the private constructor hands them to the
 * superclass. One dirty bit tracks whether a rebind is pending. invalidateAll sets the bit, and
 * executeBindings clears it without touching any view, because no variables or fields are bound.
 */
package com.xy.arglasses.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.xy.arglasses.R;

public class ActivityAr99DisplayAreaAdjustBindingImpl extends ActivityAr99DisplayAreaAdjustBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers here are indexes into the bindings array. With eight ids in slots 1 to 8
        // and the root in slot 0, the array needs 9 entries.
        sViewsWithIds.put(R.id.titleBar, 1);
        sViewsWithIds.put(R.id.layoutStandardMode, 2);
        sViewsWithIds.put(R.id.rbStandardMode, 3);
        sViewsWithIds.put(R.id.layoutWideMode, 4);
        sViewsWithIds.put(R.id.rbWideMode, 5);
        sViewsWithIds.put(R.id.layoutAdjustArea, 6);
        sViewsWithIds.put(R.id.displayAreaAdjustView, 7);
        sViewsWithIds.put(R.id.btnRestoreDefault, 8);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

    public ActivityAr99DisplayAreaAdjustBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityAr99DisplayAreaAdjustBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the superclass constructor, not slot order. btnRestoreDefault
        // comes first from slot 8, and displayAreaAdjustView comes second from slot 7. If a cast's
        // type disagrees with the inflated view, it throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (com.xy.arglasses.common.view.DisplayAreaAdjustView) bindings[7]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[6]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[2]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[4]
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.RadioButton) bindings[5]
            , (com.hjq.bar.TitleBar) bindings[1]
            );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so the root can be looked up back to it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Both reads and writes of the flag lock on this instance, so a reset here cannot
                // interleave with the check in hasPendingBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a change notification never marks this binding
        // dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole rebind, and hasPendingBindings returns false
            // afterwards.
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
