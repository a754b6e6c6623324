/*
 * Declares typed handles for the eighteen identified views of the activity_version_update layout,
 * plus the static methods that inflate that layout or attach a binding to an existing view of it.
 * No variable is declared, so the final view references, filled once by the constructor, are the
 * whole public surface. The short inflate and bind overloads supply DataBindingUtil's default
 * component to the deprecated forms. Those forms call ViewDataBinding.inflateInternal or bind with
 * R.layout.activity_version_update, which selects the concrete binding for that layout.
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.xy.arglasses.R;

public abstract class ActivityVersionUpdateBinding extends androidx.databinding.ViewDataBinding {

  @NonNull
  public final FrameLayout actionButtonContainer;

  /**
   * Typed as a plain View, so only the generic View methods are available without a cast.
   */
  @NonNull
  public final View dividerBetweenLatestAndFile;

  /**
   * Typed as LinearLayoutCompat, like the four row fields below. The subclass casts its array slot
   * to this exact type, so it must match the layout element.
   */
  @NonNull
  public final androidx.appcompat.widget.LinearLayoutCompat layoutChecking;

  @NonNull
  public final ProgressBar progressAction;

  @NonNull
  public final androidx.appcompat.widget.LinearLayoutCompat rowCurrentVersion;

  @NonNull
  public final androidx.appcompat.widget.LinearLayoutCompat rowFileSize;

  @NonNull
  public final androidx.appcompat.widget.LinearLayoutCompat rowLatestVersion;

  @NonNull
  public final androidx.appcompat.widget.LinearLayoutCompat rowVersionLog;

  @NonNull
  public final androidx.core.widget.NestedScrollView scrollContent;

  /**
   * A TitleBar from the com.hjq.bar library rather than a framework view. The subclass casts slot
   * 1 to this type.
   */
  @NonNull
  public final com.hjq.bar.TitleBar titleBar;

  @NonNull
  public final TextView tvActionText;

  @NonNull
  public final TextView tvCurrentVersionValue;

  @NonNull
  public final TextView tvDownloadFailed;

  @NonNull
  public final TextView tvDownloadSpeed;

  @NonNull
  public final TextView tvDownloadingLabel;

  @NonNull
  public final TextView tvFileSizeValue;

  @NonNull
  public final TextView tvLatestVersionValue;

  @NonNull
  public final TextView tvNoUpdateHint;

  /**
   * The arguments follow the field names in sorted order, not the layout's slot order. The
   * subclass reorders its array entries to match, so adding a view changes both lists.
   */
  protected ActivityVersionUpdateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout actionButtonContainer, View dividerBetweenLatestAndFile,
      androidx.appcompat.widget.LinearLayoutCompat layoutChecking, ProgressBar progressAction,
      androidx.appcompat.widget.LinearLayoutCompat rowCurrentVersion,
      androidx.appcompat.widget.LinearLayoutCompat rowFileSize,
      androidx.appcompat.widget.LinearLayoutCompat rowLatestVersion,
      androidx.appcompat.widget.LinearLayoutCompat rowVersionLog,
      androidx.core.widget.NestedScrollView scrollContent, com.hjq.bar.TitleBar titleBar,
      TextView tvActionText, TextView tvCurrentVersionValue, TextView tvDownloadFailed,
      TextView tvDownloadSpeed, TextView tvDownloadingLabel, TextView tvFileSizeValue,
      TextView tvLatestVersionValue, TextView tvNoUpdateHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButtonContainer = actionButtonContainer;
    this.dividerBetweenLatestAndFile = dividerBetweenLatestAndFile;
    this.layoutChecking = layoutChecking;
    this.progressAction = progressAction;
    this.rowCurrentVersion = rowCurrentVersion;
    this.rowFileSize = rowFileSize;
    this.rowLatestVersion = rowLatestVersion;
    this.rowVersionLog = rowVersionLog;
    this.scrollContent = scrollContent;
    this.titleBar = titleBar;
    this.tvActionText = tvActionText;
    this.tvCurrentVersionValue = tvCurrentVersionValue;
    this.tvDownloadFailed = tvDownloadFailed;
    this.tvDownloadSpeed = tvDownloadSpeed;
    this.tvDownloadingLabel = tvDownloadingLabel;
    this.tvFileSizeValue = tvFileSizeValue;
    this.tvLatestVersionValue = tvLatestVersionValue;
    this.tvNoUpdateHint = tvNoUpdateHint;
  }

  @NonNull
  public static ActivityVersionUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component. A non-null root with attachToRoot true
    // adds the tree to root immediately.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_version_update, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityVersionUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityVersionUpdateBinding>inflateInternal(inflater, R.layout.activity_version_update, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVersionUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_version_update, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityVersionUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned root is detached and the
    // caller must add it.
    return ViewDataBinding.<ActivityVersionUpdateBinding>inflateInternal(inflater, R.layout.activity_version_update, null, false, component);
  }

  public static ActivityVersionUpdateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.<ActivityVersionUpdateBinding>bind(view, component)
   */
  @Deprecated
  public static ActivityVersionUpdateBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the library resolve the binding class for view. The cast assumes view
    // came from activity_version_update.
    return (ActivityVersionUpdateBinding)bind(component, view, R.layout.activity_version_update);
  }
}
