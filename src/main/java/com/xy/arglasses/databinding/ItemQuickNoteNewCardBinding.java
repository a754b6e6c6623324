/*
 * Declares the data-binding type for the item_quick_note_new_card layout: seven public view fields
 * filled by a subclass constructor, plus static factories that hand inflation and view lookup to
 * ViewDataBinding. The inflate and bind overloads without a component argument pass
 * DataBindingUtil's default component into the deprecated overloads, which take it explicitly. The
 * data-binding runtime chooses the concrete subclass for the layout id, so callers only ever see
 * this abstract type.
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.xy.arglasses.R;

public abstract class ItemQuickNoteNewCardBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout cardRoot;

  @NonNull
  public final ImageView cbSelected;

  @NonNull
  public final ImageView ivTag;

  @NonNull
  public final LinearLayout layoutTitle;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTitle;

  /**
   * _bindingComponent, _root and _localFieldCount go straight to ViewDataBinding; the view
   * arguments are stored as the public fields, so a subclass must pass them already resolved.
   */
  protected ItemQuickNoteNewCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout cardRoot, ImageView cbSelected, ImageView ivTag, LinearLayout layoutTitle,
      TextView tvContent, TextView tvDate, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardRoot = cardRoot;
    this.cbSelected = cbSelected;
    this.ivTag = ivTag;
    this.layoutTitle = layoutTitle;
    this.tvContent = tvContent;
    this.tvDate = tvDate;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ItemQuickNoteNewCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemQuickNoteNewCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation, attaching to root and mapping the views into this binding all happen inside
    // inflateInternal, keyed by the layout id.
    return ViewDataBinding.<ItemQuickNoteNewCardBinding>inflateInternal(inflater, R.layout.item_quick_note_new_card, root, attachToRoot, component);
  }

  @NonNull
  public static ItemQuickNoteNewCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemQuickNoteNewCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attach set to false, the inflated card is returned detached.
    return ViewDataBinding.<ItemQuickNoteNewCardBinding>inflateInternal(inflater, R.layout.item_quick_note_new_card, null, false, component);
  }

  @NonNull
  public static ItemQuickNoteNewCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemQuickNoteNewCardBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id lets the runtime pick the binding class for the view; the cast is needed
    // because the shared bind returns the ViewDataBinding base type.
    return (ItemQuickNoteNewCardBinding)bind(component, view, R.layout.item_quick_note_new_card);
  }
}
