/*
 * Concrete binding for the version-update layout that only resolves views. mapBindings fills a
 * 19-slot array, and the private constructor casts each slot into the matching superclass field.
 * No expression or observable is bound. The single dirty bit set by invalidateAll is cleared by
 * executeBindings without touching any view, so hasPendingBindings reports true only until the
 * first binding pass.
 */
package com.xy.arglasses.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xy.arglasses.R;

public class ActivityVersionUpdateBindingImpl extends ActivityVersionUpdateBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Ids map to slots 1 to 18. Slot 0 is the root and has no entry here, so mapBindings needs 19
    // slots.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.titleBar, 1);
    sViewsWithIds.put(R.id.layoutChecking, 2);
    sViewsWithIds.put(R.id.scrollContent, 3);
    sViewsWithIds.put(R.id.rowCurrentVersion, 4);
    sViewsWithIds.put(R.id.tvCurrentVersionValue, 5);
    sViewsWithIds.put(R.id.rowLatestVersion, 6);
    sViewsWithIds.put(R.id.tvLatestVersionValue, 7);
    sViewsWithIds.put(R.id.dividerBetweenLatestAndFile, 8);
    sViewsWithIds.put(R.id.rowFileSize, 9);
    sViewsWithIds.put(R.id.tvFileSizeValue, 10);
    sViewsWithIds.put(R.id.tvNoUpdateHint, 11);
    sViewsWithIds.put(R.id.rowVersionLog, 12);
    sViewsWithIds.put(R.id.tvDownloadSpeed, 13);
    sViewsWithIds.put(R.id.tvDownloadingLabel, 14);
    sViewsWithIds.put(R.id.tvDownloadFailed, 15);
    sViewsWithIds.put(R.id.actionButtonContainer, 16);
    sViewsWithIds.put(R.id.progressAction, 17);
    sViewsWithIds.put(R.id.tvActionText, 18);
  }
  // views
  @NonNull
  private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

  public ActivityVersionUpdateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
  }
  private ActivityVersionUpdateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are passed in field-name order, not slot order. For example, slot 16 goes first as
    // actionButtonContainer and slot 1 goes tenth as titleBar. Each cast must match the view type
    // at that slot.
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[16]
        , (android.view.View) bindings[8]
        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[2]
        , (android.widget.ProgressBar) bindings[17]
        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[4]
        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[9]
        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[6]
        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[12]
        , (androidx.core.widget.NestedScrollView) bindings[3]
        , (com.hjq.bar.TitleBar) bindings[1]
        , (android.widget.TextView) bindings[18]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[11]
        );
    this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
    // Only the root's tag is reset, since no other view here carries a bound value.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Leaves one pending bit so that the first pass runs and empties the mask.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only bit this binding uses, so replacing the mask and ORing into it give the
        // same result.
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
    // Clearing the mask is the whole pass, because no view takes a bound value.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
