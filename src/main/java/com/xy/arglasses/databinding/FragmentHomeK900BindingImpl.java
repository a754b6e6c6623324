/*
 * Concrete binding for fragment_home_k900. The public constructor walks the inflated tree once
 * with mapBindings, and the private one casts each slot of the resulting array to its view type
 * before passing it up. Slot 0 is the root RelativeLayout, and slots 1 to 7 come from
 * sViewsWithIds. No binding expression reads the view model, so the dirty flags only record that a
 * rebind is pending: invalidateAll sets them, executeBindings clears them, and hasPendingBindings
 * reports whether they are non-zero.
 */
package com.xy.arglasses.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.xy.arglasses.R;

public class FragmentHomeK900BindingImpl extends FragmentHomeK900Binding {

  /**
   * No included layouts, so mapBindings has no include entries to resolve.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Maps each view id to its slot in the bindings array; for example R.id.llBatt maps to 2, so
    // bindings[2] becomes the llBatt field.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.nLy, 1);
    sViewsWithIds.put(R.id.llBatt, 2);
    sViewsWithIds.put(R.id.battProgressBar, 3);
    sViewsWithIds.put(R.id.tvBattPercent, 4);
    sViewsWithIds.put(R.id.tvConnectState, 5);
    sViewsWithIds.put(R.id.btnConnect, 6);
    sViewsWithIds.put(R.id.functionRecyclerView, 7);
  }
  // views
  @NonNull
  private final android.widget.RelativeLayout mboundView0;

  public FragmentHomeK900BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 8 is the array length: the root at slot 0 plus the seven id'd views at slots 1 to 7.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private FragmentHomeK900BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields: nothing is observed, which matches onFieldChange always returning false.
    super(bindingComponent, root, 0
        , (android.widget.ProgressBar) bindings[3]
        , (android.widget.TextView) bindings[6]
        , (androidx.recyclerview.widget.RecyclerView) bindings[7]
        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[2]
        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[1]
        , (android.widget.TextView) bindings[4]
        , (com.xy.arglasses.common.view.CenterCompoundTextView) bindings[5]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    // Clears the tag the inflated root carried before setRootTag attaches this binding to root, so
    // DataBindingUtil.getBinding(root) can return it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // The field initializer set every bit of mDirtyFlags; this narrows it to 0x2 and schedules a
    // rebind.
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
    boolean variableSet = true;
    // 2 is the id of the viewModel variable
    if (2 == variableId) {
      // A value of any other type throws ClassCastException here.
      setViewModel((com.xy.arglasses.page.xy.HomeViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.xy.arglasses.page.xy.HomeViewModel ViewModel) {
    // Only stores the reference: no dirty bit is set and no rebind is requested, so the views are
    // not refreshed by this call.
    this.mViewModel = ViewModel;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // There is nothing to write into the views; clearing the flags makes hasPendingBindings
      // return false until the next invalidateAll.
      mDirtyFlags = 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
