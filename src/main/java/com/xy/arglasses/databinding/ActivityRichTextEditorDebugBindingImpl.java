/*
 * Concrete binding for the rich-text editor debug layout. Its constructor runs mapBindings once
 * over the tree, casts the seven id-tagged views and the root LinearLayoutCompat out of the
 * returned array, and passes them to the parent. Its state is one dirty-flag word guarded by
 * synchronized blocks: invalidateAll marks it, hasPendingBindings tests it, and executeBindings
 * zeroes it. The layout has no binding expressions to apply.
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
public class ActivityRichTextEditorDebugBindingImpl extends ActivityRichTextEditorDebugBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slot numbers for mapBindings: slots 1 to 7 here plus slot 0 for the root give the array size
    // of 8 passed below.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.titleBar, 1);
    sViewsWithIds.put(R.id.etTitle, 2);
    sViewsWithIds.put(R.id.etContent, 3);
    sViewsWithIds.put(R.id.btnTodo, 4);
    sViewsWithIds.put(R.id.btnOrdered, 5);
    sViewsWithIds.put(R.id.btnBullet, 6);
    sViewsWithIds.put(R.id.btnClearPrefix, 7);
  }

  @NonNull
  private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
  /**
   * Every bit is set at construction, so hasPendingBindings is true even before invalidateAll
   * runs.
   */
  private long mDirtyFlags = -1L;

  public ActivityRichTextEditorDebugBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private ActivityRichTextEditorDebugBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Order is the parent's parameter order: btnBullet comes from slot 6 and btnClearPrefix from
    // slot 7, while titleBar, in slot 1, is passed last.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (android.widget.EditText) bindings[3]
        , (android.widget.EditText) bindings[2]
        , (com.hjq.bar.TitleBar) bindings[1]
        );
    this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and schedules the first pass through requestRebind.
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
    // Any id other than 2 leaves variableSet false, and nothing is stored.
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
    // Assigns the field and nothing more. With no dirty bit and no rebind request, the layout is
    // not refreshed.
    this.mViewModel = ViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the flags is the whole pass; no view is updated.
      mDirtyFlags = 0;
    }
  }
}
