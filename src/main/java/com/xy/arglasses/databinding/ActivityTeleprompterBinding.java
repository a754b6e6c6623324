/*
 * Declares typed references to the teleprompter screen's views, including its buttons, document
 * title and content text, tooltip views and the view shown when there is no data, plus static
 * factories that inflate R.layout.activity_teleprompter or bind an existing view of that layout.
 * Overloads without a component argument forward DataBindingUtil.getDefaultComponent() to the ones
 * that take one, and those delegate to ViewDataBinding. The constructor stores whatever views the
 * concrete subclass passes in, in parameter order.
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.xy.arglasses.R;

/**
 * Every field is final, assigned once in the constructor and marked NonNull for callers.
 */
public abstract class ActivityTeleprompterBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final AppCompatImageView btnEdit;

  @NonNull
  public final AppCompatImageView btnMenu;

  @NonNull
  public final TextView btnStartTeleprompterContent;

  @NonNull
  public final CardView contentContainer;

  @NonNull
  public final TextView ivNoData;

  @NonNull
  public final RelativeLayout titleView;

  @NonNull
  public final LinearLayout tooltipContainer;

  @NonNull
  public final TextView tvDocContent;

  @NonNull
  public final TextView tvDocTitle;

  @NonNull
  public final TextView tvTooltip;

  /**
   * Parameters come in alphabetical field order; several share the TextView type, so views passed
   * in the wrong order would land in the wrong field without any cast failing.
   */
  protected ActivityTeleprompterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView btnBack, AppCompatImageView btnEdit, AppCompatImageView btnMenu,
      TextView btnStartTeleprompterContent, CardView contentContainer, TextView ivNoData,
      RelativeLayout titleView, LinearLayout tooltipContainer, TextView tvDocContent,
      TextView tvDocTitle, TextView tvTooltip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnEdit = btnEdit;
    this.btnMenu = btnMenu;
    this.btnStartTeleprompterContent = btnStartTeleprompterContent;
    this.contentContainer = contentContainer;
    this.ivNoData = ivNoData;
    this.titleView = titleView;
    this.tooltipContainer = tooltipContainer;
    this.tvDocContent = tvDocContent;
    this.tvDocTitle = tvDocTitle;
    this.tvTooltip = tvTooltip;
  }

  @NonNull
  public static ActivityTeleprompterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component when the caller supplies none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTeleprompterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTeleprompterBinding>inflateInternal(inflater, R.layout.activity_teleprompter, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTeleprompterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTeleprompterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false attach, so the view is returned detached.
    return ViewDataBinding.<ActivityTeleprompterBinding>inflateInternal(inflater, R.layout.activity_teleprompter, null, false, component);
  }

  public static ActivityTeleprompterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTeleprompterBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base class which binding to build; the cast relies on the view
    // coming from this layout.
    return (ActivityTeleprompterBinding)bind(component, view, R.layout.activity_teleprompter);
  }
}
