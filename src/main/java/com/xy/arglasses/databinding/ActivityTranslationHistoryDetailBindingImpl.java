/*
 * Fills in the detail-screen binding by mapping the inflated tree into a 29-slot array and handing
 * the slots to the parent constructor. The nested seekbar binding is built from one slot before
 * the parent constructor receives it. No variables are declared and no fields are observed, so
 * setVariable, onFieldChange and executeBindings change no view and only keep the dirty flag. The
 * public constructor runs mapBindings. The private one consumes the array, clears the tags of the
 * two views that have no id, tags the root and schedules the first rebind.
 */
package com.xy.arglasses.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.xy.arglasses.R;

public class ActivityTranslationHistoryDetailBindingImpl extends ActivityTranslationHistoryDetailBinding {

    /**
     * Null: the included seekbar layout is reached through its id in sViewsWithIds rather than
     * through an IncludedLayouts table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Starts at slot 2 because slots 0 and 1 hold the two LinearLayoutCompat views that have
        // no id. The last id takes slot 28.
        sViewsWithIds = new SparseIntArray();
        // The included layout's root view has this id, so slot 2 holds a View from which the
        // nested binding is built.
        sViewsWithIds.put(R.id.seekbarInclude, 2);
        sViewsWithIds.put(R.id.titleBar, 3);
        sViewsWithIds.put(R.id.rootView, 4);
        sViewsWithIds.put(R.id.tvName, 5);
        sViewsWithIds.put(R.id.tvTime, 6);
        sViewsWithIds.put(R.id.tvCurrent, 7);
        sViewsWithIds.put(R.id.tvDuration, 8);
        sViewsWithIds.put(R.id.btnBack15, 9);
        sViewsWithIds.put(R.id.btnPlayPause, 10);
        sViewsWithIds.put(R.id.btnForward15, 11);
        sViewsWithIds.put(R.id.contentCard, 12);
        sViewsWithIds.put(R.id.tvTabRecord, 13);
        sViewsWithIds.put(R.id.tvTabSummary, 14);
        sViewsWithIds.put(R.id.svRecordContent, 15);
        sViewsWithIds.put(R.id.rvTextLines, 16);
        sViewsWithIds.put(R.id.layoutRecordActions, 17);
        sViewsWithIds.put(R.id.btnCopyRecord, 18);
        sViewsWithIds.put(R.id.svSummaryContent, 19);
        sViewsWithIds.put(R.id.tvSummaryContent, 20);
        sViewsWithIds.put(R.id.tvEmptyContent, 21);
        sViewsWithIds.put(R.id.viewBottomDivider, 22);
        sViewsWithIds.put(R.id.bottomActionContainer, 23);
        sViewsWithIds.put(R.id.btnGenerateSummary, 24);
        sViewsWithIds.put(R.id.layoutSummaryActions, 25);
        sViewsWithIds.put(R.id.btnCopySummary, 26);
        sViewsWithIds.put(R.id.btnShareSummary, 27);
        sViewsWithIds.put(R.id.btnRegenerateSummary, 28);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    /**
     * Slot 1 is a second container without an id; it is kept here only so that its tag can be
     * cleared.
     */
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView1;

    public ActivityTranslationHistoryDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 29 equals the two slots without an id plus 27 id slots, numbered 0 to 28. Each new id
        // slot must stay below this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private ActivityTranslationHistoryDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's alphabetical parameter order, and each one is cast from
        // its own slot; for example, bottomActionContainer comes from slot 23 and btnBack15 from
        // slot 9.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[23]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout) bindings[18]
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout) bindings[26]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (android.widget.TextView) bindings[24]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout) bindings[28]
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout) bindings[27]
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[25]
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , bindings[2] != null ? ViewRoundCappedSeekbarBinding.bind((android.view.View) bindings[2]) : null
            , (android.widget.FrameLayout) bindings[15]
            , (android.widget.ScrollView) bindings[19]
            , (com.hjq.bar.TitleBar) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[22]
            );
        // Clears the tags that mapping used on the two views without an id, so neither view keeps
        // a tag from inflation.
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[1];
        this.mboundView1.setTag(null);
        // Tags the root with this binding, so a later bind on the same view returns this instance.
        setRootTag(root);
        // Sets the single dirty bit and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because nothing finer needs tracking; the write shares a lock
                // with the reset in executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction until executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is declared, so the id and value are ignored and the result is true for any
        // input.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no cases because no local field is observed, so every change reports
        // false and triggers no rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and resets the flags in one locked step, so an invalidateAll that runs at the same
        // time lands either before or after the reset.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
