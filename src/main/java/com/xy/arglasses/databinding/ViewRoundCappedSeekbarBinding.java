/*
 * Binds the view_round_capped_seekbar layout, a LinearLayoutCompat wrapping one AppCompatSeekBar
 * exposed as roundCappedSeekBar. With a single child, bind either returns a binding whose seek bar
 * is non-null or throws naming roundCappedSeekBar.
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xy.arglasses.R;

public final class ViewRoundCappedSeekbarBinding implements ViewBinding {
  private final LinearLayoutCompat rootView;

  public final AppCompatSeekBar roundCappedSeekBar;

  private ViewRoundCappedSeekbarBinding(LinearLayoutCompat rootView,
      AppCompatSeekBar roundCappedSeekBar) {
    this.rootView = rootView;
    this.roundCappedSeekBar = roundCappedSeekBar;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  public static ViewRoundCappedSeekbarBinding inflate(LayoutInflater inflater) {
    // Convenience form: no parent and no attaching, so the returned root has no parent.
    return inflate(inflater, null, false);
  }

  public static ViewRoundCappedSeekbarBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Even when a parent is given, inflate never attaches here; addView below does, and it would
    // throw on a null parent.
    View root = inflater.inflate(R.layout.view_round_capped_seekbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewRoundCappedSeekbarBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // There is only one lookup; if it misses, id already holds R.id.roundCappedSeekBar for the
    // message.
    missingId: {
      id = R.id.roundCappedSeekBar;
      AppCompatSeekBar roundCappedSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (roundCappedSeekBar == null) {
        break missingId;
      }

      // The root is cast to LinearLayoutCompat, so the layout's root must be of that type.
      return new ViewRoundCappedSeekbarBinding((LinearLayoutCompat) rootView, roundCappedSeekBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
