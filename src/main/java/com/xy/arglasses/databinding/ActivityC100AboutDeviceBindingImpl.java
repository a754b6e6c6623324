/*
 * Fills the device-information binding's fifteen view fields from the inflated layout. A static
 * table maps fifteen ids to slots 1 to 15, and slot 0 holds the root RelativeLayout. The
 * constructor passes these slots to the superclass in its parameter order, tags the root and marks
 * the binding dirty. With no variables and no observed fields, a rebind only clears the dirty
 * flag, so the displayed text comes from code that writes the fields directly.
 */
package com.xy.arglasses.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.xy.arglasses.R;

public class ActivityC100AboutDeviceBindingImpl extends ActivityC100AboutDeviceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 1);
        sViewsWithIds.put(R.id.tvDeviceName, 2);
        sViewsWithIds.put(R.id.tvGlassesName, 3);
        sViewsWithIds.put(R.id.tvDeviceSN, 4);
        sViewsWithIds.put(R.id.tvMacAddress, 5);
        sViewsWithIds.put(R.id.tvMTKVersion, 6);
        sViewsWithIds.put(R.id.tvBESVersion, 7);
        sViewsWithIds.put(R.id.tvJuxinOtaVersion, 8);
        sViewsWithIds.put(R.id.tvGlassesAppVersion, 9);
        sViewsWithIds.put(R.id.btnClearCache, 10);
        sViewsWithIds.put(R.id.tvGlassesStorageSize, 11);
        sViewsWithIds.put(R.id.tvActivationDate, 12);
        sViewsWithIds.put(R.id.tvWarrantyDate, 13);
        sViewsWithIds.put(R.id.btnClearGlassesMedia, 14);
        sViewsWithIds.put(R.id.btnFactoryDataReset, 15);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityC100AboutDeviceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 16 covers the root plus the fifteen mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityC100AboutDeviceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from argument order. For example, btnClearGlassesMedia is second here
        // but comes from slot 14, and tvWarrantyDate is last from slot 13.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[10]
            , (TextView) bindings[14]
            , (TextView) bindings[15]
            , (com.hjq.bar.TitleBar) bindings[1]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[13]
            );
        // The root here is a RelativeLayout, unlike the LinearLayoutCompat roots of the
        // background-running bindings.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x1, whereas the bindings with a view model set 0x2; here too only
                // zero versus non-zero is ever tested.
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
        // Returns true for every id without storing anything, since this binding has no variable
        // fields.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag makes hasPendingBindings return false until invalidateAll runs
            // again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
