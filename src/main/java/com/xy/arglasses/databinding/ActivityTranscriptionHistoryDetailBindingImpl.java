/*
 * Locates the views of R.layout.activity_transcription_history_detail and passes them to
 * ActivityTranscriptionHistoryDetailBinding. mapBindings walks the root and fills a 29-slot array
 * using the static id-to-slot table. The private constructor casts each slot, wraps slot 2 in a
 * nested seekbar binding and keeps slots 0 and 1 privately. With no variables or observable
 * fields, rebinding only sets and clears a single dirty flag, which hasPendingBindings reports.
 */
package com.xy.arglasses.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.xy.arglasses.R;

public class ActivityTranscriptionHistoryDetailBindingImpl extends ActivityTranscriptionHistoryDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids are mapped from slot 2 upward. Slots 0 and 1 have no entry here and are filled from
        // the root and a tagged container, and are read into mboundView0 and mboundView1.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.seekbarInclude, 2);
        sViewsWithIds.put(R.id.titleBar, 3);
        sViewsWithIds.put(R.id.audioCard, 4);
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
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView1;

    public ActivityTranscriptionHistoryDetailBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 29 has to be one more than the highest slot in sViewsWithIds (28,
        // btnRegenerateSummary); a smaller array would lose that view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private ActivityTranscriptionHistoryDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order. For example, audioCard
        // comes first but reads slot 4, because R.id.audioCard is mapped to 4 above. Slot 2
        // becomes the nested ViewRoundCappedSeekbarBinding when mapBindings found a view there,
        // and null otherwise.
        super(bindingComponent, root, 0
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout) bindings[4]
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
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        // Clears the tag the layout left on the root, then the same is done for mboundView1,
        // before setRootTag stores this binding on the root.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and schedules a rebind, so hasPendingBindings is true until the
        // first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones starting value with bit 0, the single flag this binding
                // uses.
                mDirtyFlags = 0x1L;
        }
        // The scheduled pass ends in executeBindings, which resets the flag to 0.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same monitor as the writers, so a flag set on another thread is seen
        // here.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This binding declares no variables, so every id is reported as accepted and nothing is
        // kept.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flag; with no expressions, the nested seekbar binding and all views
            // keep whatever state callers give them.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
