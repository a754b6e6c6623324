/*
 * Concrete binding for the audio detail popup menu. It collects the root and four children in one
 * mapBindings pass and hands them to the parent's fields. The class defines no variables or
 * expressions, so a rebind only clears the dirty flag.
 */
package com.xy.arglasses.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xy.arglasses.R;

public class PopupAudioDetailMenuBindingImpl extends PopupAudioDetailMenuBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Maps each child view id to its slot in the bindings array. Slot 0 is kept for the root, so
    // the four children fill slots 1 to 4, which is why the array size passed below is 5.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.tvRename, 1);
    sViewsWithIds.put(R.id.tvShare, 2);
    sViewsWithIds.put(R.id.tvDelete, 3);
    sViewsWithIds.put(R.id.ivTriangle, 4);
  }

  public PopupAudioDetailMenuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private PopupAudioDetailMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are reordered to match the parent constructor: 4 goes to ivTriangle, 0 to rootView, 3
    // to tvDelete, 1 to tvRename and 2 to tvShare. The 0 means no observed fields.
    super(bindingComponent, root, 0
      , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
      , (android.widget.RelativeLayout) bindings[0]
      , (android.widget.TextView) bindings[3]
      , (android.widget.TextView) bindings[1]
      , (android.widget.TextView) bindings[2]
      );
    this.rootView.setTag(null);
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
      return variableSet;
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
  /**
   * Starts with every bit set, so a new binding reports pending bindings until executeBindings
   * first runs.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
