/*
 * Turns an inflated playback root into a binding. mapBindings fills a 28-slot array: slots 3 to 27
 * come from the id table in sViewsWithIds. Slots 0 to 2 hold two LinearLayoutCompat containers and
 * a QMUIRoundLinearLayout, which are kept only as private fields. The private constructor casts
 * each slot to its parent field and builds nested bindings for the four included layouts with each
 * layout binding's own bind. With no variables, mDirtyFlags alone tracks pending work between
 * invalidateAll, hasPendingBindings and executeBindings.
 */
package com.xy.arglasses.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xy.arglasses.R;

public class ActivityTeleprompterPlayBindingImpl extends ActivityTeleprompterPlayBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Null: the four includes are located by id in sViewsWithIds and bound in the constructor
        // instead.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 3 to 6 are the include roots; for example R.id.includeAuto maps to 5, so
        // bindings[5] is passed to TeleprompterPlayModelAutoBinding.bind.
        sViewsWithIds.put(R.id.seekbarProgressInclude, 3);
        sViewsWithIds.put(R.id.includeFollow, 4);
        sViewsWithIds.put(R.id.includeAuto, 5);
        sViewsWithIds.put(R.id.includeManual, 6);
        sViewsWithIds.put(R.id.titleBar, 7);
        sViewsWithIds.put(R.id.flScript, 8);
        sViewsWithIds.put(R.id.svScript, 9);
        sViewsWithIds.put(R.id.tvDocTitle, 10);
        sViewsWithIds.put(R.id.tvDocContent, 11);
        sViewsWithIds.put(R.id.tvProgressPercent, 12);
        sViewsWithIds.put(R.id.modelRG, 13);
        sViewsWithIds.put(R.id.rbFollow, 14);
        sViewsWithIds.put(R.id.rbAuto, 15);
        sViewsWithIds.put(R.id.rbManual, 16);
        sViewsWithIds.put(R.id.tvFontSizeLabel, 17);
        sViewsWithIds.put(R.id.styleLabelBarrier, 18);
        sViewsWithIds.put(R.id.fontSizeRG, 19);
        sViewsWithIds.put(R.id.rbBig, 20);
        sViewsWithIds.put(R.id.rbDef, 21);
        sViewsWithIds.put(R.id.rbSmall, 22);
        sViewsWithIds.put(R.id.tvMoreStyleLabel, 23);
        sViewsWithIds.put(R.id.styleButtonsRow, 24);
        sViewsWithIds.put(R.id.btnLineSpacing, 25);
        sViewsWithIds.put(R.id.btnLetterSpacing, 26);
        sViewsWithIds.put(R.id.btnTextWidth, 27);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView1;
    @NonNull
    private final com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout mboundView2;

    public ActivityTeleprompterPlayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 28 = slots 0 to 2 without ids plus the 25 ids mapped to 3 through 27.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private ActivityTeleprompterPlayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable fields; arguments follow the parent constructor's order, so
        // btnLetterSpacing comes first from slot 26, ahead of btnLineSpacing from slot 25.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[26]
            , (androidx.appcompat.widget.AppCompatButton) bindings[25]
            , (androidx.appcompat.widget.AppCompatButton) bindings[27]
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout) bindings[8]
            , (android.widget.RadioGroup) bindings[19]
            , bindings[5] != null ? com.xy.arglasses.databinding.TeleprompterPlayModelAutoBinding.bind((android.view.View) bindings[5]) : null
            , bindings[4] != null ? com.xy.arglasses.databinding.TeleprompterPlayModelFollowBinding.bind((android.view.View) bindings[4]) : null
            , bindings[6] != null ? com.xy.arglasses.databinding.TeleprompterPlayModelManualBinding.bind((android.view.View) bindings[6]) : null
            , (android.widget.RadioGroup) bindings[13]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[15]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[20]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[21]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[14]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[16]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[22]
            , bindings[3] != null ? com.xy.arglasses.databinding.ViewRoundCappedSeekbarTeleprompterBinding.bind((android.view.View) bindings[3]) : null
            , (android.widget.LinearLayout) bindings[24]
            , (androidx.constraintlayout.widget.Barrier) bindings[18]
            , (androidx.core.widget.NestedScrollView) bindings[9]
            , (com.hjq.bar.TitleBar) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[23]
            , (android.widget.TextView) bindings[12]
            );
        // The three containers without ids have their tags cleared before setRootTag ties this
        // binding to root.
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Last step, once every field is set: marks the binding dirty and schedules the first
        // rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough with no variables; the field's all-ones start value also reads
                // as pending.
                mDirtyFlags = 0x1L;
        }
        // Requested outside the lock, after the flag is set.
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
            // Returns true for any id and ignores variable, since the layout declares none.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change can mark the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // No views depend on variables, so executing bindings only clears the flag, under the same
        // lock invalidateAll uses.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
