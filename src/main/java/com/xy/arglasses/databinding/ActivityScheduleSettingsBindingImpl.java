/*
 * Concrete binding for the schedule-settings layout. One mapBindings call over the tree yields the
 * five id-tagged views and the root LinearLayout, which the constructor casts and passes up. The
 * only mutable state is mDirtyFlags: invalidateAll sets it to 0x1, hasPendingBindings tests it,
 * and executeBindings clears it, all under synchronized blocks. No view values are ever written,
 * because the layout has no expressions.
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
public class ActivityScheduleSettingsBindingImpl extends ActivityScheduleSettingsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Five ids in slots 1 to 5 plus root slot 0 give the array size of 6 used below.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.titleBar, 1);
    sViewsWithIds.put(R.id.tvPermissionGuide, 2);
    sViewsWithIds.put(R.id.permissionRow, 3);
    sViewsWithIds.put(R.id.switchPermission, 4);
    sViewsWithIds.put(R.id.btnSettings, 5);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;
  /**
   * Starts with every bit set, so the binding reads as pending from the moment it exists.
   */
  private long mDirtyFlags = -1L;

  public ActivityScheduleSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ActivityScheduleSettingsBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Passed in the parent's order, not slot order: btnSettings is slot 5 and titleBar is slot 1.
    // The 0 tells the parent that no fields are observed.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatButton) bindings[5]
        , (android.widget.LinearLayout) bindings[3]
        , (androidx.appcompat.widget.SwitchCompat) bindings[4]
        , (com.hjq.bar.TitleBar) bindings[1]
        , (android.widget.TextView) bindings[2]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
      // Returns true for any id; there is no variable here to store.
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returns false because no observable field is registered to report a change.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
