/*
 * Concrete binding for the quick-note card layout. The static table gives each view that has an id
 * a slot, mapBindings fills a seven-slot array with the root at slot 0, and the private
 * constructor hands those slots to the parent's fields. Binding state is one dirty-flag word
 * guarded by the instance lock. No variables are bound and no fields are observed, so
 * executeBindings only clears the flags.
 */
package com.xy.arglasses.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.xy.arglasses.R;

public class ItemQuickNoteNewCardBindingImpl extends ItemQuickNoteNewCardBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings has no include slots to fill.
        sIncludes = null;
        // Slot 0 is kept for the root view, so the six ids take slots 1 to 6 and the array size
        // passed to mapBindings is 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutTitle, 1);
        sViewsWithIds.put(R.id.cbSelected, 2);
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.tvContent, 4);
        sViewsWithIds.put(R.id.ivTag, 5);
        sViewsWithIds.put(R.id.tvDate, 6);
    }

    public ItemQuickNoteNewCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemQuickNoteNewCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read by the table above, not by parameter order: ivTag is slot 5 and
        // layoutTitle slot 1, for example. A local field count of 0 means nothing is observed.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            , (ImageView) bindings[2]
            , (ImageView) bindings[5]
            , (LinearLayout) bindings[1]
            , (TextView) bindings[4]
            , (TextView) bindings[6]
            , (TextView) bindings[3]
            );
        // Clears the tag left on the card root, then setRootTag records this binding on the root
        // view.
        this.cardRoot.setTag(null);
        setRootTag(root);
        // Leaves a single dirty bit set, so the first rebind still runs even though nothing is
        // bound.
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
        // Pending from construction or invalidateAll until executeBindings resets the flags to 0.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports success for any id without storing the value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with every bit set, but the constructor's invalidateAll lowers it to 0x1 before any
     * rebind.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
