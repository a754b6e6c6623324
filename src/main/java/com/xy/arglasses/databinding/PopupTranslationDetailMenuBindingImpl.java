/*
 * Concrete binding for the translation detail menu. Its constructor maps the inflated tree into an
 * eight-slot array using sViewsWithIds, casts each slot into the parent's fields, tags the root
 * with this binding and marks it dirty. No variables or observed fields exist. A rebind through
 * invalidateAll, requestRebind and executeBindings therefore only sets and clears one dirty bit.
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

public class PopupTranslationDetailMenuBindingImpl extends PopupTranslationDetailMenuBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts are declared, so there is nothing for mapBindings to expand.
        sIncludes = null;
        // Assigns each view id a slot in the bindings array. The root uses slot 0, so the seven
        // ids take slots 1 to 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvRename, 1);
        sViewsWithIds.put(R.id.tvHideSource, 2);
        sViewsWithIds.put(R.id.viewShareTopDivider, 3);
        sViewsWithIds.put(R.id.tvShare, 4);
        sViewsWithIds.put(R.id.viewShareBottomDivider, 5);
        sViewsWithIds.put(R.id.tvDelete, 6);
        sViewsWithIds.put(R.id.ivTriangle, 7);
    }

    public PopupTranslationDetailMenuBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the array size: the root plus seven id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private PopupTranslationDetailMenuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts must line up with sViewsWithIds. For example, tvHideSource is put at 2, so
        // bindings[2] becomes tvHideSource; changing one side alone would put a view in the wrong
        // field or throw a ClassCastException.
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[7]
            , (RelativeLayout) bindings[0]
            , (TextView) bindings[6]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            , (TextView) bindings[4]
            , (View) bindings[5]
            , (View) bindings[3]
            );
        // Drops the tag the root carried in the inflated tree, then setRootTag records this
        // binding on the root view.
        this.rootView.setTag(null);
        setRootTag(root);
        // Sets the dirty bit and requests a rebind as the last step of construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Flag writes happen under the instance lock, matching the reads in hasPendingBindings and
        // the reset in executeBindings.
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
        // Ignores the id and value and always returns true, since this binding has no variables to
        // hold.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Never asks for a rebind on a field change, because no field is observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resetting the flag is all this step does; no view is changed.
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
