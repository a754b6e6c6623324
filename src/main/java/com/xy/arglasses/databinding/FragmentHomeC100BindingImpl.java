/*
 * Implements the fragment_home_c100 binding by finding its views once through mapBindings and
 * tracking one dirty-flag word. sViewsWithIds assigns each view id a slot in the bindings array,
 * and the constructor casts the slots into the parent's fields. Slot 0, the RelativeLayout root,
 * stays private. Construction marks the flags dirty and requests a rebind. executeBindings only
 * clears the flags, and setViewModel only stores the model.
 */
package com.xy.arglasses.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.xy.arglasses.R;

public class FragmentHomeC100BindingImpl extends FragmentHomeC100Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots must match the constructor's indices. For example, R.id.btnConnect maps to 5, and
        // bindings[5] is cast to TextView for btnConnect.
        sViewsWithIds.put(R.id.llBatt, 1);
        sViewsWithIds.put(R.id.battProgressBar, 2);
        sViewsWithIds.put(R.id.tvBattPercent, 3);
        sViewsWithIds.put(R.id.tvConnectState, 4);
        sViewsWithIds.put(R.id.btnConnect, 5);
        sViewsWithIds.put(R.id.functionRecyclerView, 6);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentHomeC100BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: index 0 is the root, and 1 through 6 are the ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentHomeC100BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, matching onFieldChange
        // returning false.
        super(bindingComponent, root, 0
            , (android.widget.ProgressBar) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (com.xy.arglasses.common.view.CenterCompoundTextView) bindings[4]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag mapBindings used to find the root.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so a later lookup of the root returns this
        // instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flag word; any non-zero value keeps hasPendingBindings true until
                // executeBindings clears it.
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
        // Accepts only variable id 2; any other id returns false and changes nothing.
        if (2 == variableId) {
            setViewModel((com.xy.arglasses.page.xy.HomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.xy.arglasses.page.xy.HomeViewModel ViewModel) {
        // Stores the model without marking anything dirty, so no rebind follows from this call.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resets the flags to zero and writes to no view.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
