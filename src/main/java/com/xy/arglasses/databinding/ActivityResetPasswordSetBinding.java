/*
 * Exposes the views of the reset-password layout as final typed fields and offers static ways to
 * inflate activity_reset_password_set or attach to a tree already inflated from it. Every inflate
 * and bind path ends in the ViewDataBinding helpers with that layout id. Those helpers build the
 * concrete subclass, which passes the views it finds to the constructor here. A CommonViewModel
 * can be stored through the abstract setViewModel and read back with getViewModel; what storing it
 * does is left to the subclass.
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

public abstract class ActivityResetPasswordSetBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnComplete;

  @NonNull
  public final EditText etConfirmPassword;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivConfirmPasswordToggle;

  @NonNull
  public final ImageView ivPasswordToggle;

  /**
   * Null until setViewModel assigns it; getViewModel returns it unchanged.
   */
  @Bindable
  protected CommonViewModel mViewModel;

  /**
   * Called only by a subclass with views already found in the inflated tree. The references are
   * final, so they stay fixed for the life of the binding.
   */
  protected ActivityResetPasswordSetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnComplete, EditText etConfirmPassword, EditText etPassword, ImageView ivBack,
      ImageView ivConfirmPasswordToggle, ImageView ivPasswordToggle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnComplete = btnComplete;
    this.etConfirmPassword = etConfirmPassword;
    this.etPassword = etPassword;
    this.ivBack = ivBack;
    this.ivConfirmPasswordToggle = ivConfirmPasswordToggle;
    this.ivPasswordToggle = ivPasswordToggle;
  }

  public abstract void setViewModel(@Nullable CommonViewModel viewModel);

  @Nullable
  public CommonViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityResetPasswordSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component, so this behaves like the deprecated four-argument overload
    // called with that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityResetPasswordSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityResetPasswordSetBinding>inflateInternal(inflater, R.layout.activity_reset_password_set, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityResetPasswordSetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned tree is detached and sits in no container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityResetPasswordSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityResetPasswordSetBinding>inflateInternal(inflater, R.layout.activity_reset_password_set, null, false, component);
  }

  @NonNull
  public static ActivityResetPasswordSetBinding bind(@NonNull View view) {
    // For a view tree already inflated from activity_reset_password_set; the library's result is
    // cast to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityResetPasswordSetBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityResetPasswordSetBinding)bind(component, view, R.layout.activity_reset_password_set);
  }
}
