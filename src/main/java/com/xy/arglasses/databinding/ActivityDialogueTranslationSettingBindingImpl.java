/*
 * Supplies the concrete binding for the settings screen. mapBindings walks the inflated tree once,
 * placing the root at slot 0 and each of the fifteen listed ids at its slot, and the private
 * constructor casts those slots into the parent's typed fields. The layout has no variables or
 * observed fields, so a rebind only resets the dirty flag that hasPendingBindings reads.
 */
package com.xy.arglasses.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.xy.arglasses.R;

public class ActivityDialogueTranslationSettingBindingImpl extends ActivityDialogueTranslationSettingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 1);
        sViewsWithIds.put(R.id.llLanguageLeftColumn, 2);
        sViewsWithIds.put(R.id.llLanguageLeft, 3);
        sViewsWithIds.put(R.id.tvLanguageLeftValue, 4);
        sViewsWithIds.put(R.id.tvLeftLanguageLabel, 5);
        sViewsWithIds.put(R.id.ivSwapLanguage, 6);
        sViewsWithIds.put(R.id.llLanguageRightColumn, 7);
        sViewsWithIds.put(R.id.llLanguageRight, 8);
        sViewsWithIds.put(R.id.tvLanguageRightValue, 9);
        sViewsWithIds.put(R.id.tvRightLanguageLabel, 10);
        sViewsWithIds.put(R.id.switchAutoBroadcast, 11);
        sViewsWithIds.put(R.id.llSingleMode, 12);
        sViewsWithIds.put(R.id.rbSingleMode, 13);
        sViewsWithIds.put(R.id.llDualMode, 14);
        sViewsWithIds.put(R.id.rbDualMode, 15);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

    public ActivityDialogueTranslationSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array length 16 is one more than the highest slot, 15; a smaller length would leave
        // rbDualMode outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityDialogueTranslationSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read out of order to match the parent's parameters: bindings[6] is the
        // ImageView for ivSwapLanguage, and bindings[14] and bindings[12] become llDualMode and
        // llSingleMode.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[14]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[3]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[2]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[8]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[7]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[12]
            , (android.widget.RadioButton) bindings[15]
            , (android.widget.RadioButton) bindings[13]
            , (androidx.appcompat.widget.SwitchCompat) bindings[11]
            , (com.hjq.bar.TitleBar) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[10]
            );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        // Clearing the root's tag removes the marker mapBindings used to find it, and setRootTag
        // then attaches this binding to the root so it can be looked up from the view later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting the flag to 1 keeps hasPendingBindings true until executeBindings runs
                // after requestRebind schedules it.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false reports no change, because the constructor registered zero local fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions, so this reset is the whole rebind, and hasPendingBindings
            // returns false afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
