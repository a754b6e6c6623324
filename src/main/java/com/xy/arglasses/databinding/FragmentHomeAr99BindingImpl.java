/*
 * Implements the fragment_home_ar99 binding by locating its views once through mapBindings and
 * tracking one dirty-flag word. sViewsWithIds maps each view id to a slot in the bindings array,
 * and the constructor casts each slot into the matching parent field. Slot 0, the RelativeLayout
 * root, is kept privately. Construction marks the flags dirty and requests a rebind.
 * executeBindings only clears the flags and writes to no view, and setViewModel merely stores the
 * model.
 */
package com.xy.arglasses.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.xy.arglasses.R;

public class FragmentHomeAr99BindingImpl extends FragmentHomeAr99Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each slot must match a constructor index. For example, R.id.tv_left_battery maps to 6,
        // and bindings[6] becomes tvLeftBattery, so the field name and the id spelling differ.
        sViewsWithIds.put(R.id.imageView, 1);
        sViewsWithIds.put(R.id.llBatt, 2);
        sViewsWithIds.put(R.id.battProgressBar, 3);
        sViewsWithIds.put(R.id.tvBattPercent, 4);
        sViewsWithIds.put(R.id.lrBatteryLR, 5);
        sViewsWithIds.put(R.id.tv_left_battery, 6);
        sViewsWithIds.put(R.id.tv_right_battery, 7);
        sViewsWithIds.put(R.id.tvConnectState, 8);
        sViewsWithIds.put(R.id.btnConnect, 9);
        sViewsWithIds.put(R.id.functionRecyclerView, 10);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentHomeAr99BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: index 0 is the root, and 1 through 10 are the ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentHomeAr99BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, which agrees with
        // onFieldChange returning false.
        super(bindingComponent, root, 0
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[2]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (com.xy.arglasses.common.view.CenterCompoundTextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag that let mapBindings find the root, so the view keeps no binding
        // metadata.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so a later lookup of that root returns this
        // instance.
        setRootTag(root);
        // Leaves the instance marked dirty with a rebind scheduled before first use.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the whole flag word; any non-zero value keeps hasPendingBindings true
                // until executeBindings clears it.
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
        // Only variable id 2 is accepted, and any other id returns false without changing
        // anything.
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
        // No dirty bit is set and no rebind is requested, so this call refreshes no view.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resets the flags to zero, so hasPendingBindings returns false until the next
            // invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
