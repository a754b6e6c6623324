/*
 * Binds the popup_ar99_operation_guide layout, whose LinearLayoutCompat root is also exposed as
 * container, to a back image view, two text views used as buttons, a toolbar title and a
 * ViewPager2. inflate creates the tree and passes it to bind. bind fetches each child by id in a
 * fixed order and throws a NullPointerException naming the first missing one, so a constructed
 * binding has every field set.
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.xy.arglasses.R;

public final class PopupAr99OperationGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final TextView btnPrimary;

  @NonNull
  public final TextView btnSkip;

  /**
   * Same object as rootView; bind takes it from the root instead of looking it up by id.
   */
  @NonNull
  public final LinearLayoutCompat container;

  @NonNull
  public final TextView tvToolbarTitle;

  /**
   * No adapter or page callback is set here; the binding only holds the reference.
   */
  @NonNull
  public final ViewPager2 viewPager;

  private PopupAr99OperationGuideBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView btnBack, @NonNull TextView btnPrimary, @NonNull TextView btnSkip,
      @NonNull LinearLayoutCompat container, @NonNull TextView tvToolbarTitle,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnPrimary = btnPrimary;
    this.btnSkip = btnSkip;
    this.container = container;
    this.tvToolbarTitle = tvToolbarTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupAr99OperationGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupAr99OperationGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root layout params, while attachToRoot false keeps the root, not
    // the parent, as the inflated result handed to bind.
    View root = inflater.inflate(R.layout.popup_ar99_operation_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupAr99OperationGuideBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each break leaves id at the lookup that failed, which the code after the block turns into a
    // resource name.
    missingId: {
      id = R.id.btnBack;
      AppCompatImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnPrimary;
      TextView btnPrimary = ViewBindings.findChildViewById(rootView, id);
      if (btnPrimary == null) {
        break missingId;
      }

      id = R.id.btnSkip;
      TextView btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      // Taken from the root between lookups, so a root that is not a LinearLayoutCompat throws
      // ClassCastException here, after the three button lookups but before tvToolbarTitle and
      // viewPager are searched.
      LinearLayoutCompat container = (LinearLayoutCompat) rootView;

      id = R.id.tvToolbarTitle;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // rootView and container receive the same object.
      return new PopupAr99OperationGuideBinding((LinearLayoutCompat) rootView, btnBack, btnPrimary,
          btnSkip, container, tvToolbarTitle, viewPager);
    }
    // Example: if viewPager is missing, id equals R.id.viewPager and the exception reads "Missing
    // required view with ID: " plus a name of the form package:id/viewPager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
