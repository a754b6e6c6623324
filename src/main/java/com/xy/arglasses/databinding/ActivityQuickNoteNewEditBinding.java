/*
 * Exposes the seventeen views of the activity_quick_note_new_edit layout as public fields, plus a
 * nullable CommonViewModel slot. The views are four ImageButtons, two EditTexts, three ImageViews,
 * four LinearLayouts and four TextViews. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id. When no component
 * is passed, DataBindingUtil's default one is used. A subclass supplies the views through the
 * protected constructor and implements setViewModel, and getViewModel returns what that stored.
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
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

public abstract class ActivityQuickNoteNewEditBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnBullet;

  @NonNull
  public final ImageButton btnDisplayToggle;

  @NonNull
  public final ImageButton btnOrder;

  @NonNull
  public final ImageButton btnTodo;

  @NonNull
  public final LinearLayout editCard;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final EditText etTitle;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivTag;

  @NonNull
  public final LinearLayout layoutEditorContent;

  @NonNull
  public final LinearLayout layoutTitleRow;

  @NonNull
  public final LinearLayout layoutToolbar;

  @NonNull
  public final TextView tvContentTruncatedHint;

  @NonNull
  public final TextView tvCounter;

  @NonNull
  public final TextView tvPageTitle;

  @NonNull
  public final TextView tvSave;

  /**
   * Bindable field, null until a model is assigned.
   */
  @Bindable
  protected CommonViewModel mViewModel;

  /**
   * Seventeen views arrive in field-name order. Four each share the types ImageButton,
   * LinearLayout and TextView, so a subclass that swaps two of the same type still compiles and
   * wires the wrong view. The order must follow the parameter names.
   */
  protected ActivityQuickNoteNewEditBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton btnBullet, ImageButton btnDisplayToggle,
      ImageButton btnOrder, ImageButton btnTodo, LinearLayout editCard, EditText etContent,
      EditText etTitle, ImageView ivBack, ImageView ivMore, ImageView ivTag,
      LinearLayout layoutEditorContent, LinearLayout layoutTitleRow, LinearLayout layoutToolbar,
      TextView tvContentTruncatedHint, TextView tvCounter, TextView tvPageTitle, TextView tvSave) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBullet = btnBullet;
    this.btnDisplayToggle = btnDisplayToggle;
    this.btnOrder = btnOrder;
    this.btnTodo = btnTodo;
    this.editCard = editCard;
    this.etContent = etContent;
    this.etTitle = etTitle;
    this.ivBack = ivBack;
    this.ivMore = ivMore;
    this.ivTag = ivTag;
    this.layoutEditorContent = layoutEditorContent;
    this.layoutTitleRow = layoutTitleRow;
    this.layoutToolbar = layoutToolbar;
    this.tvContentTruncatedHint = tvContentTruncatedHint;
    this.tvCounter = tvCounter;
    this.tvPageTitle = tvPageTitle;
    this.tvSave = tvSave;
  }

  /**
   * Callers may pass null, and how the value is kept is up to the subclass.
   */
  public abstract void setViewModel(@Nullable CommonViewModel viewModel);

  @Nullable
  public CommonViewModel getViewModel() {
    // Null until setViewModel has stored something.
    return mViewModel;
  }

  @NonNull
  public static ActivityQuickNoteNewEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes on the default component, which is null unless one was installed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityQuickNoteNewEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The parent is used for layout parameters, and attachToRoot decides whether the root is added
    // to it.
    return ViewDataBinding.<ActivityQuickNoteNewEditBinding>inflateInternal(inflater, R.layout.activity_quick_note_new_edit, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityQuickNoteNewEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityQuickNoteNewEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false build the tree detached, and the caller attaches the root.
    return ViewDataBinding.<ActivityQuickNoteNewEditBinding>inflateInternal(inflater, R.layout.activity_quick_note_new_edit, null, false, component);
  }

  @NonNull
  public static ActivityQuickNoteNewEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityQuickNoteNewEditBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view is the root of activity_quick_note_new_edit.
    return (ActivityQuickNoteNewEditBinding)bind(component, view, R.layout.activity_quick_note_new_edit);
  }
}
