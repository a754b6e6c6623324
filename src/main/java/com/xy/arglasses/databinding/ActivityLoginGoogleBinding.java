/*
 * Gives typed, non-null access to the thirteen views of the activity_login_google layout and holds
 * one CommonViewModel variable. The static inflate and bind methods pass that layout id to
 * ViewDataBinding, which builds the concrete subclass and hands the found views to the protected
 * constructor. The constructor keeps each view in a public final field. Overloads that take no
 * component fill in DataBindingUtil's default component, then call the deprecated overloads that
 * do take one, so every path ends in inflateInternal or bind.
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.xy.arglasses.R;
import com.xy.arglasses.common.CommonViewModel;

public abstract class ActivityLoginGoogleBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnGetCode;

  @NonNull
  public final LinearLayout btnGoogleSignIn;

  @NonNull
  public final TextView btnLoginNow;

  @NonNull
  public final TextView btnPrivacyPolicy;

  @NonNull
  public final TextView btnUserAgreement;

  @NonNull
  public final CheckBox cbAgreement;

  @NonNull
  public final CheckBox cbRemember;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivPhoneClear;

  @NonNull
  public final TextView tvForgot;

  @NonNull
  public final TextView tvGoSignup;

  /**
   * Holds the last value given to the subclass's setViewModel, and getViewModel returns it; it is
   * null until a view model is set.
   */
  @Bindable
  protected CommonViewModel mViewModel;

  /**
   * The concrete subclass calls this with views it has already looked up. _localFieldCount is the
   * number of observable fields to track, passed on to ViewDataBinding.
   */
  protected ActivityLoginGoogleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnGetCode, LinearLayout btnGoogleSignIn, TextView btnLoginNow,
      TextView btnPrivacyPolicy, TextView btnUserAgreement, CheckBox cbAgreement, CheckBox cbRemember,
      EditText etPassword, EditText etPhone, ImageView ivClose, ImageView ivPhoneClear,
      TextView tvForgot, TextView tvGoSignup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnGetCode = btnGetCode;
    this.btnGoogleSignIn = btnGoogleSignIn;
    this.btnLoginNow = btnLoginNow;
    this.btnPrivacyPolicy = btnPrivacyPolicy;
    this.btnUserAgreement = btnUserAgreement;
    this.cbAgreement = cbAgreement;
    this.cbRemember = cbRemember;
    this.etPassword = etPassword;
    this.etPhone = etPhone;
    this.ivClose = ivClose;
    this.ivPhoneClear = ivPhoneClear;
    this.tvForgot = tvForgot;
    this.tvGoSignup = tvGoSignup;
  }

  /**
   * The subclass implements this and stores the value that getViewModel later reads.
   */
  public abstract void setViewModel(@Nullable CommonViewModel viewModel);

  @Nullable
  public CommonViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityLoginGoogleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root only supplies layout parameters unless attachToRoot is true, in which case the inflated
    // views are also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLoginGoogleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLoginGoogleBinding>inflateInternal(inflater, R.layout.activity_login_google, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoginGoogleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLoginGoogleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and attachToRoot is false, so the returned root view is detached and the
    // caller must add it to a hierarchy.
    return ViewDataBinding.<ActivityLoginGoogleBinding>inflateInternal(inflater, R.layout.activity_login_google, null, false, component);
  }

  public static ActivityLoginGoogleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginGoogleBinding bind(@NonNull View view, @Nullable Object component) {
    // Meant for a view inflated from activity_login_google; the result is cast to this type, so it
    // must be a binding for that layout.
    return (ActivityLoginGoogleBinding)bind(component, view, R.layout.activity_login_google);
  }
}
