/*
 * Fills the media-setting binding's 23 view fields from a view tree whose root is a
 * LinearLayoutCompat. A static table maps each view id to a slot in the array that mapBindings
 * returns. The private constructor passes those slots to the base constructor in the base's
 * parameter order. After wiring, the constructor clears the root's tag, stores this binding on the
 * root and marks it dirty. State is one long dirty flag guarded by this object's lock. Because no
 * variables or expressions are bound, executeBindings does nothing but clear that flag.
 */
package com.xy.arglasses.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.xy.arglasses.R;

public class ActivityC100MediaSettingBindingImpl extends ActivityC100MediaSettingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 belongs to the root, so ids take slots 1 to 23; a new id needs the next free slot
        // and a larger count in the mapBindings call.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 1);
        sViewsWithIds.put(R.id.layoutPhotoResolutionEntry, 2);
        sViewsWithIds.put(R.id.tvPhotoResolutionValue, 3);
        sViewsWithIds.put(R.id.switchPhotoAlgorithm, 4);
        sViewsWithIds.put(R.id.layoutVideoResolutionEntry, 5);
        sViewsWithIds.put(R.id.tvVideoResolutionValue, 6);
        sViewsWithIds.put(R.id.rowVideoQuality, 7);
        sViewsWithIds.put(R.id.rbVideoQualityLow, 8);
        sViewsWithIds.put(R.id.rbVideoQualityMid, 9);
        sViewsWithIds.put(R.id.rbVideoQualityHigh, 10);
        sViewsWithIds.put(R.id.rowVideoDuration, 11);
        sViewsWithIds.put(R.id.rbVideoDur30, 12);
        sViewsWithIds.put(R.id.rbVideoDur60, 13);
        sViewsWithIds.put(R.id.rbVideoDur180, 14);
        sViewsWithIds.put(R.id.switchVideoStabilization, 15);
        sViewsWithIds.put(R.id.rowAudioDuration, 16);
        sViewsWithIds.put(R.id.rbAudio60, 17);
        sViewsWithIds.put(R.id.rbAudio180, 18);
        sViewsWithIds.put(R.id.rbAudio300, 19);
        sViewsWithIds.put(R.id.rbAudio600, 20);
        sViewsWithIds.put(R.id.rbAudio1800, 21);
        sViewsWithIds.put(R.id.rbAudio3600, 22);
        sViewsWithIds.put(R.id.rbAudio7200, 23);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

    public ActivityC100MediaSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 is the array size: one more than the highest slot, 23, which belongs to
        // R.id.rbAudio7200.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private ActivityC100MediaSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order and argument order differ. For example, rbAudio60 sits in slot 17 but is the
        // seventh view argument, after the two layouts and rbAudio180, rbAudio1800, rbAudio300 and
        // rbAudio3600, because the base orders its parameters by field name.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[2]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[5]
            , (android.widget.RadioButton) bindings[18]
            , (android.widget.RadioButton) bindings[21]
            , (android.widget.RadioButton) bindings[19]
            , (android.widget.RadioButton) bindings[22]
            , (android.widget.RadioButton) bindings[17]
            , (android.widget.RadioButton) bindings[20]
            , (android.widget.RadioButton) bindings[23]
            , (android.widget.RadioButton) bindings[14]
            , (android.widget.RadioButton) bindings[12]
            , (android.widget.RadioButton) bindings[13]
            , (android.widget.RadioButton) bindings[10]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.RadioButton) bindings[9]
            , (android.widget.RadioGroup) bindings[16]
            , (android.widget.RadioGroup) bindings[11]
            , (android.widget.RadioGroup) bindings[7]
            , (androidx.appcompat.widget.SwitchCompat) bindings[4]
            , (androidx.appcompat.widget.SwitchCompat) bindings[15]
            , (com.hjq.bar.TitleBar) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        // Clears the root's tag before setRootTag stores this binding there, so the root view can
        // be resolved back to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough, because a pending rebind is the only thing tracked.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero value, including the all-ones initial value, counts as pending.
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
        // No observed fields exist (the count passed to super is 0), so a field change never asks
        // for a rebind.
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the flag under the lock, so hasPendingBindings reads false until
            // invalidateAll sets it again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
