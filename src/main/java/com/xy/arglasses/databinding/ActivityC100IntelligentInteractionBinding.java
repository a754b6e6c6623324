/*
 * Declares the typed handle for the interaction-settings layout. It has eighteen public final view
 * fields: the title bar, six setting rows each paired with a SwitchCompat, and five divider views.
 * Callers read the switches' states and show or hide rows through these fields, since no view
 * model is bound. The static factories inflate or bind
 * R.layout.activity_c100_intelligent_interaction through ViewDataBinding. The overloads without a
 * component fill in DataBindingUtil.getDefaultComponent() and delegate to the deprecated ones that
 * take a component.
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.xy.arglasses.R;

public abstract class ActivityC100IntelligentInteractionBinding extends ViewDataBinding {

    /**
     * Dividers are typed as plain View, so only generic View operations such as visibility changes
     * apply to them.
     */
    @NonNull
    public final android.view.View dividerKeyPressWakeUp;

    @NonNull
    public final android.view.View dividerPhotoAudio;

    @NonNull
    public final android.view.View dividerTouchFunction;

    @NonNull
    public final android.view.View dividerVideoAudio;

    @NonNull
    public final android.view.View dividerWearingDetection;

    /**
     * Each row layout has a matching SwitchCompat with the same suffix, and the switch is what
     * holds the on/off state.
     */
    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat layoutKeyPressWakeUp;

    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat layoutPhotoAudio;

    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat layoutTouchFunction;

    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat layoutVideoAudio;

    /**
     * Voice wake-up is the only row with a layout and a switch but no divider field, so hiding
     * this row has no divider to hide with it.
     */
    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat layoutVoiceWakeUp;

    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat layoutWearingDetection;

    /**
     * The switches are plain SwitchCompat views; any state change must be read or set on them
     * directly, because this binding stores no model.
     */
    @NonNull
    public final androidx.appcompat.widget.SwitchCompat switchKeyPressWakeUp;

    @NonNull
    public final androidx.appcompat.widget.SwitchCompat switchPhotoAudio;

    @NonNull
    public final androidx.appcompat.widget.SwitchCompat switchTouchFunction;

    @NonNull
    public final androidx.appcompat.widget.SwitchCompat switchVideoAudio;

    @NonNull
    public final androidx.appcompat.widget.SwitchCompat switchVoiceWakeUp;

    @NonNull
    public final androidx.appcompat.widget.SwitchCompat switchWearingDetection;

    /**
     * The title bar comes from the com.hjq.bar library, like the other bindings' title bars.
     */
    @NonNull
    public final com.hjq.bar.TitleBar titleBar;

    /**
     * Views are passed in alphabetical field order: dividers, then layouts, then switches, then
     * the title bar. A subclass must supply its mapped slots in exactly this order.
     */
    protected ActivityC100IntelligentInteractionBinding(Object _bindingComponent, View _root, int _localFieldCount, android.view.View dividerKeyPressWakeUp, android.view.View dividerPhotoAudio, android.view.View dividerTouchFunction, android.view.View dividerVideoAudio, android.view.View dividerWearingDetection, androidx.appcompat.widget.LinearLayoutCompat layoutKeyPressWakeUp, androidx.appcompat.widget.LinearLayoutCompat layoutPhotoAudio, androidx.appcompat.widget.LinearLayoutCompat layoutTouchFunction, androidx.appcompat.widget.LinearLayoutCompat layoutVideoAudio, androidx.appcompat.widget.LinearLayoutCompat layoutVoiceWakeUp, androidx.appcompat.widget.LinearLayoutCompat layoutWearingDetection, androidx.appcompat.widget.SwitchCompat switchKeyPressWakeUp, androidx.appcompat.widget.SwitchCompat switchPhotoAudio, androidx.appcompat.widget.SwitchCompat switchTouchFunction, androidx.appcompat.widget.SwitchCompat switchVideoAudio, androidx.appcompat.widget.SwitchCompat switchVoiceWakeUp, androidx.appcompat.widget.SwitchCompat switchWearingDetection, com.hjq.bar.TitleBar titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dividerKeyPressWakeUp = dividerKeyPressWakeUp;
        this.dividerPhotoAudio = dividerPhotoAudio;
        this.dividerTouchFunction = dividerTouchFunction;
        this.dividerVideoAudio = dividerVideoAudio;
        this.dividerWearingDetection = dividerWearingDetection;
        this.layoutKeyPressWakeUp = layoutKeyPressWakeUp;
        this.layoutPhotoAudio = layoutPhotoAudio;
        this.layoutTouchFunction = layoutTouchFunction;
        this.layoutVideoAudio = layoutVideoAudio;
        this.layoutVoiceWakeUp = layoutVoiceWakeUp;
        this.layoutWearingDetection = layoutWearingDetection;
        this.switchKeyPressWakeUp = switchKeyPressWakeUp;
        this.switchPhotoAudio = switchPhotoAudio;
        this.switchTouchFunction = switchTouchFunction;
        this.switchVideoAudio = switchVideoAudio;
        this.switchVoiceWakeUp = switchVoiceWakeUp;
        this.switchWearingDetection = switchWearingDetection;
        this.titleBar = titleBar;
    }

    @NonNull
    public static ActivityC100IntelligentInteractionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component and delegates to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityC100IntelligentInteractionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the new tree is added to root; otherwise root only supplies
        // layout parameters.
        return ViewDataBinding.<ActivityC100IntelligentInteractionBinding>inflateInternal(inflater, R.layout.activity_c100_intelligent_interaction, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityC100IntelligentInteractionBinding inflate(@NonNull LayoutInflater inflater) {
        // Fills in the default component and delegates to the parentless overload.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityC100IntelligentInteractionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attachment, so the returned tree gets no parent layout
        // parameters.
        return ViewDataBinding.<ActivityC100IntelligentInteractionBinding>inflateInternal(inflater, R.layout.activity_c100_intelligent_interaction, null, false, component);
    }
    public static ActivityC100IntelligentInteractionBinding bind(@NonNull View view) {
        // Wraps a view already inflated from this layout, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityC100IntelligentInteractionBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast narrows the ViewDataBinding that the shared bind helper returns.
        return (ActivityC100IntelligentInteractionBinding)bind(component, view, R.layout.activity_c100_intelligent_interaction);
    }
}
