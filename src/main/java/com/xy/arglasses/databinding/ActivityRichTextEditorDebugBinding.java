/*
 * Holds typed references to the rich-text editor debug layout: a title field, a content field,
 * four formatting buttons and a TitleBar. Static factories inflate activity_rich_text_editor_debug
 * or bind to a tree already inflated from it. Every factory funnels into
 * ViewDataBinding.inflateInternal or bind, which build the concrete subclass, and that subclass's
 * constructor fills the final fields. A CommonViewModel slot is declared, with its storage left to
 * the subclass's setViewModel.
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.bar.TitleBar;
import com.xy.arglasses.R;
import com.xy.arglasses.common.CommonViewModel;

public abstract class ActivityRichTextEditorDebugBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnBullet;

  @NonNull
  public final TextView btnClearPrefix;

  @NonNull
  public final TextView btnOrdered;

  @NonNull
  public final TextView btnTodo;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final EditText etTitle;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Stays null until setViewModel runs; getViewModel returns it as is.
   */
  @Bindable
  protected CommonViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass watches; the shown subclass
   * passes 0.
   */
  protected ActivityRichTextEditorDebugBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnBullet, TextView btnClearPrefix, TextView btnOrdered,
      TextView btnTodo, EditText etContent, EditText etTitle, TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBullet = btnBullet;
    this.btnClearPrefix = btnClearPrefix;
    this.btnOrdered = btnOrdered;
    this.btnTodo = btnTodo;
    this.etContent = etContent;
    this.etTitle = etTitle;
    this.titleBar = titleBar;
  }

  public abstract void setViewModel(@Nullable CommonViewModel viewModel);

  @Nullable
  public CommonViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityRichTextEditorDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. When root is null, LayoutInflater has no parent to
    // attach to, so attachToRoot has no effect.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRichTextEditorDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRichTextEditorDebugBinding>inflateInternal(inflater, R.layout.activity_rich_text_editor_debug, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRichTextEditorDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRichTextEditorDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the three-argument path with a null parent and attachToRoot false.
    return ViewDataBinding.<ActivityRichTextEditorDebugBinding>inflateInternal(inflater, R.layout.activity_rich_text_editor_debug, null, false, component);
  }

  @NonNull
  public static ActivityRichTextEditorDebugBinding bind(@NonNull View view) {
    // Expects a view inflated from activity_rich_text_editor_debug; the generic result is cast to
    // this class.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRichTextEditorDebugBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityRichTextEditorDebugBinding)bind(component, view, R.layout.activity_rich_text_editor_debug);
  }
}
