/*
 * Fills the filter popup binding from an already inflated view tree. mapBindings collects the root
 * and seven views with ids into an eight-slot array in one pass. The private constructor wraps
 * each row slot in a ViewQuickNoteFilterRowNewBinding and passes everything to the base in its
 * parameter order. There are no variables, so the rebind cycle of invalidateAll, requestRebind and
 * executeBindings only sets and clears the dirty flag.
 */
package com.xy.arglasses.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.xy.arglasses.R;

public class PopupQuickNoteNewFilterBindingImpl extends PopupQuickNoteNewFilterBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers per id, with slot 0 taken by the root; for example, rowAll sits at 6 and
     * statusBarSpace at 7, which is why the array length is 8.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rowWork, 1);
        sViewsWithIds.put(R.id.rowLife, 2);
        sViewsWithIds.put(R.id.rowShopping, 3);
        sViewsWithIds.put(R.id.rowStudy, 4);
        sViewsWithIds.put(R.id.rowOther, 5);
        sViewsWithIds.put(R.id.rowAll, 6);
        sViewsWithIds.put(R.id.statusBarSpace, 7);
    }

    private long mDirtyFlags = -1L;
    public PopupQuickNoteNewFilterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    // the row entries are views of included layouts and are bound to their own bindings here
    private PopupQuickNoteNewFilterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base wants rootView, rowAll, rowLife, rowOther, rowShopping, rowStudy, rowWork and
        // statusBarSpace, so the slots are read as 0, 6, 2, 5, 3, 4, 1 and 7.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            , bindings[6] != null ? ViewQuickNoteFilterRowNewBinding.bind((View) bindings[6]) : null
            , bindings[2] != null ? ViewQuickNoteFilterRowNewBinding.bind((View) bindings[2]) : null
            , bindings[5] != null ? ViewQuickNoteFilterRowNewBinding.bind((View) bindings[5]) : null
            , bindings[3] != null ? ViewQuickNoteFilterRowNewBinding.bind((View) bindings[3]) : null
            , bindings[4] != null ? ViewQuickNoteFilterRowNewBinding.bind((View) bindings[4]) : null
            , bindings[1] != null ? ViewQuickNoteFilterRowNewBinding.bind((View) bindings[1]) : null
            , (View) bindings[7]
            );
        // Clears the root's plain tag, which mapBindings has already read, leaving it free.
        this.rootView.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }
}
