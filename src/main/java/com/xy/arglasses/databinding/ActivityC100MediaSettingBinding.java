/*
 * Declares the typed view fields for R.layout.activity_c100_media_setting and the static entry
 * points that create or attach a binding for it. A caller either inflates the layout through one
 * of the inflate overloads or wraps an already inflated view with bind. Both routes end in
 * ViewDataBinding, which builds the concrete subclass, and that subclass passes each view into the
 * protected constructor. The non-deprecated overloads only supply
 * DataBindingUtil.getDefaultComponent() and delegate, so all layout-id handling lives in the
 * deprecated ones. The fields are final and set once, so callers read views from them directly
 * instead of searching the tree.
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.bar.TitleBar;
import com.xy.arglasses.R;

public abstract class ActivityC100MediaSettingBinding extends ViewDataBinding {
  /**
   * Each field below holds one view from the layout that has an id; each is final, non-null and
   * assigned only in the constructor.
   */
  @NonNull
  public final LinearLayoutCompat layoutPhotoResolutionEntry;

  @NonNull
  public final LinearLayoutCompat layoutVideoResolutionEntry;

  @NonNull
  public final RadioButton rbAudio180;

  @NonNull
  public final RadioButton rbAudio1800;

  @NonNull
  public final RadioButton rbAudio300;

  @NonNull
  public final RadioButton rbAudio3600;

  @NonNull
  public final RadioButton rbAudio60;

  @NonNull
  public final RadioButton rbAudio600;

  @NonNull
  public final RadioButton rbAudio7200;

  @NonNull
  public final RadioButton rbVideoDur180;

  @NonNull
  public final RadioButton rbVideoDur30;

  @NonNull
  public final RadioButton rbVideoDur60;

  @NonNull
  public final RadioButton rbVideoQualityHigh;

  @NonNull
  public final RadioButton rbVideoQualityLow;

  @NonNull
  public final RadioButton rbVideoQualityMid;

  @NonNull
  public final RadioGroup rowAudioDuration;

  @NonNull
  public final RadioGroup rowVideoDuration;

  @NonNull
  public final RadioGroup rowVideoQuality;

  @NonNull
  public final SwitchCompat switchPhotoAlgorithm;

  @NonNull
  public final SwitchCompat switchVideoStabilization;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvPhotoResolutionValue;

  @NonNull
  public final TextView tvVideoResolutionValue;

  /**
   * Takes the views in the same order as the fields are declared, which is alphabetical by name.
   * The subclass must pass its bindings-array slots in exactly this order, because many
   * neighbouring parameters share a type, so a swap would compile but point a field at the wrong
   * view.
   */
  protected ActivityC100MediaSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayoutCompat layoutPhotoResolutionEntry,
      LinearLayoutCompat layoutVideoResolutionEntry, RadioButton rbAudio180, RadioButton rbAudio1800,
      RadioButton rbAudio300, RadioButton rbAudio3600, RadioButton rbAudio60, RadioButton rbAudio600,
      RadioButton rbAudio7200, RadioButton rbVideoDur180, RadioButton rbVideoDur30,
      RadioButton rbVideoDur60, RadioButton rbVideoQualityHigh, RadioButton rbVideoQualityLow,
      RadioButton rbVideoQualityMid, RadioGroup rowAudioDuration, RadioGroup rowVideoDuration,
      RadioGroup rowVideoQuality, SwitchCompat switchPhotoAlgorithm, SwitchCompat switchVideoStabilization,
      TitleBar titleBar, TextView tvPhotoResolutionValue, TextView tvVideoResolutionValue) {
    // Hands the local field count to ViewDataBinding before any view field is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutPhotoResolutionEntry = layoutPhotoResolutionEntry;
    this.layoutVideoResolutionEntry = layoutVideoResolutionEntry;
    this.rbAudio180 = rbAudio180;
    this.rbAudio1800 = rbAudio1800;
    this.rbAudio300 = rbAudio300;
    this.rbAudio3600 = rbAudio3600;
    this.rbAudio60 = rbAudio60;
    this.rbAudio600 = rbAudio600;
    this.rbAudio7200 = rbAudio7200;
    this.rbVideoDur180 = rbVideoDur180;
    this.rbVideoDur30 = rbVideoDur30;
    this.rbVideoDur60 = rbVideoDur60;
    this.rbVideoQualityHigh = rbVideoQualityHigh;
    this.rbVideoQualityLow = rbVideoQualityLow;
    this.rbVideoQualityMid = rbVideoQualityMid;
    this.rowAudioDuration = rowAudioDuration;
    this.rowVideoDuration = rowVideoDuration;
    this.rowVideoQuality = rowVideoQuality;
    this.switchPhotoAlgorithm = switchPhotoAlgorithm;
    this.switchVideoStabilization = switchVideoStabilization;
    this.titleBar = titleBar;
    this.tvPhotoResolutionValue = tvPhotoResolutionValue;
    this.tvVideoResolutionValue = tvVideoResolutionValue;
  }

  @NonNull
  public static ActivityC100MediaSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the default binding component; when attachToParent is true the root is added
    // to parent, otherwise parent only supplies layout parameters, as with LayoutInflater.inflate.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityC100MediaSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_c100_media_setting and returns the binding built
    // for it; the explicit type argument fixes the return type without a cast.
    return ViewDataBinding.<ActivityC100MediaSettingBinding>inflateInternal(inflater, R.layout.activity_c100_media_setting, parent, attachToParent, component);
  }

  @NonNull
  public static ActivityC100MediaSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached; the caller must add getRoot() to a view hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityC100MediaSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityC100MediaSettingBinding>inflateInternal(inflater, R.layout.activity_c100_media_setting, null, false, component);
  }

  public static ActivityC100MediaSettingBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityC100MediaSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from R.layout.activity_c100_media_setting; the layout id is
    // passed so ViewDataBinding can pick the matching binding class.
    return (ActivityC100MediaSettingBinding)bind(component, view, R.layout.activity_c100_media_setting);
  }
}
