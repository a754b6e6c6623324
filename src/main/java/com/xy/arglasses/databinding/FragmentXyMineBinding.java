/*
 * Holds typed references to twenty id'd views of the fragment_xy_mine layout, plus a bindable
 * CommonViewModel slot. The views are row containers, text rows, badge buttons and an avatar
 * image. Callers obtain an instance only through the static inflate and bind factories. Overloads
 * without a component argument fetch DataBindingUtil.getDefaultComponent() and delegate to their
 * deprecated component-taking twins. Those hand R.layout.fragment_xy_mine to the library and cast
 * the result to this type. A subclass passes the located views into the protected constructor,
 * which stores each in a final field, and supplies setViewModel.
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.xy.arglasses.R;
import com.xy.arglasses.common.CommonViewModel;

public abstract class FragmentXyMineBinding extends ViewDataBinding {
  @NonNull
  public final QMUIRadiusImageView avatarView;

  @NonNull
  public final TextView btnAbout;

  @NonNull
  public final TextView btnAccountSecurity;

  @NonNull
  public final TextView btnBackgroundRunningSettings;

  /**
   * A LinearLayoutCompat rather than a TextView, so click handling attaches to the whole row;
   * tvClearCacheTitle and tvCache are separate views inside the layout.
   */
  @NonNull
  public final LinearLayoutCompat btnClearCache;

  @NonNull
  public final LinearLayoutCompat btnHelper;

  @NonNull
  public final TextView btnLanguage;

  @NonNull
  public final TextView btnLogin;

  @NonNull
  public final TextView btnPermissionManager;

  @NonNull
  public final TextView btnRichTextEditor;

  @NonNull
  public final LinearLayoutCompat btnVersionUpdate;

  /**
   * The two QMUIRoundButton badges share a type, so the constructor must receive them in the
   * declared order: feedback badge first, then the version-update badge.
   */
  @NonNull
  public final QMUIRoundButton dotFeedbackHelpBadge;

  @NonNull
  public final QMUIRoundButton dotVersionUpdateBadge;

  @NonNull
  public final TextView tvCache;

  @NonNull
  public final TextView tvClearCacheTitle;

  @NonNull
  public final TextView tvFeedbackNewReply;

  @NonNull
  public final TextView tvHelperTitle;

  @NonNull
  public final TextView tvMineAppVersion;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final TextView tvVersionUpdateTitle;

  /**
   * Set only via the subclass's setViewModel; getViewModel returns it as stored, null until
   * assigned.
   */
  @Bindable
  protected CommonViewModel mViewModel;

  /**
   * Twenty view parameters after _localFieldCount, in the same order as the fields; several share
   * TextView or LinearLayoutCompat, so a misordered call still compiles but puts views in the
   * wrong fields.
   */
  protected FragmentXyMineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      QMUIRadiusImageView avatarView, TextView btnAbout, TextView btnAccountSecurity,
      TextView btnBackgroundRunningSettings, LinearLayoutCompat btnClearCache,
      LinearLayoutCompat btnHelper, TextView btnLanguage, TextView btnLogin,
      TextView btnPermissionManager, TextView btnRichTextEditor,
      LinearLayoutCompat btnVersionUpdate, QMUIRoundButton dotFeedbackHelpBadge,
      QMUIRoundButton dotVersionUpdateBadge, TextView tvCache, TextView tvClearCacheTitle,
      TextView tvFeedbackNewReply, TextView tvHelperTitle, TextView tvMineAppVersion,
      TextView tvUsername, TextView tvVersionUpdateTitle) {
    // _localFieldCount sizes the library's observed-field table before any view is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.btnAbout = btnAbout;
    this.btnAccountSecurity = btnAccountSecurity;
    this.btnBackgroundRunningSettings = btnBackgroundRunningSettings;
    this.btnClearCache = btnClearCache;
    this.btnHelper = btnHelper;
    this.btnLanguage = btnLanguage;
    this.btnLogin = btnLogin;
    this.btnPermissionManager = btnPermissionManager;
    this.btnRichTextEditor = btnRichTextEditor;
    this.btnVersionUpdate = btnVersionUpdate;
    this.dotFeedbackHelpBadge = dotFeedbackHelpBadge;
    this.dotVersionUpdateBadge = dotVersionUpdateBadge;
    this.tvCache = tvCache;
    this.tvClearCacheTitle = tvClearCacheTitle;
    this.tvFeedbackNewReply = tvFeedbackNewReply;
    this.tvHelperTitle = tvHelperTitle;
    this.tvMineAppVersion = tvMineAppVersion;
    this.tvUsername = tvUsername;
    this.tvVersionUpdateTitle = tvVersionUpdateTitle;
  }

  public abstract void setViewModel(@Nullable CommonViewModel viewModel);

  @Nullable
  public CommonViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentXyMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentXyMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the fixed layout and returns the binding registered for it, cast to
    // this type.
    return ViewDataBinding.<FragmentXyMineBinding>inflateInternal(inflater, R.layout.fragment_xy_mine, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentXyMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentXyMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and no attach: the caller is responsible for placing the returned root view.
    return ViewDataBinding.<FragmentXyMineBinding>inflateInternal(inflater, R.layout.fragment_xy_mine, null, false, component);
  }

  /**
   * Uses the default component; the view must be the root of an inflated fragment_xy_mine layout.
   */
  public static FragmentXyMineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentXyMineBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding by layout id and casts it, so passing a view from another layout does
    // not give this type.
    return (FragmentXyMineBinding)bind(component, view, R.layout.fragment_xy_mine);
  }
}
