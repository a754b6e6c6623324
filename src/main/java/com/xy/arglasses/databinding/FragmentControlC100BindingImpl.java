/*
 * Implements the fragment_control_c100 binding by finding the layout's views once through
 * mapBindings and keeping one dirty-flag word. sViewsWithIds maps each view id to a slot in the
 * bindings array, and the constructor casts each slot into the parent's matching field. Slots 0
 * and 1 hold the two LinearLayoutCompat containers that have no id; this class keeps them
 * privately. Construction marks the flags dirty and requests a rebind. executeBindings then only
 * clears the flags and writes to no view, and setViewModel stores the model without marking
 * anything dirty.
 */
package com.xy.arglasses.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.xy.arglasses.R;

public class FragmentControlC100BindingImpl extends FragmentControlC100Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts are registered here; the seekbar include is found by its id in slot
        // 2 and wrapped in the constructor instead.
        sIncludes = null;
        // Slot numbers must agree with the constructor's indices. For example, R.id.btnAiWakeUp
        // maps to 15, and the constructor casts bindings[15] to LinearLayout for btnAiWakeUp, so
        // changing one side alone breaks the cast.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.seekbarInclude, 2);
        sViewsWithIds.put(R.id.ivGlassLogo, 3);
        sViewsWithIds.put(R.id.switchAutoBrightness, 4);
        sViewsWithIds.put(R.id.tvBrightnessValue, 5);
        sViewsWithIds.put(R.id.switchAutoScreenOn, 6);
        sViewsWithIds.put(R.id.switchDoNotDisturbMode, 7);
        sViewsWithIds.put(R.id.pdjcLy, 8);
        sViewsWithIds.put(R.id.switchWearingDetection, 9);
        sViewsWithIds.put(R.id.btnAutoScreenOff, 10);
        sViewsWithIds.put(R.id.tvAutoScreenOffValue, 11);
        sViewsWithIds.put(R.id.btnControlLeft, 12);
        sViewsWithIds.put(R.id.btnGlassSure, 13);
        sViewsWithIds.put(R.id.btnControlRight, 14);
        sViewsWithIds.put(R.id.btnAiWakeUp, 15);
        sViewsWithIds.put(R.id.btnGlassBack, 16);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView1;

    public FragmentControlC100BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the array length, covering slots 0 through 16; the highest slot in use is
        // btnGlassBack at 16.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentControlC100BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes a local field count of 0, so no observable fields are watched, which fits
        // onFieldChange always returning false. Slot 2 is wrapped with
        // ViewRoundCappedSeekbarBinding.bind when it holds a view, and null is passed when it is
        // empty.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[15]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[16]
            , (com.qmuiteam.qmui.layout.QMUIRelativeLayout) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout) bindings[8]
            , (bindings[2] != null) ? com.xy.arglasses.databinding.ViewRoundCappedSeekbarBinding.bind((View) bindings[2]) : null
            , (androidx.appcompat.widget.SwitchCompat) bindings[4]
            , (androidx.appcompat.widget.SwitchCompat) bindings[6]
            , (androidx.appcompat.widget.SwitchCompat) bindings[7]
            , (androidx.appcompat.widget.SwitchCompat) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        // Clears the tag that let mapBindings find this container, so the view no longer carries
        // binding metadata.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root view, so a later lookup of the same root returns this
        // instance rather than creating another.
        setRootTag(root);
        // Marks the bindings dirty and schedules a rebind before the instance is first used.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the whole word instead of setting a single bit. Any non-zero value
                // makes hasPendingBindings report true until executeBindings resets it.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings to run later instead of applying changes immediately.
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
        // Accepts only variable id 2. Any other id leaves the binding untouched and returns false,
        // and a value of the wrong type fails the cast with a ClassCastException.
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
        // Stores the model without touching mDirtyFlags or requesting a rebind, so this call
        // refreshes no view.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flags to zero, after which hasPendingBindings returns false until
            // the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
