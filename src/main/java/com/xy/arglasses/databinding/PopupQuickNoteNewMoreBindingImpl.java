/*
 * Fills the "more" popup binding from a view tree already inflated from its layout. mapBindings
 * walks the tree once into a ten-slot array. The private constructor casts each slot to its widget
 * type and hands the views to the base constructor in that constructor's order, and the base keeps
 * them in public fields. The layout has no variables, so a rebind pass only clears the dirty flag.
 */
package com.xy.arglasses.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.xy.arglasses.R;

public class PopupQuickNoteNewMoreBindingImpl extends PopupQuickNoteNewMoreBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot per id; the root takes slot 0, so nine ids fill slots 1 through 9 and the array length
     * is 10.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.statusBarSpace, 1);
        sViewsWithIds.put(R.id.ivClose, 2);
        sViewsWithIds.put(R.id.rowAutoDisplay, 3);
        sViewsWithIds.put(R.id.switchAutoDisplay, 4);
        sViewsWithIds.put(R.id.rowMultiSelect, 5);
        sViewsWithIds.put(R.id.rowSortUpdated, 6);
        sViewsWithIds.put(R.id.ivUpdatedChecked, 7);
        sViewsWithIds.put(R.id.rowSortCreated, 8);
        sViewsWithIds.put(R.id.ivCreatedChecked, 9);
    }

    /**
     * -1 sets every bit, so a rebind counts as pending even before invalidateAll narrows the flag
     * to bit 1.
     */
    private long mDirtyFlags = -1L;
    public PopupQuickNoteNewMoreBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private PopupQuickNoteNewMoreBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base takes ivClose, ivCreatedChecked, ivUpdatedChecked, rootView, rowAutoDisplay,
        // rowMultiSelect, rowSortCreated, rowSortUpdated, statusBarSpace and switchAutoDisplay, so
        // slots 2, 9, 7, 0, 3, 5, 8, 6, 1 and 4 are read; a cast throws ClassCastException if the
        // view with that id has another type.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (ImageView) bindings[9]
            , (ImageView) bindings[7]
            , (LinearLayout) bindings[0]
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[6]
            , (View) bindings[1]
            , (SwitchCompat) bindings[4]
            );
        // rootView here is the base field set from slot 0, so its tag is cleared only after super
        // returns.
        this.rootView.setTag(null);
        setRootTag(root);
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
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to compute, and clearing the flag ends the pending state that
        // hasPendingBindings reports.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }
}
