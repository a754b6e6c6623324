/*
 * Completes the quick-note list binding. A static table gives each id'd view a slot, the public
 * constructor collects the views into an array, and the private constructor casts the slots into
 * the base fields. After setup the binding marks itself dirty and requests a rebind.
 * executeBindings then only clears the dirty flags, because no view reads bound data. The view
 * model arrives through setVariable or setViewModel and is only stored.
 */
package com.xy.arglasses.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.xy.arglasses.R;

/**
 * Binds activity_quick_note_new_list. No view carries an expression, so it looks up its views once and never
 * writes to them.
 */
public class ActivityQuickNoteNewListBindingImpl extends ActivityQuickNoteNewListBinding {

    /**
     * Null because the layout includes no other layouts, so mapBindings has none to descend into.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its index in the bindings array. Index 0 is kept for the root, so these
     * ids use 1 to 16.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnDelete, 1);
        sViewsWithIds.put(R.id.btnHide, 2);
        sViewsWithIds.put(R.id.btnNewNote, 3);
        sViewsWithIds.put(R.id.btnShow, 4);
        sViewsWithIds.put(R.id.ivBack, 5);
        sViewsWithIds.put(R.id.ivMore, 6);
        sViewsWithIds.put(R.id.ivTitleArrow, 7);
        sViewsWithIds.put(R.id.layoutBottomNormal, 8);
        sViewsWithIds.put(R.id.layoutBottomSelection, 9);
        sViewsWithIds.put(R.id.layoutTitle, 10);
        sViewsWithIds.put(R.id.refreshLayout, 11);
        sViewsWithIds.put(R.id.rvBoard, 12);
        sViewsWithIds.put(R.id.titleContainer, 13);
        sViewsWithIds.put(R.id.tvSaveSelection, 14);
        sViewsWithIds.put(R.id.tvSelectAll, 15);
        sViewsWithIds.put(R.id.tvTotalCount, 16);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

    public ActivityQuickNoteNewListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 slots: the root at 0 plus the 16 ids in sViewsWithIds. Every index cast in the
        // private constructor must stay below this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityQuickNoteNewListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable is watched. Each slot is cast to the type
        // expected at that position. A view of another type under one of these ids throws
        // ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            );
        // Slot 0 always holds the root, which is cast to LinearLayoutCompat.
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        // Clears the root's tag. setRootTag then records this binding on root, so a later lookup
        // on that view finds this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 is ever set here. setViewModel sets no bit, so after construction
                // the flags hold either 0x2 or 0.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings instead of running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending. The flags return to 0 only in executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 2 is handled. A value that is not a CommonViewModel throws ClassCastException,
        // while null passes the cast and clears the model. Any other id returns false, so the
        // caller knows the variable was not taken.
        if (2 == variableId) {
            setViewModel((com.xy.arglasses.common.CommonViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.xy.arglasses.common.CommonViewModel ViewModel) {
        // No view reads the model, so storing it needs no rebind.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags under the lock makes hasPendingBindings report false. There is no
            // view to update.
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
