/*
 * Abstract data-binding base for the quick note edit "more" popup, holding a layout named rootView
 * plus delete and share rows. Its inflate and bind overloads hand
 * R.layout.popup_quick_note_new_edit_more to ViewDataBinding, which builds the concrete binding,
 * and the overloads without a component supply DataBindingUtil.getDefaultComponent().
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.xy.arglasses.R;

public abstract class PopupQuickNoteNewEditMoreBinding extends ViewDataBinding {
  /**
   * A field of this binding, separate from the root that ViewDataBinding.getRoot returns.
   */
  public final LinearLayout rootView;

  public final LinearLayout rowDelete;

  public final LinearLayout rowShare;

  protected PopupQuickNoteNewEditMoreBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout rootView, LinearLayout rowDelete, LinearLayout rowShare) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootView = rootView;
    this.rowDelete = rowDelete;
    this.rowShare = rowShare;
  }

  public static PopupQuickNoteNewEditMoreBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Falls back to the app-wide default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupQuickNoteNewEditMoreBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<PopupQuickNoteNewEditMoreBinding>inflateInternal(inflater, R.layout.popup_quick_note_new_edit_more, root, attachToRoot, component);
  }

  public static PopupQuickNoteNewEditMoreBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupQuickNoteNewEditMoreBinding inflate(LayoutInflater inflater, Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<PopupQuickNoteNewEditMoreBinding>inflateInternal(inflater, R.layout.popup_quick_note_new_edit_more, null, false, component);
  }

  public static PopupQuickNoteNewEditMoreBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupQuickNoteNewEditMoreBinding bind(View view, Object component) {
    // The layout ID tells the inherited bind which binding class to create for the view.
    return (PopupQuickNoteNewEditMoreBinding)bind(component, view, R.layout.popup_quick_note_new_edit_more);
  }
}
