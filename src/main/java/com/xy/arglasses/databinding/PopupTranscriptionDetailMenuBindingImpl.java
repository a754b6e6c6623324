/*
 * Concrete binding for the transcription detail menu. The constructor maps the inflated tree into
 * a seven-slot array using sViewsWithIds, casts each slot into the parent's fields, tags the root
 * with this binding and marks it dirty. The layout has no variables and no observed fields. The
 * rebind cycle of invalidateAll, requestRebind and executeBindings therefore only sets and clears
 * a single dirty bit.
 */
package com.xy.arglasses.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.xy.arglasses.R;

public class PopupTranscriptionDetailMenuBindingImpl extends PopupTranscriptionDetailMenuBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts are declared, so mapBindings has no sub-layouts to expand.
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 holds the root, so the six
        // ids take slots 1 to 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvRename, 1);
        sViewsWithIds.put(R.id.viewShareTopDivider, 2);
        sViewsWithIds.put(R.id.tvShare, 3);
        sViewsWithIds.put(R.id.viewShareBottomDivider, 4);
        sViewsWithIds.put(R.id.tvDelete, 5);
        sViewsWithIds.put(R.id.ivTriangle, 6);
    }

    public PopupTranscriptionDetailMenuBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the array size: the root plus six id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private PopupTranscriptionDetailMenuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers here must match sViewsWithIds. For example, tvDelete is put at 5, so
        // bindings[5] becomes tvDelete; a mismatch would cast a view into the wrong field or type.
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[6]
            , (RelativeLayout) bindings[0]
            , (TextView) bindings[5]
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            , (View) bindings[4]
            , (View) bindings[2]
            );
        // Clears the tag the root carried in the inflated tree before setRootTag stores this
        // binding on the root view.
        this.rootView.setTag(null);
        setRootTag(root);
        // Marks bindings as pending so a rebind is scheduled right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Writes to the flags under the instance lock, so hasPendingBindings and executeBindings
        // see a consistent value.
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
        // Accepts any id and value, stores nothing and always reports the variable as set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false, so no field change ever schedules a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole binding step; no view property is assigned.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
