/*
 * Fills the fourteen view fields of the dashboard binding from the inflated tree and keeps the
 * per-binding dirty state, since the layout's views hold no expressions. Construction runs
 * mapBindings over the root with a fifteen-slot array and casts each slot in the base
 * constructor's parameter order. It then tags the root with this binding and requests a first
 * pass. Later passes through executeBindings only reset the flag, and setViewModel stores the
 * model without scheduling a pass.
 */
package com.xy.arglasses.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.xy.arglasses.R;

/**
 * Binds activity_dashboard. No view carries an expression, so it looks up its views once and never
 * writes to them.
 */
public class ActivityDashboardBindingImpl extends ActivityDashboardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 14 hold the id-bearing views and slot 0 holds the root, which is why
        // mapBindings below asks for 15 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cardComponents, 1);
        sViewsWithIds.put(R.id.cardQuickNote, 2);
        sViewsWithIds.put(R.id.cardSchedule, 3);
        sViewsWithIds.put(R.id.ivBack, 4);
        sViewsWithIds.put(R.id.ivComponentPreview, 5);
        sViewsWithIds.put(R.id.layoutComponents, 6);
        sViewsWithIds.put(R.id.layoutSettings, 7);
        sViewsWithIds.put(R.id.rowQuickNoteSetting, 8);
        sViewsWithIds.put(R.id.rowScheduleSetting, 9);
        sViewsWithIds.put(R.id.tabMinimal, 10);
        sViewsWithIds.put(R.id.tabNormal, 11);
        sViewsWithIds.put(R.id.tvComponentPreview, 12);
        sViewsWithIds.put(R.id.tvComponentsTitle, 13);
        sViewsWithIds.put(R.id.tvSettingsTitle, 14);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

    public ActivityDashboardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityDashboardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots match the base parameters one to one here, e.g. tabMinimal is slot 10 and the
        // tenth view argument.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            );
        // Throws ClassCastException if the layout's root is not a LinearLayoutCompat.
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value counts as pending; this class writes only 0x2L here and 0 in
                // executeBindings.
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
        // Only variable id 2 is accepted; any other id leaves the binding unchanged and returns
        // false, so the caller learns the variable does not belong to this layout.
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
        // No observable fields are registered, so a change report never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resets the flag under the same lock that invalidateAll and hasPendingBindings use,
            // so each of them sees either the old value or the cleared one.
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
