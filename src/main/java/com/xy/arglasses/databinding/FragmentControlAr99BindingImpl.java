/*
 * Implements the fragment_control_ar99 binding by collecting its views into a 15-slot array and
 * handing them to the parent constructor. sViewsWithIds maps each view id to slots 2 to 14, and
 * the two layouts in slots 0 and 1 are kept privately. The ControlViewModel is stored, but
 * executeBindings reads nothing from it and only clears the dirty flags. mDirtyFlags, guarded by
 * synchronizing on this, records whether a binding pass is pending.
 */
package com.xy.arglasses.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.xy.arglasses.R;

public class FragmentControlAr99BindingImpl extends FragmentControlAr99Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers must match the indexes read in the constructor below; tvBrightnessValue
        // maps to 3 and is passed as bindings[3].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.seekbarInclude, 2);
        sViewsWithIds.put(R.id.tvBrightnessValue, 3);
        sViewsWithIds.put(R.id.switchAutoBrightness, 4);
        sViewsWithIds.put(R.id.switchAutoScreenOn, 5);
        sViewsWithIds.put(R.id.switchDoNotDisturbMode, 6);
        sViewsWithIds.put(R.id.switchWearingDetection, 7);
        sViewsWithIds.put(R.id.btnAutoScreenOff, 8);
        sViewsWithIds.put(R.id.tvAutoScreenOffValue, 9);
        sViewsWithIds.put(R.id.btnControlLeft, 10);
        sViewsWithIds.put(R.id.btnControlRight, 11);
        sViewsWithIds.put(R.id.btnAiWakeUp, 12);
        sViewsWithIds.put(R.id.btnGlassBack, 13);
        sViewsWithIds.put(R.id.btnGlassSure, 14);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView1;

    public FragmentControlAr99BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree and fills a 15-element array: slots 0 and 1 come from
        // the layout's own markers, and slots 2 to 14 come from the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentControlAr99BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0, so no observables are tracked. The seekbar slot holds the
        // included layout's root view, which is wrapped in its own binding when present and passed
        // as null otherwise.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[12]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , bindings[2] != null ? ViewRoundCappedSeekbarBinding.bind((android.view.View) bindings[2]) : null
            , (androidx.appcompat.widget.SwitchCompat) bindings[4]
            , (androidx.appcompat.widget.SwitchCompat) bindings[5]
            , (androidx.appcompat.widget.SwitchCompat) bindings[6]
            , (androidx.appcompat.widget.SwitchCompat) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        // Clearing the tag removes the marker that mapBindings used to find this view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[1];
        this.mboundView1.setTag(null);
        // Tags the root with this binding so that a later bind call on the same view can find the
        // existing instance.
        setRootTag(root);
        // Sets the dirty flags and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any earlier flags with the single bit 0x2; requestRebind then
                // schedules executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flags start as all ones, so this reports pending even before invalidateAll, and
            // keeps doing so until executeBindings clears them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 2 is recognised; any other id returns false, telling the caller the
        // variable does not belong to this layout.
        if (2 == variableId) {
            setViewModel((com.xy.arglasses.device.ControlViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.xy.arglasses.device.ControlViewModel ViewModel) {
        // Only stores the model; no dirty flag is set and no rebind is requested.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, because the parent was built with a local field
        // count of 0, so there is never a change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the flags under the lock; nothing else is bound, so hasPendingBindings
            // reports false afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
