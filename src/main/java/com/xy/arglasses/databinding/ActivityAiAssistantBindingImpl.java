/*
 * Concrete binding for the AI assistant layout, whose views carry no expressions. The public
 * constructor runs mapBindings once over the tree and uses sViewsWithIds to fill slots 1 to 20,
 * with the root at slot 0. It then passes the twenty views to the parent constructor.
 * invalidateAll sets one dirty bit and requests a rebind. executeBindings only clears the flags,
 * so no view is ever written by this class.
 */
package com.xy.arglasses.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.xy.arglasses.R;

/**
 * Binds activity_ai_assistant. No view carries an expression, so it looks up its views once and never
 * writes to them.
 */
public class ActivityAiAssistantBindingImpl extends ActivityAiAssistantBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null, so mapBindings looks for no included layouts.
        sIncludes = null;
        // Assigns slots 1 through 20 in the same alphabetical order as the fields, from aiHint at
        // 1 to voiceInputBar at 20; adding a view means a new slot here, a larger count below and
        // a new argument in the super call.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.aiHint, 1);
        sViewsWithIds.put(R.id.btnBack, 2);
        sViewsWithIds.put(R.id.btnHistory, 3);
        sViewsWithIds.put(R.id.btnMsgSend, 4);
        sViewsWithIds.put(R.id.btnNewChat, 5);
        sViewsWithIds.put(R.id.btnShareCancel, 6);
        sViewsWithIds.put(R.id.btnShareConfirm, 7);
        sViewsWithIds.put(R.id.btnShareSelectAll, 8);
        sViewsWithIds.put(R.id.btnVoice, 9);
        sViewsWithIds.put(R.id.btnVoiceSwitch, 10);
        sViewsWithIds.put(R.id.etMsg, 11);
        sViewsWithIds.put(R.id.ivShareSelectAllCheck, 12);
        sViewsWithIds.put(R.id.llShareBar, 13);
        sViewsWithIds.put(R.id.msgRV, 14);
        sViewsWithIds.put(R.id.recordUiContainer, 15);
        sViewsWithIds.put(R.id.recordWaveformView, 16);
        sViewsWithIds.put(R.id.titleView, 17);
        sViewsWithIds.put(R.id.tvModeFrom, 18);
        sViewsWithIds.put(R.id.tvRecordHint, 19);
        sViewsWithIds.put(R.id.voiceInputBar, 20);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

    public ActivityAiAssistantBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 slots: the root at 0 plus twenty mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActivityAiAssistantBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go in rising order, 1 to 20, because the parent constructor lists its views in the
        // same order as sViewsWithIds; each cast must match that view's declared type or it throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.EditText) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.LinearLayout) bindings[15]
            , (com.xy.arglasses.common.view.AnimatedWaveformView) bindings[16]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.LinearLayout) bindings[20]
            );
        // Slot 0 is the root and must be a LinearLayoutCompat for this cast to succeed.
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called after every field is set, so the requested rebind sees a complete binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The one bit used; it only has to be non-zero for hasPendingBindings to report a
                // rebind as due.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flags are read under the same lock that invalidateAll and executeBindings write
            // under.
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
        // No observed fields are registered, so every change notice is reported as not handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags ends the batch, since the layout has no expression to apply.
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
