/*
 * Binds the item_health_detail_page layout. The inflate methods build its view tree, optionally
 * attach it to a parent, and hand the root to bind. bind looks up thirty-four descendant views by
 * id and passes them to the private constructor. The resulting object keeps each view in a final
 * field, so callers read views through these fields instead of searching the tree again. Lookups
 * run in a fixed order and stop at the first id not found, raising a NullPointerException that
 * names it, so a partial binding is never returned.
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xy.arglasses.R;

/**
 * Instances are immutable holders: every view field is final and set once by the constructor, and
 * each is non-null because bind constructs only after every lookup succeeds.
 */
public final class ItemHealthDetailPageBinding implements ViewBinding {
  /**
   * The root of the bound tree is kept private and exposed through getRoot; it is the same view
   * passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field matches a layout id of the same name, and bind fills them in the order
   * they are declared here.
   */
  @NonNull
  public final NestedScrollView layoutContent;

  @NonNull
  public final LinearLayout layoutEmptyRecords;

  @NonNull
  public final LinearLayout layoutGenericReference;

  @NonNull
  public final ConstraintLayout layoutHeartReference;

  @NonNull
  public final RelativeLayout layoutPageEmpty;

  @NonNull
  public final FrameLayout layoutPageLoading;

  @NonNull
  public final LinearLayout layoutRecordsHeader;

  @NonNull
  public final LinearLayout layoutReferenceTable;

  /**
   * Typed as SmartRefreshLayout from the smart refresh library, so the view under this id must be
   * that class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvRecords;

  /**
   * A Space draws nothing, so only its layout properties, such as size or visibility, mean
   * anything through this reference.
   */
  @NonNull
  public final Space spaceZoneLowNormal;

  @NonNull
  public final Space spaceZoneNormalHigh;

  @NonNull
  public final TextView tvAdultLabel;

  @NonNull
  public final TextView tvAdultRange;

  @NonNull
  public final TextView tvAnalysisContent;

  @NonNull
  public final TextView tvChildLabel;

  @NonNull
  public final TextView tvChildRange;

  /**
   * Holds an ImageView although it shares the tv prefix, so it takes drawables rather than text; a
   * TextView under this id would fail the cast in bind.
   */
  @NonNull
  public final ImageView tvCurrentIcon;

  @NonNull
  public final TextView tvCurrentStatus;

  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final TextView tvCurrentUnit;

  @NonNull
  public final TextView tvCurrentValue;

  @NonNull
  public final TextView tvElderLabel;

  @NonNull
  public final TextView tvElderRange;

  @NonNull
  public final TextView tvGenericReferenceTitle;

  @NonNull
  public final TextView tvGenericReferenceValue;

  @NonNull
  public final TextView tvPageEmptyBottomHint;

  @NonNull
  public final TextView tvReferenceTitle;

  @NonNull
  public final TextView tvThresholdEnd;

  @NonNull
  public final TextView tvThresholdStart;

  @NonNull
  public final TextView tvViewAll;

  @NonNull
  public final TextView tvZoneHighLabel;

  @NonNull
  public final TextView tvZoneLowLabel;

  @NonNull
  public final TextView tvZoneNormalLabel;

  /**
   * Private, so bind is the only way to create an instance; it just stores its arguments and
   * leaves every null check to bind.
   */
  private ItemHealthDetailPageBinding(@NonNull LinearLayout rootView,
      @NonNull NestedScrollView layoutContent, @NonNull LinearLayout layoutEmptyRecords,
      @NonNull LinearLayout layoutGenericReference,
      @NonNull ConstraintLayout layoutHeartReference, @NonNull RelativeLayout layoutPageEmpty,
      @NonNull FrameLayout layoutPageLoading, @NonNull LinearLayout layoutRecordsHeader,
      @NonNull LinearLayout layoutReferenceTable, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rvRecords, @NonNull Space spaceZoneLowNormal,
      @NonNull Space spaceZoneNormalHigh, @NonNull TextView tvAdultLabel,
      @NonNull TextView tvAdultRange, @NonNull TextView tvAnalysisContent,
      @NonNull TextView tvChildLabel, @NonNull TextView tvChildRange,
      @NonNull ImageView tvCurrentIcon, @NonNull TextView tvCurrentStatus,
      @NonNull TextView tvCurrentTime, @NonNull TextView tvCurrentUnit,
      @NonNull TextView tvCurrentValue, @NonNull TextView tvElderLabel,
      @NonNull TextView tvElderRange, @NonNull TextView tvGenericReferenceTitle,
      @NonNull TextView tvGenericReferenceValue, @NonNull TextView tvPageEmptyBottomHint,
      @NonNull TextView tvReferenceTitle, @NonNull TextView tvThresholdEnd,
      @NonNull TextView tvThresholdStart, @NonNull TextView tvViewAll,
      @NonNull TextView tvZoneHighLabel, @NonNull TextView tvZoneLowLabel,
      @NonNull TextView tvZoneNormalLabel) {
    this.rootView = rootView;
    this.layoutContent = layoutContent;
    this.layoutEmptyRecords = layoutEmptyRecords;
    this.layoutGenericReference = layoutGenericReference;
    this.layoutHeartReference = layoutHeartReference;
    this.layoutPageEmpty = layoutPageEmpty;
    this.layoutPageLoading = layoutPageLoading;
    this.layoutRecordsHeader = layoutRecordsHeader;
    this.layoutReferenceTable = layoutReferenceTable;
    this.refreshLayout = refreshLayout;
    this.rvRecords = rvRecords;
    this.spaceZoneLowNormal = spaceZoneLowNormal;
    this.spaceZoneNormalHigh = spaceZoneNormalHigh;
    this.tvAdultLabel = tvAdultLabel;
    this.tvAdultRange = tvAdultRange;
    this.tvAnalysisContent = tvAnalysisContent;
    this.tvChildLabel = tvChildLabel;
    this.tvChildRange = tvChildRange;
    this.tvCurrentIcon = tvCurrentIcon;
    this.tvCurrentStatus = tvCurrentStatus;
    this.tvCurrentTime = tvCurrentTime;
    this.tvCurrentUnit = tvCurrentUnit;
    this.tvCurrentValue = tvCurrentValue;
    this.tvElderLabel = tvElderLabel;
    this.tvElderRange = tvElderRange;
    this.tvGenericReferenceTitle = tvGenericReferenceTitle;
    this.tvGenericReferenceValue = tvGenericReferenceValue;
    this.tvPageEmptyBottomHint = tvPageEmptyBottomHint;
    this.tvReferenceTitle = tvReferenceTitle;
    this.tvThresholdEnd = tvThresholdEnd;
    this.tvThresholdStart = tvThresholdStart;
    this.tvViewAll = tvViewAll;
    this.tvZoneHighLabel = tvZoneHighLabel;
    this.tvZoneLowLabel = tvZoneLowLabel;
    this.tvZoneNormalLabel = tvZoneNormalLabel;
  }

  /**
   * Narrows the ViewBinding return type from View to LinearLayout, so callers get the root without
   * a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout parameters from the XML are not resolved against
   * any container and the view stays detached.
   */
  @NonNull
  public static ItemHealthDetailPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * All inflation goes through this overload; the one-argument form delegates here with a null
   * parent and no attaching.
   */
  @NonNull
  public static ItemHealthDetailPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // the parent's type while leaving the attaching to the next step.
    View root = inflater.inflate(R.layout.item_health_detail_page, parent, false);
    // With attachToParent true, parent must be non-null because addView is called on it; the view
    // is appended after the parent's existing children, using the params built above.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so a failed lookup in bind throws with the view already
    // added to the parent.
    return bind(root);
  }

  /**
   * Can wrap any tree that is already inflated, not only one from inflate; rootView must be a
   * LinearLayout for the final cast.
   */
  @NonNull
  public static ItemHealthDetailPageBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The labeled block lets each failed check jump straight past the return to the throw below,
    // with id still holding the id being looked up.
    missingId: {
      // id is assigned before each lookup so that, on a break, it names the view that was not
      // found; for example, if only layoutEmptyRecords is missing, the message ends with
      // id/layoutEmptyRecords.
      id = R.id.layoutContent;
      // findChildViewById searches the descendants of rootView, not rootView itself. Its generic
      // result is cast to NestedScrollView at this assignment, so a view of another type under
      // this id throws ClassCastException instead of breaking.
      NestedScrollView layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layoutEmptyRecords;
      LinearLayout layoutEmptyRecords = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyRecords == null) {
        break missingId;
      }

      id = R.id.layoutGenericReference;
      LinearLayout layoutGenericReference = ViewBindings.findChildViewById(rootView, id);
      if (layoutGenericReference == null) {
        break missingId;
      }

      id = R.id.layoutHeartReference;
      ConstraintLayout layoutHeartReference = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeartReference == null) {
        break missingId;
      }

      id = R.id.layoutPageEmpty;
      RelativeLayout layoutPageEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutPageEmpty == null) {
        break missingId;
      }

      id = R.id.layoutPageLoading;
      FrameLayout layoutPageLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutPageLoading == null) {
        break missingId;
      }

      id = R.id.layoutRecordsHeader;
      LinearLayout layoutRecordsHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecordsHeader == null) {
        break missingId;
      }

      id = R.id.layoutReferenceTable;
      LinearLayout layoutReferenceTable = ViewBindings.findChildViewById(rootView, id);
      if (layoutReferenceTable == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rvRecords;
      RecyclerView rvRecords = ViewBindings.findChildViewById(rootView, id);
      if (rvRecords == null) {
        break missingId;
      }

      id = R.id.spaceZoneLowNormal;
      Space spaceZoneLowNormal = ViewBindings.findChildViewById(rootView, id);
      if (spaceZoneLowNormal == null) {
        break missingId;
      }

      id = R.id.spaceZoneNormalHigh;
      Space spaceZoneNormalHigh = ViewBindings.findChildViewById(rootView, id);
      if (spaceZoneNormalHigh == null) {
        break missingId;
      }

      id = R.id.tvAdultLabel;
      TextView tvAdultLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAdultLabel == null) {
        break missingId;
      }

      id = R.id.tvAdultRange;
      TextView tvAdultRange = ViewBindings.findChildViewById(rootView, id);
      if (tvAdultRange == null) {
        break missingId;
      }

      id = R.id.tvAnalysisContent;
      TextView tvAnalysisContent = ViewBindings.findChildViewById(rootView, id);
      if (tvAnalysisContent == null) {
        break missingId;
      }

      id = R.id.tvChildLabel;
      TextView tvChildLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvChildLabel == null) {
        break missingId;
      }

      id = R.id.tvChildRange;
      TextView tvChildRange = ViewBindings.findChildViewById(rootView, id);
      if (tvChildRange == null) {
        break missingId;
      }

      id = R.id.tvCurrentIcon;
      ImageView tvCurrentIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentIcon == null) {
        break missingId;
      }

      id = R.id.tvCurrentStatus;
      TextView tvCurrentStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentStatus == null) {
        break missingId;
      }

      id = R.id.tvCurrentTime;
      TextView tvCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTime == null) {
        break missingId;
      }

      id = R.id.tvCurrentUnit;
      TextView tvCurrentUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentUnit == null) {
        break missingId;
      }

      id = R.id.tvCurrentValue;
      TextView tvCurrentValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentValue == null) {
        break missingId;
      }

      id = R.id.tvElderLabel;
      TextView tvElderLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvElderLabel == null) {
        break missingId;
      }

      id = R.id.tvElderRange;
      TextView tvElderRange = ViewBindings.findChildViewById(rootView, id);
      if (tvElderRange == null) {
        break missingId;
      }

      id = R.id.tvGenericReferenceTitle;
      TextView tvGenericReferenceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGenericReferenceTitle == null) {
        break missingId;
      }

      id = R.id.tvGenericReferenceValue;
      TextView tvGenericReferenceValue = ViewBindings.findChildViewById(rootView, id);
      if (tvGenericReferenceValue == null) {
        break missingId;
      }

      id = R.id.tvPageEmptyBottomHint;
      TextView tvPageEmptyBottomHint = ViewBindings.findChildViewById(rootView, id);
      if (tvPageEmptyBottomHint == null) {
        break missingId;
      }

      id = R.id.tvReferenceTitle;
      TextView tvReferenceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReferenceTitle == null) {
        break missingId;
      }

      id = R.id.tvThresholdEnd;
      TextView tvThresholdEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvThresholdEnd == null) {
        break missingId;
      }

      id = R.id.tvThresholdStart;
      TextView tvThresholdStart = ViewBindings.findChildViewById(rootView, id);
      if (tvThresholdStart == null) {
        break missingId;
      }

      id = R.id.tvViewAll;
      TextView tvViewAll = ViewBindings.findChildViewById(rootView, id);
      if (tvViewAll == null) {
        break missingId;
      }

      id = R.id.tvZoneHighLabel;
      TextView tvZoneHighLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvZoneHighLabel == null) {
        break missingId;
      }

      id = R.id.tvZoneLowLabel;
      TextView tvZoneLowLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvZoneLowLabel == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the return means every view above was found.
      id = R.id.tvZoneNormalLabel;
      TextView tvZoneNormalLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvZoneNormalLabel == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup has succeeded; a root that is not a
      // LinearLayout throws ClassCastException at this point.
      return new ItemHealthDetailPageBinding((LinearLayout) rootView, layoutContent,
          layoutEmptyRecords, layoutGenericReference, layoutHeartReference, layoutPageEmpty,
          layoutPageLoading, layoutRecordsHeader, layoutReferenceTable, refreshLayout, rvRecords,
          spaceZoneLowNormal, spaceZoneNormalHigh, tvAdultLabel, tvAdultRange, tvAnalysisContent,
          tvChildLabel, tvChildRange, tvCurrentIcon, tvCurrentStatus, tvCurrentTime, tvCurrentUnit,
          tvCurrentValue, tvElderLabel, tvElderRange, tvGenericReferenceTitle,
          tvGenericReferenceValue, tvPageEmptyBottomHint, tvReferenceTitle, tvThresholdEnd,
          tvThresholdStart, tvViewAll, tvZoneHighLabel, tvZoneLowLabel, tvZoneNormalLabel);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message is
    // readable instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // An exception is raised instead of returning null, which keeps the @NonNull contract of bind
    // and of both inflate methods.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
