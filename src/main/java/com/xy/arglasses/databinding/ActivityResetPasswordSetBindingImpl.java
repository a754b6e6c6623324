/*
 * Concrete binding for the reset-password layout. It finds the six id-tagged views and the root
 * scroll view in one mapBindings pass and hands them to the abstract parent. A single long,
 * mDirtyFlags, records whether a pass is pending: invalidateAll sets it, hasPendingBindings reads
 * it, and executeBindings clears it. Clearing it touches no view, since the layout binds no
 * expressions. All three lock on this instance.
 */
package com.xy.arglasses.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.xy.arglasses.R;

@SuppressWarnings("unchecked")
public class ActivityResetPasswordSetBindingImpl extends ActivityResetPasswordSetBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Maps each view id to its slot in the array mapBindings returns. Slot 0 is kept for the root,
    // so the ids take slots 1 to 6 and the array needs 7 entries.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ivBack, 1);
    sViewsWithIds.put(R.id.etPassword, 2);
    sViewsWithIds.put(R.id.ivPasswordToggle, 3);
    sViewsWithIds.put(R.id.etConfirmPassword, 4);
    sViewsWithIds.put(R.id.ivConfirmPasswordToggle, 5);
    sViewsWithIds.put(R.id.btnComplete, 6);
  }

  @NonNull
  private final androidx.core.widget.NestedScrollView mboundView0;
  /**
   * Starts at -1, with every bit set, so a new binding reads as pending; the constructor then
   * replaces it through invalidateAll.
   */
  private long mDirtyFlags = -1L;

  public ActivityResetPasswordSetBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private ActivityResetPasswordSetBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the parent's parameter order, not slot order: btnComplete comes from slot 6
    // and etPassword from slot 2. The 0 means no observable fields are watched, which is why
    // onFieldChange returns false.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[6]
        , (android.widget.EditText) bindings[4]
        , (android.widget.EditText) bindings[2]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ImageView) bindings[3]
        );
    this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
    // Clears the root's tag before setRootTag records this binding on the root view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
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
    // Any other id leaves this false, telling the caller that the layout has no such variable.
    boolean variableSet = true;
    // 2 is the id of the viewModel variable
    if (2 == variableId) {
      setViewModel((com.xy.arglasses.common.CommonViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.xy.arglasses.common.CommonViewModel ViewModel) {
    // Only stores the reference. No dirty bit is set and no rebind is requested, so the views do
    // not change in response.
    this.mViewModel = ViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
