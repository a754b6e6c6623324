/*
 * Implements the history row binding, mapping the inflated views into fields and writing the
 * history bean's name and address into two text views. Changes are tracked in mDirtyFlags under
 * the object's lock. setHistory and invalidateAll set bits and request a rebind; executeBindings
 * later takes a snapshot of the bits, clears them and applies the texts. tvDistance is located
 * only by its ID and never written here.
 */
package com.xy.arglasses.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.xy.arglasses.R;

public class ItemMapSearchHistoryBindingImpl extends ItemMapSearchHistoryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only tvDistance is listed, because it carries an ID but no binding expression. The other
        // views are found by their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvDistance, 3);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

    public ItemMapSearchHistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots are requested: the root and three text views, placed at the indexes the
        // private constructor reads back.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemMapSearchHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are read as 2 for tvAddress, 3 for tvDistance (from sViewsWithIds) and 1 for
        // tvName. No observable fields are tracked, so the local field count is 0.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        // Clears the binding tags left from the layout on the views this class binds by
        // expression. tvDistance is untouched because it was found by ID.
        this.mboundView0.setTag(null);
        this.tvAddress.setTag(null);
        this.tvName.setTag(null);
        setRootTag(root);
        // Marks the row dirty so the first binding pass runs even if setHistory is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This overwrites the flags rather than OR-ing into them. Bit 0x2 alone still
                // passes the 0x3 mask in executeBindings, so both texts are rewritten.
                mDirtyFlags = 0x2L;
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
        // Only variable ID 1 is routed to setHistory. For any other ID the method returns false so
        // the caller knows it was not handled, and a bean of the wrong type would fail the cast.
        if (1 == variableId) {
            setHistory((com.xy.arglasses.page.ar99.navi.MapSearchHistoryBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHistory(@Nullable com.xy.arglasses.page.ar99.navi.MapSearchHistoryBean History) {
        this.mHistory = History;
        synchronized(this) {
            // Sets bit 0x1. For example, flags 0 become 0x1, which passes the 0x3 mask on the next
            // pass.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property 1, the same ID setVariable uses for the history bean.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are registered, so there is no field change
        // that could mark the row dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared together under the lock. A setHistory call that
            // arrives after this point sets its bit again and triggers a later pass instead of
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String historyName = null;
        com.xy.arglasses.page.ar99.navi.MapSearchHistoryBean history = mHistory;
        java.lang.String historyAddress = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null bean both strings stay null, so both text views receive null text.
                if (history != null) {
                    // read history.name
                    historyName = history.getName();
                    // read history.address
                    historyAddress = history.getAddress();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAddress, historyAddress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, historyName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): history
        flag 1 (0x2L): null
    flag mapping end*/
}
