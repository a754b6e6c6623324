/*
 * Concrete binding for fragment_xy_mine. The public constructor runs mapBindings over the inflated
 * tree into a 21-slot array. The private constructor then casts each slot to its view type and
 * passes them to the superclass in parameter order. Slot 0 holds the root LinearLayoutCompat, kept
 * as mboundView0. The dirty-flag methods only track whether a rebind is pending: invalidateAll
 * sets 0x2 and requests one, executeBindings clears the flags without touching any view, and
 * hasPendingBindings reads them under the same lock.
 */
package com.xy.arglasses.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.xy.arglasses.R;

public class FragmentXyMineBindingImpl extends FragmentXyMineBinding {

  /**
   * The layout includes no other layouts, so mapBindings receives null here.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Each view id maps to its array slot, from 1 for avatarView to 20 for btnAbout; mapBindings
    // uses this to place views it finds by id.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.avatarView, 1);
    sViewsWithIds.put(R.id.btnLogin, 2);
    sViewsWithIds.put(R.id.tvUsername, 3);
    sViewsWithIds.put(R.id.btnLanguage, 4);
    sViewsWithIds.put(R.id.btnPermissionManager, 5);
    sViewsWithIds.put(R.id.btnAccountSecurity, 6);
    sViewsWithIds.put(R.id.btnBackgroundRunningSettings, 7);
    sViewsWithIds.put(R.id.btnRichTextEditor, 8);
    sViewsWithIds.put(R.id.btnClearCache, 9);
    sViewsWithIds.put(R.id.tvClearCacheTitle, 10);
    sViewsWithIds.put(R.id.tvCache, 11);
    sViewsWithIds.put(R.id.btnVersionUpdate, 12);
    sViewsWithIds.put(R.id.tvVersionUpdateTitle, 13);
    sViewsWithIds.put(R.id.dotVersionUpdateBadge, 14);
    sViewsWithIds.put(R.id.tvMineAppVersion, 15);
    sViewsWithIds.put(R.id.btnHelper, 16);
    sViewsWithIds.put(R.id.tvHelperTitle, 17);
    sViewsWithIds.put(R.id.dotFeedbackHelpBadge, 18);
    sViewsWithIds.put(R.id.tvFeedbackNewReply, 19);
    sViewsWithIds.put(R.id.btnAbout, 20);
  }
  // views
  @NonNull
  private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

  public FragmentXyMineBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 21 slots: the root at 0 and the twenty id'd views at 1 to 20.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
  }
  private FragmentXyMineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the superclass parameter order, not slot order: avatarView is bindings[1]
    // but btnAbout, second in line, is bindings[20]. The badge order is likewise bindings[18] then
    // bindings[14].
    super(bindingComponent, root, 0
        , (com.qmuiteam.qmui.widget.QMUIRadiusImageView) bindings[1]
        , (android.widget.TextView) bindings[20]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[9]
        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[16]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[8]
        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[12]
        , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[18]
        , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[14]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[19]
        , (android.widget.TextView) bindings[17]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[13]
        );
    this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
    // Drops the tag the inflated root carried; setRootTag then attaches this binding to root so
    // DataBindingUtil.getBinding(root) returns it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // mDirtyFlags starts with every bit set from its initializer; this sets it to 0x2 and
    // schedules the first rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Written under the lock so hasPendingBindings and executeBindings see a consistent value
        // across threads.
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
      // Passing an object of another type throws ClassCastException; null is accepted and clears
      // the view model.
      setViewModel((com.xy.arglasses.common.CommonViewModel) variable);
    }
    else {
      // Any id other than 2 is left untouched and reported as false.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.xy.arglasses.common.CommonViewModel ViewModel) {
    // Only the field changes; no dirty bit or rebind follows, so nothing in the layout updates
    // from this call.
    this.mViewModel = ViewModel;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // No bound expressions exist, so resetting the flags is the whole rebind and
      // hasPendingBindings becomes false.
      mDirtyFlags = 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With zero local fields there is nothing observed, so this never asks for a rebind.
    return false;
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
