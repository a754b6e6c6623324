/*
 * Builds the view binding for the glasses settings screen. It maps the root and twenty id-matched
 * views into a 21-slot array and passes nineteen of them as TextView, LinearLayoutCompat, TitleBar
 * or plain View to the superclass. The root is kept privately. The class shares a single dirty
 * flag with the usual flow: the constructor marks it, requestRebind schedules executeBindings, and
 * that pass resets it to zero. Because no variables or observable fields exist, setVariable and
 * onFieldChange never cause any view to change.
 */
package com.xy.arglasses.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.xy.arglasses.R;

public class ActivityAr99GlassesSettingsBindingImpl extends ActivityAr99GlassesSettingsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 20 follow the order of the puts. Adding an id means giving it a new slot,
        // raising the size passed to mapBindings (20 + 1 = 21 now), and adding a matching
        // superclass argument.
        sViewsWithIds.put(R.id.titleBar, 1);
        sViewsWithIds.put(R.id.tvGlassesDisplay, 2);
        sViewsWithIds.put(R.id.segmentDisplayMode, 3);
        sViewsWithIds.put(R.id.tvDisplayModeNormal, 4);
        sViewsWithIds.put(R.id.tvDisplayModeMinimal, 5);
        sViewsWithIds.put(R.id.btnDisplayAreaAdjust, 6);
        sViewsWithIds.put(R.id.btnHeadupAngleSetting, 7);
        sViewsWithIds.put(R.id.btnSystemLanguage, 8);
        sViewsWithIds.put(R.id.tvSystemLanguageValue, 9);
        sViewsWithIds.put(R.id.btnPowerOnPersonalization, 10);
        sViewsWithIds.put(R.id.btnShortcutCustomization, 11);
        sViewsWithIds.put(R.id.tvShortcutCustomizationValue, 12);
        sViewsWithIds.put(R.id.btnFirmwareUpgrade, 13);
        sViewsWithIds.put(R.id.viewFirmwareDot, 14);
        sViewsWithIds.put(R.id.tvFirmwareStatus, 15);
        sViewsWithIds.put(R.id.btnOperationGuide, 16);
        sViewsWithIds.put(R.id.btnHelpAndFeedback, 17);
        sViewsWithIds.put(R.id.btnFileTransferServiceTest, 18);
        sViewsWithIds.put(R.id.btnAboutDevice, 19);
        sViewsWithIds.put(R.id.btnUnbindDevice, 20);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

    public ActivityAr99GlassesSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActivityAr99GlassesSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views are passed in the superclass's parameter order. btnAboutDevice comes first from
        // slot 19, and viewFirmwareDot comes last from slot 14 as a plain View. The cast types
        // must match the layout, and a wrong one throws ClassCastException at construction.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[19]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[6]
            , (android.widget.TextView) bindings[18]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[13]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[7]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[17]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[16]
            , (android.widget.TextView) bindings[10]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[11]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[8]
            , (android.widget.TextView) bindings[20]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[3]
            , (com.hjq.bar.TitleBar) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.view.View) bindings[14]
            );
        // Slot 0 is the layout root, which is cast to LinearLayoutCompat here and is not passed to
        // the superclass.
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // invalidateAll runs last so the first rebind is scheduled only after every view field is
        // assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is defined, so any invalidation collapses to 0x1 whatever the flag
                // held before.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the all-bits initial value, counts as pending.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Any id and value are accepted and reported as set, but nothing is kept.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 observed fields passed to the superclass, there is no field id to react to, so
        // this always reports no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flag is reset under the lock, and no view update follows because nothing is
            // bound.
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
