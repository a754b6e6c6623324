/*
 * Concrete binding for fragment_xy_home. mapBindings fills a 12-slot array from the inflated tree,
 * and the private constructor casts each slot to its view type and hands it to the superclass in
 * constructor-parameter order. The root LinearLayoutCompat in slot 0 is kept privately. Because no
 * binding expression uses the view model, executeBindings does nothing but reset mDirtyFlags.
 * hasPendingBindings is therefore true from construction or invalidateAll until that reset.
 */
package com.xy.arglasses.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.xy.arglasses.R;

public class FragmentXyHomeBindingImpl extends FragmentXyHomeBinding {

  /**
   * Null because the layout has no included layouts to map.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Each view id gets a fixed slot from 1 to 11; slot 0 is reserved for the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tvSlogan, 1);
    sViewsWithIds.put(R.id.mRefreshLayout, 2);
    sViewsWithIds.put(R.id.appBarLayout, 3);
    sViewsWithIds.put(R.id.banner, 4);
    sViewsWithIds.put(R.id.demoEntryContainer, 5);
    sViewsWithIds.put(R.id.btnDemoTranslation, 6);
    sViewsWithIds.put(R.id.btnDemoAiAssistant, 7);
    sViewsWithIds.put(R.id.tvMyEquipmentTitle, 8);
    sViewsWithIds.put(R.id.btnAddDevice, 9);
    sViewsWithIds.put(R.id.cardView, 10);
    sViewsWithIds.put(R.id.deviceListRecyclerView, 11);
  }
  // views
  @NonNull
  private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

  public FragmentXyHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 12 slots: root at 0 plus the eleven id'd views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private FragmentXyHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the superclass parameter order, not slot order: btnDemoAiAssistant comes
    // from bindings[7] and only then btnDemoTranslation from bindings[6], so both Buttons land in
    // the right field.
    super(bindingComponent, root, 0
        , (com.google.android.material.appbar.AppBarLayout) bindings[3]
        , (com.youth.banner.Banner) bindings[4]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
        , (android.widget.Button) bindings[7]
        , (android.widget.Button) bindings[6]
        , (androidx.cardview.widget.CardView) bindings[10]
        , (android.widget.LinearLayout) bindings[5]
        , (androidx.recyclerview.widget.RecyclerView) bindings[11]
        , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[2]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[1]
        );
    this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
    // Drops the tag the inflated root carried, before setRootTag stores this binding on root for
    // DataBindingUtil.getBinding.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Replaces the all-ones initial value with 0x2 and schedules a rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any non-zero value makes hasPendingBindings true.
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
      // A non-CommonViewModel value throws ClassCastException; a null clears the view model.
      setViewModel((com.xy.arglasses.common.CommonViewModel) variable);
    }
    else {
      // Unknown variable ids are reported back as not set rather than failing.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.xy.arglasses.common.CommonViewModel ViewModel) {
    // Stores the reference only; the views are not refreshed and no rebind is requested.
    this.mViewModel = ViewModel;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // No view properties depend on variables, so the only work is marking the binding clean.
      mDirtyFlags = 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No fields are observed, so a change never triggers a rebind.
    return false;
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
