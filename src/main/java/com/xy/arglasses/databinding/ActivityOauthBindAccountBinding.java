/*
 * Exposes the seven views of the activity_oauth_bind_account layout as public fields: two
 * EditTexts, three ImageViews and two TextViews. It also keeps a nullable CommonViewModel slot.
 * Callers obtain an instance through the static inflate or bind methods. Each of these resolves to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id, using
 * DataBindingUtil's default component when none is given. The subclass fills the view fields
 * through the protected constructor and implements setViewModel, and getViewModel reads back what
 * was stored.
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.xy.arglasses.R;
import com.xy.arglasses.common.CommonViewModel;

public abstract class ActivityOauthBindAccountBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnConfirmBind;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivPasswordToggle;

  @NonNull
  public final ImageView ivPhoneClear;

  @NonNull
  public final TextView tvGoSignup;

  /**
   * Marked bindable so it can be set by variable id. It stays null until a model is assigned.
   */
  @Bindable
  protected CommonViewModel mViewModel;

  /**
   * Seven views arrive in field-name order. Five share only two types, so swapping two EditTexts
   * or two ImageViews would still compile.
   */
  protected ActivityOauthBindAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnConfirmBind, EditText etPassword, EditText etPhone, ImageView ivClose,
      ImageView ivPasswordToggle, ImageView ivPhoneClear, TextView tvGoSignup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirmBind = btnConfirmBind;
    this.etPassword = etPassword;
    this.etPhone = etPhone;
    this.ivClose = ivClose;
    this.ivPasswordToggle = ivPasswordToggle;
    this.ivPhoneClear = ivPhoneClear;
    this.tvGoSignup = tvGoSignup;
  }

  /**
   * Callers may pass null, and the subclass decides how the value is kept.
   */
  public abstract void setViewModel(@Nullable CommonViewModel viewModel);

  @Nullable
  public CommonViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityOauthBindAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes on the default component, which is null unless one was installed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOauthBindAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityOauthBindAccountBinding>inflateInternal(inflater, R.layout.activity_oauth_bind_account, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOauthBindAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOauthBindAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false return the root unattached.
    return ViewDataBinding.<ActivityOauthBindAccountBinding>inflateInternal(inflater, R.layout.activity_oauth_bind_account, null, false, component);
  }

  @NonNull
  public static ActivityOauthBindAccountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOauthBindAccountBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view is the root of activity_oauth_bind_account.
    return (ActivityOauthBindAccountBinding)bind(component, view, R.layout.activity_oauth_bind_account);
  }
}
