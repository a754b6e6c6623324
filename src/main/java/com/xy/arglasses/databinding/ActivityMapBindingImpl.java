/*
 * Concrete binding for activity_map. The constructor maps the view tree into a 21-slot array
 * through a static table of ids to indexes, hands the views to the parent in its parameter order
 * and schedules one rebind. setVariable routes id 2 to setViewModel, which only stores the model.
 * executeBindings reads nothing from the model and updates no view, so the dirty flag just records
 * that a rebind is pending. All access to mDirtyFlags happens under the object's lock.
 */
package com.xy.arglasses.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityMapBindingImpl extends ActivityMapBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    
    static {
        // There are no included layouts. The table gives the twenty view ids the indexes 1 through
        // 20, and index 0 stays for the root. The id ll_map_left_back fills slot 5, which becomes
        // the llMapLeftBack field.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.xy.arglasses.R.id.titleBar, 1);
        sViewsWithIds.put(com.xy.arglasses.R.id.mapView, 2);
        sViewsWithIds.put(com.xy.arglasses.R.id.naviViewContainer, 3);
        sViewsWithIds.put(com.xy.arglasses.R.id.progressMapLoading, 4);
        sViewsWithIds.put(com.xy.arglasses.R.id.ll_map_left_back, 5);
        sViewsWithIds.put(com.xy.arglasses.R.id.btnCurrentLocation, 6);
        sViewsWithIds.put(com.xy.arglasses.R.id.bottomFrequentPointsContainer, 7);
        sViewsWithIds.put(com.xy.arglasses.R.id.llPoiInfo, 8);
        sViewsWithIds.put(com.xy.arglasses.R.id.tvPoiName, 9);
        sViewsWithIds.put(com.xy.arglasses.R.id.recyclerViewFrequentPoints, 10);
        sViewsWithIds.put(com.xy.arglasses.R.id.tvClearFrequentPoints, 11);
        sViewsWithIds.put(com.xy.arglasses.R.id.bottomRoutePlanContainer, 12);
        sViewsWithIds.put(com.xy.arglasses.R.id.tvRouteDestination, 13);
        sViewsWithIds.put(com.xy.arglasses.R.id.tvRouteDuration, 14);
        sViewsWithIds.put(com.xy.arglasses.R.id.tvRouteDistance, 15);
        sViewsWithIds.put(com.xy.arglasses.R.id.btnRouteDriving, 16);
        sViewsWithIds.put(com.xy.arglasses.R.id.btnRouteWalking, 17);
        sViewsWithIds.put(com.xy.arglasses.R.id.btnRouteRiding, 18);
        sViewsWithIds.put(com.xy.arglasses.R.id.btnSimulateNavi, 19);
        sViewsWithIds.put(com.xy.arglasses.R.id.btnStartGlassesNavi, 20);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

    public ActivityMapBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count of 21 is the root at 0 plus the twenty indexes in the table. It must be
        // larger than the highest index, which is 20.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActivityMapBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's parameter order, not the order of the table. For
        // example, the first argument is bottomFrequentPointsContainer, which the table puts at 7,
        // so it reads bindings[7]. The route buttons read 16, 18 and 17 because driving, riding
        // and walking sit at 16, 18 and 17.
        super(bindingComponent, root, 0
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout) bindings[7]
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[6]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[16]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[18]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[17]
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[5]
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout) bindings[8]
            , (com.amap.api.maps.MapView) bindings[2]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.ProgressBar) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (com.hjq.bar.TitleBar) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            );
        // Slot 0 holds the root, which is cast to LinearLayoutCompat. Its tag is cleared and then
        // setRootTag stores this binding on the root view.
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // invalidateAll sets bit 0x2, and no other bit is set anywhere in this class. Any
                // nonzero value therefore just means a rebind is pending.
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
        // Variable id 2 is cast to MapViewModel and stored. A value of any other type throws
        // ClassCastException, while null passes the cast. Any other id returns false, so the
        // caller can tell the variable was not taken.
        if (2 == variableId) {
            setViewModel((com.xy.arglasses.page.ar99.navi.MapViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.xy.arglasses.page.ar99.navi.MapViewModel ViewModel) {
        // Only the field changes. No dirty bit is set and no rebind is requested, so replacing the
        // model updates no view.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so a change never leads to a rebind.
        return false;
    }



    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is applied to the views. Resetting the flag only makes hasPendingBindings
            // return false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
