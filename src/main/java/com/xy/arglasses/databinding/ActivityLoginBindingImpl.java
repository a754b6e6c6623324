/*
 * Builds the login-screen binding from an inflated view. In one mapBindings pass the constructor
 * collects the root and thirteen views with ids, whose slots already run in the base constructor's
 * order. It then tags the root and schedules a single pass that writes nothing. The only state
 * kept is mDirtyFlags, under the instance lock, which shows whether that pass is still due.
 */
package com.xy.arglasses.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.xy.arglasses.R;

/**
 * Binds activity_login. No view carries an expression, so it looks up its views once and never
 * writes to them.
 */
public class ActivityLoginBindingImpl extends ActivityLoginBinding {

    /**
     * Stays null because the layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The ids fill slots 1 to 13 in the same order as the base constructor's parameters, so no
        // reordering is needed below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnLoginNow, 1);
        sViewsWithIds.put(R.id.btnWechatSignIn, 2);
        sViewsWithIds.put(R.id.cbAgreement, 3);
        sViewsWithIds.put(R.id.cbRemember, 4);
        sViewsWithIds.put(R.id.etPassword, 5);
        sViewsWithIds.put(R.id.etPhone, 6);
        sViewsWithIds.put(R.id.ivClose, 7);
        sViewsWithIds.put(R.id.ivPasswordToggle, 8);
        sViewsWithIds.put(R.id.ivPhoneClear, 9);
        sViewsWithIds.put(R.id.layoutAgreement, 10);
        sViewsWithIds.put(R.id.tvAgreementText, 11);
        sViewsWithIds.put(R.id.tvForgot, 12);
        sViewsWithIds.put(R.id.tvGoSignup, 13);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

    public ActivityLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size of 14 is the root at slot 0 plus thirteen slots with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 to 13 go in straight order, and the 0 means no fields are observed.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.CheckBox) bindings[3]
            , (android.widget.CheckBox) bindings[4]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        // Clears the marker tag that mapBindings read from the root layout.
        this.mboundView0.setTag(null);
        // Links this binding to the root view so it can be found from there.
        setRootTag(root);
        // Schedules the first pass, and hasPendingBindings stays true until it runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value is enough, since executeBindings does not check individual
                // bits.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // Reading under the lock makes a flag set on another thread visible here.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // No variables are declared, so every id is ignored and true is returned.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change can trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the flags is the entire pass, because no view takes a value from an
            // expression.
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
