/*
 * Holds typed references to the twenty views of the activity_map layout: the map, the navigation
 * container, the route-plan panel, the frequent-points list and its controls, and the title bar.
 * It also holds one bindable MapViewModel variable. The static factories inflate or bind
 * R.layout.activity_map. The overloads without a component use DataBindingUtil's default component
 * and delegate to the deprecated ones. ActivityMapBindingImpl implements setViewModel, and
 * getViewModel returns whatever that setter last stored in mViewModel.
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.MapView;
import com.hjq.bar.TitleBar;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.xy.arglasses.R;
import com.xy.arglasses.page.ar99.navi.MapViewModel;

public abstract class ActivityMapBinding extends ViewDataBinding {
  @NonNull
public final QMUIRoundLinearLayout bottomFrequentPointsContainer;

  @NonNull
public final QMUIRoundLinearLayout bottomRoutePlanContainer;

  @NonNull
public final AppCompatImageButton btnCurrentLocation;

  @NonNull
public final LinearLayoutCompat btnRouteDriving;

  @NonNull
public final LinearLayoutCompat btnRouteRiding;

  @NonNull
public final LinearLayoutCompat btnRouteWalking;

  @NonNull
public final QMUIRoundLinearLayout btnSimulateNavi;

  @NonNull
public final TextView btnStartGlassesNavi;

  @NonNull
public final LinearLayoutCompat llMapLeftBack;

  @NonNull
public final QMUIRoundLinearLayout llPoiInfo;

  /**
   * Map view from the AMap SDK. The binding only keeps the reference and forwards none of the
   * map's lifecycle calls.
   */
  @NonNull
public final MapView mapView;

  @NonNull
public final FrameLayout naviViewContainer;

  @NonNull
public final ProgressBar progressMapLoading;

  @NonNull
public final RecyclerView recyclerViewFrequentPoints;

  @NonNull
public final TitleBar titleBar;

  @NonNull
public final TextView tvClearFrequentPoints;

  @NonNull
public final TextView tvPoiName;

  @NonNull
public final TextView tvRouteDestination;

  @NonNull
public final TextView tvRouteDistance;

  @NonNull
public final TextView tvRouteDuration;

  /**
   * Written only by setViewModel in the subclass. That subclass's setVariable sends variable id 2
   * here, so the model can also be set generically through setVariable.
   */
  @Bindable
  protected MapViewModel mViewModel;

  /**
   * The twenty views arrive in this fixed order, the same order as the fields. A subclass passing
   * them in another order would put a view in the wrong field.
   */
  protected ActivityMapBinding(Object _bindingComponent, View _root, int _localFieldCount,
      QMUIRoundLinearLayout bottomFrequentPointsContainer,
      QMUIRoundLinearLayout bottomRoutePlanContainer, AppCompatImageButton btnCurrentLocation,
      LinearLayoutCompat btnRouteDriving, LinearLayoutCompat btnRouteRiding,
      LinearLayoutCompat btnRouteWalking, QMUIRoundLinearLayout btnSimulateNavi,
      TextView btnStartGlassesNavi, LinearLayoutCompat llMapLeftBack,
      QMUIRoundLinearLayout llPoiInfo, MapView mapView, FrameLayout naviViewContainer,
      ProgressBar progressMapLoading, RecyclerView recyclerViewFrequentPoints, TitleBar titleBar,
      TextView tvClearFrequentPoints, TextView tvPoiName, TextView tvRouteDestination,
      TextView tvRouteDistance, TextView tvRouteDuration) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomFrequentPointsContainer = bottomFrequentPointsContainer;
    this.bottomRoutePlanContainer = bottomRoutePlanContainer;
    this.btnCurrentLocation = btnCurrentLocation;
    this.btnRouteDriving = btnRouteDriving;
    this.btnRouteRiding = btnRouteRiding;
    this.btnRouteWalking = btnRouteWalking;
    this.btnSimulateNavi = btnSimulateNavi;
    this.btnStartGlassesNavi = btnStartGlassesNavi;
    this.llMapLeftBack = llMapLeftBack;
    this.llPoiInfo = llPoiInfo;
    this.mapView = mapView;
    this.naviViewContainer = naviViewContainer;
    this.progressMapLoading = progressMapLoading;
    this.recyclerViewFrequentPoints = recyclerViewFrequentPoints;
    this.titleBar = titleBar;
    this.tvClearFrequentPoints = tvClearFrequentPoints;
    this.tvPoiName = tvPoiName;
    this.tvRouteDestination = tvRouteDestination;
    this.tvRouteDistance = tvRouteDistance;
    this.tvRouteDuration = tvRouteDuration;
  }

  /**
   * The subclass decides what setting the model does. ActivityMapBindingImpl only stores it.
   */
  public abstract void setViewModel(@Nullable MapViewModel viewModel);

  @Nullable
  public MapViewModel getViewModel() {
    // Returns null until setViewModel or setVariable with id 2 has stored a model.
    return mViewModel;
  }

  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the tree is added to root. With false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_map and produces the binding for it, which is then typed
    // as ActivityMapBinding.
    return ViewDataBinding.<ActivityMapBinding>inflateInternal(inflater, R.layout.activity_map, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the layout is created detached and has no parent layout
    // parameters.
    return ViewDataBinding.<ActivityMapBinding>inflateInternal(inflater, R.layout.activity_map, null, false, component);
  }

  @NonNull
  public static ActivityMapBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMapBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind method returns a plain ViewDataBinding, so it is cast to this type.
    return (ActivityMapBinding)bind(component, view, R.layout.activity_map);
  }
}
