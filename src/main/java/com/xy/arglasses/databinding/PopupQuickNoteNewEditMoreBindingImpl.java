/*
 * Binds the views of the quick-note edit "more" popup layout to the fields of its abstract
 * binding, with no variables or expressions to evaluate. The public constructor has mapBindings
 * walk the view tree once into a three-slot array, and the private constructor hands those views
 * to the base class. After that, the dirty flag only records whether a rebind pass is still
 * pending.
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

public class PopupQuickNoteNewEditMoreBindingImpl extends PopupQuickNoteNewEditMoreBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the array mapBindings fills; slot 0 is the root, so rowShare lands
     * in 1 and rowDelete in 2.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rowShare, 1);
        sViewsWithIds.put(R.id.rowDelete, 2);
    }

    /**
     * Bit 1 marks a pending full rebind; the flag starts at -1 (all bits set), so a rebind counts
     * as pending even before the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;
    public PopupQuickNoteNewEditMoreBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PopupQuickNoteNewEditMoreBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views are passed in the base constructor's order, not slot order, so slot 2 (rowDelete)
        // comes before slot 1 (rowShare); the 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[1]
            );
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Locked because invalidation may come from another thread while executeBindings clears
        // the flag.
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
