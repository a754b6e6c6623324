/*
 * Concrete binding for activity_media, with no variables or expressions. The constructor maps the
 * view tree into a 22-slot array through a static table of ids to indexes, hands the views to the
 * parent in the parent's parameter order and requests one rebind. mDirtyFlags is the only state,
 * and it is read and written under the object's lock. invalidateAll sets it, executeBindings
 * clears it and hasPendingBindings tests it.
 */
package com.xy.arglasses.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityMediaBindingImpl extends ActivityMediaBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    
    static {
        // There are no included layouts. The table gives the twenty-one view ids the indexes 1
        // through 21, and index 0 stays for the root RelativeLayout.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.xy.arglasses.R.id.titleView, 1);
        sViewsWithIds.put(com.xy.arglasses.R.id.btnBack, 2);
        sViewsWithIds.put(com.xy.arglasses.R.id.tvTitle, 3);
        sViewsWithIds.put(com.xy.arglasses.R.id.btnVideoSetting, 4);
        sViewsWithIds.put(com.xy.arglasses.R.id.btnChoose, 5);
        sViewsWithIds.put(com.xy.arglasses.R.id.blurTarget, 6);
        sViewsWithIds.put(com.xy.arglasses.R.id.mRecyclerView, 7);
        sViewsWithIds.put(com.xy.arglasses.R.id.mediaLoadingView, 8);
        sViewsWithIds.put(com.xy.arglasses.R.id.toBeSynchronizedLayout, 9);
        sViewsWithIds.put(com.xy.arglasses.R.id.tvTobeSynchronizedNum, 10);
        sViewsWithIds.put(com.xy.arglasses.R.id.btnClose, 11);
        sViewsWithIds.put(com.xy.arglasses.R.id.blurView, 12);
        sViewsWithIds.put(com.xy.arglasses.R.id.selectAllView, 13);
        sViewsWithIds.put(com.xy.arglasses.R.id.btnSelectAll, 14);
        sViewsWithIds.put(com.xy.arglasses.R.id.btnDelete, 15);
        sViewsWithIds.put(com.xy.arglasses.R.id.btnShare, 16);
        sViewsWithIds.put(com.xy.arglasses.R.id.btnDownload, 17);
        sViewsWithIds.put(com.xy.arglasses.R.id.takePhotoView, 18);
        sViewsWithIds.put(com.xy.arglasses.R.id.btnSynFile, 19);
        sViewsWithIds.put(com.xy.arglasses.R.id.btnTakePhoto, 20);
        sViewsWithIds.put(com.xy.arglasses.R.id.btnVideo, 21);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityMediaBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count of 22 is the root plus the twenty-one indexes. It must stay larger than
        // the highest index in the table, which is 21.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ActivityMediaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's parameter order, not the table's. For example,
        // blurTarget comes first but is mapped to index 6, so it reads bindings[6]. btnSynFile,
        // btnTakePhoto and btnVideo read 19, 20 and 21.
        super(bindingComponent, root, 0
            , (eightbitlab.com.blurview.BlurTarget) bindings[6]
            , (eightbitlab.com.blurview.BlurView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (com.xy.arglasses.common.view.CenterCompoundTextView) bindings[19]
            , (com.xy.arglasses.common.view.CenterCompoundTextView) bindings[20]
            , (com.xy.arglasses.common.view.CenterCompoundTextView) bindings[21]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.ProgressBar) bindings[8]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[13]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[18]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[10]
            );
        // Slot 0 is the root RelativeLayout. Its tag is cleared and then setRootTag stores this
        // binding on the root view.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first executeBindings pass, which only clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this class ever sets, so any nonzero value means a full
                // rebind is pending.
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
        // No variables are declared, yet every id is reported as set and the value is ignored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this never asks for a rebind.
        return false;
    }



    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No views are touched here. Resetting the flag is the whole effect, and it makes
            // hasPendingBindings return false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
