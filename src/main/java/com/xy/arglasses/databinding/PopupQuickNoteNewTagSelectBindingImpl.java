/*
 * Fills the tag-select popup binding from an inflated view tree. mapBindings collects the root and
 * five row roots into a six-slot array. The private constructor wraps each non-null row slot in
 * its own row binding and passes them in the base's order. With no variables, invalidateAll,
 * requestRebind and executeBindings only set and clear one dirty bit.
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

public class PopupQuickNoteNewTagSelectBindingImpl extends PopupQuickNoteNewTagSelectBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot per row id, running from rowWork at 1 to rowOther at 5, with slot 0 taken by the root.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rowWork, 1);
        sViewsWithIds.put(R.id.rowLife, 2);
        sViewsWithIds.put(R.id.rowShopping, 3);
        sViewsWithIds.put(R.id.rowStudy, 4);
        sViewsWithIds.put(R.id.rowOther, 5);
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to bit 1.
     */
    private long mDirtyFlags = -1L;
    public PopupQuickNoteNewTagSelectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    // the row entries are views of included layouts and are bound to their own bindings here
    private PopupQuickNoteNewTagSelectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base order is rootView, rowLife, rowOther, rowShopping, rowStudy, rowWork, so slots
        // 0, 2, 5, 3, 4 and 1 are read; a null slot yields a null row field instead of a bind call
        // on null.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            , bindings[2] != null ? ViewQuickNoteFilterRowNewBinding.bind((View) bindings[2]) : null
            , bindings[5] != null ? ViewQuickNoteFilterRowNewBinding.bind((View) bindings[5]) : null
            , bindings[3] != null ? ViewQuickNoteFilterRowNewBinding.bind((View) bindings[3]) : null
            , bindings[4] != null ? ViewQuickNoteFilterRowNewBinding.bind((View) bindings[4]) : null
            , bindings[1] != null ? ViewQuickNoteFilterRowNewBinding.bind((View) bindings[1]) : null
            );
        // Clears the root's plain tag once mapBindings has consumed it.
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }
}
