/*
 * Binds view_round_capped_seekbar_teleprompter, a separate layout that reuses the
 * roundCappedSeekBar ID inside a LinearLayoutCompat root. Its shape matches
 * ViewRoundCappedSeekbarBinding, but the two classes are not interchangeable because each inflates
 * its own layout resource.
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

public final class ViewRoundCappedSeekbarTeleprompterBinding implements ViewBinding {
  private final LinearLayoutCompat rootView;

  /**
   * This field is non-null once bind returns, because bind throws rather than leave it unset.
   */
  public final AppCompatSeekBar roundCappedSeekBar;

  private ViewRoundCappedSeekbarTeleprompterBinding(LinearLayoutCompat rootView,
      AppCompatSeekBar roundCappedSeekBar) {
    this.rootView = rootView;
    this.roundCappedSeekBar = roundCappedSeekBar;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  public static ViewRoundCappedSeekbarTeleprompterBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewRoundCappedSeekbarTeleprompterBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Only this layout resource ties the class to the teleprompter variant; everything else
    // mirrors the plain seek bar binding.
    View root = inflater.inflate(R.layout.view_round_capped_seekbar_teleprompter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewRoundCappedSeekbarTeleprompterBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.roundCappedSeekBar;
      // findChildViewById returns null when it finds no view with this ID, and that is the only
      // way to reach the error path.
      AppCompatSeekBar roundCappedSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (roundCappedSeekBar == null) {
        break missingId;
      }

      return new ViewRoundCappedSeekbarTeleprompterBinding((LinearLayoutCompat) rootView,
          roundCappedSeekBar);
    }
    // The exception reports the absent view by its resource name, here the roundCappedSeekBar
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
