/*
 * Concrete binding for the scan-to-add-device layout. The constructor collects the ten id-tagged
 * views and the root RelativeLayout through one mapBindings call and passes them to the parent in
 * its parameter order. There are no variables or expressions, so the only state is mDirtyFlags.
 * invalidateAll sets bit 0x1, hasPendingBindings reports any nonzero value, and executeBindings
 * resets it to 0, each under a lock on this instance.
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
public class ActivityScanAddDeviceBindingImpl extends ActivityScanAddDeviceBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Ten ids take slots 1 to 10 and slot 0 is the root, so the array size passed to mapBindings
    // is 11. Adding a view id means raising that count as well.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.previewView, 1);
    sViewsWithIds.put(R.id.flScanFrame, 2);
    sViewsWithIds.put(R.id.scanLineView, 3);
    sViewsWithIds.put(R.id.layoutTorch, 4);
    sViewsWithIds.put(R.id.ivTorch, 5);
    sViewsWithIds.put(R.id.tvTorch, 6);
    sViewsWithIds.put(R.id.titleBar, 7);
    sViewsWithIds.put(R.id.bottomLayout, 8);
    sViewsWithIds.put(R.id.btnGallery, 9);
    sViewsWithIds.put(R.id.btnFromRecommended, 10);
  }

  @NonNull
  private final android.widget.RelativeLayout mboundView0;
  private long mDirtyFlags = -1L;

  public ActivityScanAddDeviceBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private ActivityScanAddDeviceBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots are picked per parameter: bottomLayout comes from slot 8, previewView from slot 1, and
    // scanLineView from slot 3, cast to plain View.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.TextView) bindings[10]
        , (android.widget.FrameLayout) bindings[9]
        , (androidx.cardview.widget.CardView) bindings[2]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
        , (android.widget.LinearLayout) bindings[4]
        , (androidx.camera.view.PreviewView) bindings[1]
        , (android.view.View) bindings[3]
        , (com.hjq.bar.TitleBar) bindings[7]
        , (android.widget.TextView) bindings[6]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    // The root's tag is cleared, then setRootTag stores this binding on the root for later
    // lookups.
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
    // This layout declares no variables, so nothing is stored and true is returned for whatever id
    // is passed.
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
      // Only clears the pending state; no view is written.
      mDirtyFlags = 0;
    }
  }
}
