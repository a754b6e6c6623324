/*
 * Builds the binding for the quick-note editor from an inflated view. The constructor gathers the
 * root and seventeen views with ids through one mapBindings pass, hands them to the base
 * constructor in slot order, and schedules a single pass. Unlike a binding with no variables, it
 * accepts a CommonViewModel through setVariable and setViewModel, but only stores it, because no
 * view reads from it. mDirtyFlags, guarded by the instance lock, records whether the first pass is
 * still due.
 */
package com.xy.arglasses.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.xy.arglasses.R;

/**
 * Binds activity_quick_note_new_edit. No view carries an expression, so it looks up its views once and never
 * writes to them.
 */
public class ActivityQuickNoteNewEditBindingImpl extends ActivityQuickNoteNewEditBinding {

    /**
     * Stays null because the layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The ids take slots 1 to 17, which already follow the base constructor's order: the four
        // ImageButtons first and the four TextViews last.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnBullet, 1);
        sViewsWithIds.put(R.id.btnDisplayToggle, 2);
        sViewsWithIds.put(R.id.btnOrder, 3);
        sViewsWithIds.put(R.id.btnTodo, 4);
        sViewsWithIds.put(R.id.editCard, 5);
        sViewsWithIds.put(R.id.etContent, 6);
        sViewsWithIds.put(R.id.etTitle, 7);
        sViewsWithIds.put(R.id.ivBack, 8);
        sViewsWithIds.put(R.id.ivMore, 9);
        sViewsWithIds.put(R.id.ivTag, 10);
        sViewsWithIds.put(R.id.layoutEditorContent, 11);
        sViewsWithIds.put(R.id.layoutTitleRow, 12);
        sViewsWithIds.put(R.id.layoutToolbar, 13);
        sViewsWithIds.put(R.id.tvContentTruncatedHint, 14);
        sViewsWithIds.put(R.id.tvCounter, 15);
        sViewsWithIds.put(R.id.tvPageTitle, 16);
        sViewsWithIds.put(R.id.tvSave, 17);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

    public ActivityQuickNoteNewEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size of 18 is the root at slot 0 plus seventeen slots with ids; adding a view means
        // adding a slot and raising this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityQuickNoteNewEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in straight order from 1 to 17, and the 0 means no fields are observed,
        // even though a view model is stored.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        // Removes the marker tag that mapBindings used to recognise the root.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so that DataBindingUtil can find it from that view.
        setRootTag(root);
        // Makes the binding dirty, so the first pass runs once and hasPendingBindings is true
        // until then.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This sets a different bit from the bindings without variables, but
                // executeBindings clears all bits anyway, so only whether the value is nonzero
                // matters.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // Any set bit means a pass is still due.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 2 is accepted; the value is cast to CommonViewModel, so an object of another
        // type throws ClassCastException, while null passes through.
        if (2 == variableId) {
            setViewModel((com.xy.arglasses.common.CommonViewModel) variable);
        }
        else {
            // Any other id is reported as unknown by returning false.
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
        // The model is stored but not observed, so changes inside it never lead to a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags completes the pass, because no view takes a value from the model.
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
