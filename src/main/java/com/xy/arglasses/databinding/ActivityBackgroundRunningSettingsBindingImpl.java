/*
 * Fills the settings binding's view fields from the inflated layout and tracks pending rebinds. A
 * static table maps nine view ids to slots 1 to 9 of the array that mapBindings fills, and slot 0
 * holds the root LinearLayoutCompat. The constructor then marks everything dirty and requests a
 * rebind. executeBindings only clears the dirty flag, so no view is written from the view model,
 * which setViewModel and setVariable just store.
 */
package com.xy.arglasses.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.xy.arglasses.R;

public class ActivityBackgroundRunningSettingsBindingImpl extends ActivityBackgroundRunningSettingsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 1);
        sViewsWithIds.put(R.id.layoutBackgroundRunningStatus, 2);
        sViewsWithIds.put(R.id.tvBackgroundRunningStatus, 3);
        sViewsWithIds.put(R.id.ivBackgroundRunningStatusArrow, 4);
        sViewsWithIds.put(R.id.btnBatteryProtectionGuide, 5);
        sViewsWithIds.put(R.id.tvBatteryProtectionStatus, 6);
        sViewsWithIds.put(R.id.btnAutoStartGuide, 7);
        sViewsWithIds.put(R.id.tvAutoStartGuideStatus, 8);
        sViewsWithIds.put(R.id.btnLockAppGuide, 9);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

    public ActivityBackgroundRunningSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 10 covers the root plus the nine mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityBackgroundRunningSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are picked to match the superclass parameter order. For example, btnAutoStartGuide
        // comes first but sits in slot 7, and btnBatteryProtectionGuide sits in slot 5.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[7]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[5]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[9]
            , (android.widget.ImageView) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (com.hjq.bar.TitleBar) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        // The root's tag is cleared so setRootTag can attach this binding to it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x2; every check here tests the whole flag against zero.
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
        // variable id of viewModel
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
        // No rebind is requested, so a new model does not reach the views until some other call
        // triggers a rebind.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes never cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag here is all a rebind does, after which hasPendingBindings returns
            // false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
