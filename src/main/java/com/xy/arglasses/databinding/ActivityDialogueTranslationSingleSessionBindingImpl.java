/*
 * Builds the concrete single-session binding from a view tree already inflated from its layout.
 * The static table assigns 27 ids to slots 1 through 27, and mapBindings fills a 28-element array
 * in one walk, with the root at slot 0. The private constructor casts each slot into the matching
 * parent parameter, then clears the root tag and schedules a first rebind. With no variables, the
 * dirty flag is the only mutable state, and it is guarded by this object's monitor.
 */
package com.xy.arglasses.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.xy.arglasses.R;

public class ActivityDialogueTranslationSingleSessionBindingImpl extends ActivityDialogueTranslationSingleSessionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.headerBar, 1);
        sViewsWithIds.put(R.id.btnBack, 2);
        sViewsWithIds.put(R.id.llHeaderLanguageBar, 3);
        sViewsWithIds.put(R.id.tvHeaderLeftLang, 4);
        sViewsWithIds.put(R.id.ivHeaderSwap, 5);
        sViewsWithIds.put(R.id.tvHeaderRightLang, 6);
        sViewsWithIds.put(R.id.llTopMicCluster, 7);
        sViewsWithIds.put(R.id.tvTopMicRole, 8);
        sViewsWithIds.put(R.id.ivTopMic, 9);
        sViewsWithIds.put(R.id.llSplitChat, 10);
        sViewsWithIds.put(R.id.topPanel, 11);
        sViewsWithIds.put(R.id.rvTopMessages, 12);
        sViewsWithIds.put(R.id.llSingleLanguageBar, 13);
        sViewsWithIds.put(R.id.tvSingleLeftLang, 14);
        sViewsWithIds.put(R.id.ivSingleSwap, 15);
        sViewsWithIds.put(R.id.tvSingleRightLang, 16);
        sViewsWithIds.put(R.id.bottomPanel, 17);
        sViewsWithIds.put(R.id.rvBottomMessages, 18);
        sViewsWithIds.put(R.id.rvSameSideMessages, 19);
        // Slot 20 is passed as the llBottomAb argument, so the link between this id and that field
        // depends only on the slot number.
        sViewsWithIds.put(R.id.ll_bottom_ab, 20);
        sViewsWithIds.put(R.id.llBottomMicA, 21);
        sViewsWithIds.put(R.id.btnMic, 22);
        sViewsWithIds.put(R.id.tvMicRole, 23);
        sViewsWithIds.put(R.id.llBottomMicB, 24);
        sViewsWithIds.put(R.id.btnMicB, 25);
        sViewsWithIds.put(R.id.tvMicRoleB, 26);
        sViewsWithIds.put(R.id.btnSwitchMode, 27);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityDialogueTranslationSingleSessionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 28 is the highest slot, 27, plus one for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private ActivityDialogueTranslationSingleSessionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Read in parameter order, not slot order: the first argument is bindings[17], registered
        // as bottomPanel, and the last is bindings[8], tvTopMicRole. Adding an id means updating
        // the table, this list and the array size together.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[8]
            );
        // The root is a LinearLayout here, so if the layout's root changes type this cast fails
        // during construction.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough because a single bit covers the whole layout, and it
                // also overwrites the all-ones start value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reading under the same lock as the writers keeps this check consistent with
            // invalidateAll and executeBindings running on other threads.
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
        // No observable fields were registered, so nothing can report a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the entire rebind, since the layout binds no expressions to
            // these views.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
