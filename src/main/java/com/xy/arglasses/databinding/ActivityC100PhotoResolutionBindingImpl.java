/*
 * Fills the photo-resolution binding's 13 view fields from a tree rooted at a LinearLayoutCompat.
 * The static id table assigns slots 1 to 13, and mapBindings returns a 14-element array with the
 * root in slot 0. The private constructor forwards the slots to the base constructor in the base's
 * parameter order, then tags the root with this binding and calls invalidateAll. With no variables
 * or observed fields, a rebind only clears mDirtyFlags, the value hasPendingBindings checks.
 */
package com.xy.arglasses.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.xy.arglasses.R;

public class ActivityC100PhotoResolutionBindingImpl extends ActivityC100PhotoResolutionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots follow the order of the puts below; R.id.rbPhotoRes5KEntry holds the last slot,
        // 13.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 1);
        sViewsWithIds.put(R.id.groupPhotoResolution, 2);
        sViewsWithIds.put(R.id.itemPhotoRes720, 3);
        sViewsWithIds.put(R.id.rbPhotoRes720Entry, 4);
        sViewsWithIds.put(R.id.itemPhotoRes1080, 5);
        sViewsWithIds.put(R.id.rbPhotoRes1080Entry, 6);
        sViewsWithIds.put(R.id.itemPhotoRes4K, 7);
        sViewsWithIds.put(R.id.rbPhotoRes4KEntry, 8);
        sViewsWithIds.put(R.id.itemPhotoRes2K, 9);
        sViewsWithIds.put(R.id.rbPhotoRes2KEntry, 10);
        sViewsWithIds.put(R.id.itemPhotoRes5K, 11);
        sViewsWithIds.put(R.id.tvPhotoRes5K, 12);
        sViewsWithIds.put(R.id.rbPhotoRes5KEntry, 13);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

    public ActivityC100PhotoResolutionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the highest slot, 13, plus slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityC100PhotoResolutionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the base's parameters, not the slot numbers: the item views
        // arrive as slots 5, 9, 7, 11 and 3, for 1080, 2K, 4K, 5K and 720.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[2]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[5]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[9]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[7]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[11]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[3]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.RadioButton) bindings[10]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.RadioButton) bindings[13]
            , (android.widget.RadioButton) bindings[4]
            , (com.hjq.bar.TitleBar) bindings[1]
            , (android.widget.TextView) bindings[12]
            );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        // Clears the root's tag before setRootTag records this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 stands for the one thing this binding tracks, which is whether a rebind is
                // due.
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
        // Returns false for every field id, as the binding registers no observed fields.
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resets the flag to 0 so hasPendingBindings returns false after the rebind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
