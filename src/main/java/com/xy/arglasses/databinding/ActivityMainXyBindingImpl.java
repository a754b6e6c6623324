/*
 * Concrete binding for activity_main_xy. It declares no variables and no expressions, so its only
 * work is looking up views and tracking a single dirty flag. The constructor maps the view tree
 * into an array using a static table of ids to indexes, passes those views to the parent
 * constructor and then requests one rebind. mDirtyFlags is guarded by the object's lock:
 * invalidateAll sets it, executeBindings clears it and hasPendingBindings reports whether it is
 * nonzero.
 */
package com.xy.arglasses.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityMainXyBindingImpl extends ActivityMainXyBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    
    static {
        // There are no included layouts. sViewsWithIds gives each view id its slot in the bindings
        // array, and slot 0 is reserved for the root.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.xy.arglasses.R.id.viewPager, 1);
        sViewsWithIds.put(com.xy.arglasses.R.id.cardView, 2);
        sViewsWithIds.put(com.xy.arglasses.R.id.dslTabLayout, 3);
        sViewsWithIds.put(com.xy.arglasses.R.id.tabHome, 4);
        sViewsWithIds.put(com.xy.arglasses.R.id.tabMine, 5);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityMainXyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills an array of 6 slots: the root RelativeLayout at 0 and
        // the five ids from sViewsWithIds at 1 through 5. The count must be larger than the
        // highest index in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityMainXyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each index must agree with the table above. For example, viewPager is put at 1, so
        // bindings[1] is cast to ViewPager2 and passed as the last argument.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[2]
            , (com.angcyo.tablayout.DslTabLayout) bindings[3]
            , (com.xy.arglasses.common.view.CenterCompoundTextView) bindings[4]
            , (com.xy.arglasses.common.view.CenterCompoundTextView) bindings[5]
            , (androidx.viewpager2.widget.ViewPager2) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag records this binding on the root view, so the binding can later be found from
        // that view.
        setRootTag(root);
        // Marks the binding dirty and schedules executeBindings once, even though there is nothing
        // to bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this class sets, and it simply means a full rebind is
                // pending.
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
        // No variables are declared, yet every id is reported as set and the value is ignored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no field change ever causes a rebind.
        return false;
    }



    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No views are updated here. Clearing the flag is the only effect, and afterwards
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
