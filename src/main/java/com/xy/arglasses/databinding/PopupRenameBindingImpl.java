/*
 * Fills the rename popup binding from an inflated view tree. mapBindings collects a five-slot
 * array in one pass. Slots 1 to 4 go to the base constructor, while slot 0, a
 * QMUIRoundLinearLayout, stays in a private field because the base declares no root. There are no
 * variables, so rebinding only sets and clears the dirty flag.
 */
package com.xy.arglasses.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.xy.arglasses.R;

public class PopupRenameBindingImpl extends PopupRenameBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * tvTitle takes slot 1, etName 2, btnCancel 3 and btnConfirm 4; slot 0 is the root, giving an
     * array length of 5.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvTitle, 1);
        sViewsWithIds.put(R.id.etName, 2);
        sViewsWithIds.put(R.id.btnCancel, 3);
        sViewsWithIds.put(R.id.btnConfirm, 4);
    }
    /**
     * Held only so its tag can be cleared; callers reach the root through getRoot().
     */
    @NonNull
    private final QMUIRoundLinearLayout rootLayout;

    private long mDirtyFlags = -1L;
    public PopupRenameBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PopupRenameBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base order is btnCancel, btnConfirm, etName, tvTitle, so slots 3, 4, 2 and 1 are
        // read.
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (EditText) bindings[2]
            , (TextView) bindings[1]
            );
        // This cast throws ClassCastException if the layout's root is not a QMUIRoundLinearLayout.
        this.rootLayout = (QMUIRoundLinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks a full rebind and schedules it, so hasPendingBindings stays true until
        // executeBindings runs.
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
