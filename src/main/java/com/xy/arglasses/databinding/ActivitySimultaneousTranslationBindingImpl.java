/*
 * Concrete binding for the simultaneous translation layout: it locates the tagged views once,
 * passes them to the abstract parent and keeps the root for itself. The layout binds no variables
 * or expressions, so the invalidateAll, requestRebind and executeBindings cycle only sets and
 * clears a single dirty bit. mDirtyFlags is shared state, and each read and write of it here takes
 * the instance lock.
 */
package com.xy.arglasses.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.xy.arglasses.R;

public class ActivitySimultaneousTranslationBindingImpl extends ActivitySimultaneousTranslationBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array. Slots 1 to 20 hold the id views and
     * slot 0 is kept for the root, which is why 21 slots are requested below.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.headerBar, 1);
        sViewsWithIds.put(R.id.btnBack, 2);
        sViewsWithIds.put(R.id.btnSearch, 3);
        sViewsWithIds.put(R.id.btnSetting, 4);
        sViewsWithIds.put(R.id.bottomContent, 5);
        sViewsWithIds.put(R.id.ivTransBg, 6);
        sViewsWithIds.put(R.id.sloganArea, 7);
        sViewsWithIds.put(R.id.tvSloganPrimary, 8);
        sViewsWithIds.put(R.id.tvSloganSecondary, 9);
        sViewsWithIds.put(R.id.languageCardArea, 10);
        sViewsWithIds.put(R.id.cardInputLanguage, 11);
        sViewsWithIds.put(R.id.tvInputLanguage, 12);
        sViewsWithIds.put(R.id.ivInputLanguageArrow, 13);
        sViewsWithIds.put(R.id.tvInputLanguageLabel, 14);
        sViewsWithIds.put(R.id.btnSwapLanguage, 15);
        sViewsWithIds.put(R.id.cardOutputLanguage, 16);
        sViewsWithIds.put(R.id.tvOutputLanguage, 17);
        sViewsWithIds.put(R.id.ivOutputLanguageArrow, 18);
        sViewsWithIds.put(R.id.tvOutputLanguageLabel, 19);
        sViewsWithIds.put(R.id.btnStartTranslation, 20);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * mapBindings walks the root's view tree once and fills a 21-entry array, which the private
     * constructor then casts into fields.
     */
    public ActivitySimultaneousTranslationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    /**
     * Arguments follow the parent constructor's parameter order, not slot order. bottomContent
     * comes first but reads slot 5, and btnBack second reads slot 2. The 0 local field count means
     * no observable objects are watched.
     */
    private ActivitySimultaneousTranslationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (android.widget.TextView) bindings[20]
            , (android.widget.ImageView) bindings[15]
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout) bindings[11]
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[18]
            , (com.xy.arglasses.common.view.TopRoundedImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        // Slot 0 is the root LinearLayout. Its tag is cleared, and setRootTag then records this
        // binding on root so it can be found from the view later.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Field initializers ran right after super, so mDirtyFlags is all ones at this point.
        // invalidateAll narrows it to 0x1 before it schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is set, that is, from an invalidateAll until the executeBindings
     * pass it schedules.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The layout declares no variables, so nothing is stored, and every variableId is reported as
     * set.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * With no observed fields there is no change to react to, so no rebind is ever requested from
     * here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Nothing is applied to the views. The pass only clears the flags, so hasPendingBindings turns
     * false.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
