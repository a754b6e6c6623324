/*
 * Declares typed references for the teleprompter document editor screen: a title EditText, a
 * TeleprompterEditText for the body inside a NestedScrollView, and a TitleBar. Static inflate and
 * bind methods create instances for R.layout.activity_teleprompter_edit_document; the variants
 * without a component pass DataBindingUtil.getDefaultComponent() to the ones with one. The
 * protected constructor just stores the views the subclass supplies.
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.bar.TitleBar;
import com.xy.arglasses.R;
import com.xy.arglasses.common.view.TeleprompterEditText;

public abstract class ActivityTeleprompterEditDocumentBinding extends ViewDataBinding {
  @NonNull
  public final TeleprompterEditText etContent;

  @NonNull
  public final EditText etTitle;

  @NonNull
  public final NestedScrollView svContent;

  @NonNull
  public final TitleBar titleBar;

  /**
   * All four fields are final, so each is set exactly once here and never reassigned.
   */
  protected ActivityTeleprompterEditDocumentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TeleprompterEditText etContent, EditText etTitle,
      NestedScrollView svContent, TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etContent = etContent;
    this.etTitle = etTitle;
    this.svContent = svContent;
    this.titleBar = titleBar;
  }

  @NonNull
  public static ActivityTeleprompterEditDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates with the default component; attachToRoot decides whether the new view is added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTeleprompterEditDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTeleprompterEditDocumentBinding>inflateInternal(inflater, R.layout.activity_teleprompter_edit_document, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTeleprompterEditDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTeleprompterEditDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the caller places the returned view.
    return ViewDataBinding.<ActivityTeleprompterEditDocumentBinding>inflateInternal(inflater, R.layout.activity_teleprompter_edit_document, null, false, component);
  }

  public static ActivityTeleprompterEditDocumentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTeleprompterEditDocumentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view having been inflated from this layout.
    return (ActivityTeleprompterEditDocumentBinding)bind(component, view, R.layout.activity_teleprompter_edit_document);
  }
}
