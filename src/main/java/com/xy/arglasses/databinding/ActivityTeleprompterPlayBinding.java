/*
 * Gives typed, final references to the views of the teleprompter playback layout. It covers the
 * script area (flScript, svScript, tvDocTitle, tvDocContent, tvProgressPercent), the RadioGroups
 * modelRG and fontSizeRG with six radio buttons, three style buttons, two labels and a Barrier.
 * Four members are themselves bindings of included layouts, so their views are reached one level
 * down through those objects. As in the other layout bindings, inflate creates the tree from
 * R.layout.activity_teleprompter_play and bind wraps an existing one. The overloads without a
 * component forward DataBindingUtil.getDefaultComponent() to the deprecated ones.
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.bar.TitleBar;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.xy.arglasses.R;

/**
 * Obtained only through inflate or bind; ActivityTeleprompterPlayBindingImpl supplies the views
 * and nested bindings.
 */
public abstract class ActivityTeleprompterPlayBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatButton btnLetterSpacing;

    @NonNull
    public final AppCompatButton btnLineSpacing;

    @NonNull
    public final AppCompatButton btnTextWidth;

    @NonNull
    public final QMUIRoundLinearLayout flScript;

    @NonNull
    public final RadioGroup fontSizeRG;

    /**
     * Binding of an included layout rather than a view; the include's own views are reached
     * through its fields.
     */
    @NonNull
    public final TeleprompterPlayModelAutoBinding includeAuto;

    /**
     * Nested binding of another included layout, used like includeAuto.
     */
    @NonNull
    public final TeleprompterPlayModelFollowBinding includeFollow;

    /**
     * Nested binding of the third mode-related include, used like includeAuto.
     */
    @NonNull
    public final TeleprompterPlayModelManualBinding includeManual;

    @NonNull
    public final RadioGroup modelRG;

    @NonNull
    public final AppCompatRadioButton rbAuto;

    @NonNull
    public final AppCompatRadioButton rbBig;

    @NonNull
    public final AppCompatRadioButton rbDef;

    @NonNull
    public final AppCompatRadioButton rbFollow;

    @NonNull
    public final AppCompatRadioButton rbManual;

    @NonNull
    public final AppCompatRadioButton rbSmall;

    /**
     * Nested binding for an included seekbar layout; views inside it are reached through this
     * object, not through this class's fields.
     */
    @NonNull
    public final ViewRoundCappedSeekbarTeleprompterBinding seekbarProgressInclude;

    @NonNull
    public final LinearLayout styleButtonsRow;

    /**
     * A ConstraintLayout Barrier: a helper that positions siblings from the edge of the views it
     * references and draws nothing.
     */
    @NonNull
    public final Barrier styleLabelBarrier;

    @NonNull
    public final NestedScrollView svScript;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final TextView tvDocContent;

    @NonNull
    public final TextView tvDocTitle;

    @NonNull
    public final AppCompatTextView tvFontSizeLabel;

    @NonNull
    public final AppCompatTextView tvMoreStyleLabel;

    @NonNull
    public final TextView tvProgressPercent;

    /**
     * Takes 25 view and binding parameters in the fields' alphabetical order and stores them one
     * to one. The subclass must pass slots in this same order, and several neighbours share a
     * type, such as the six AppCompatRadioButtons, so a swap would still compile.
     */
    protected ActivityTeleprompterPlayBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatButton btnLetterSpacing,
            AppCompatButton btnLineSpacing, AppCompatButton btnTextWidth, QMUIRoundLinearLayout flScript, RadioGroup fontSizeRG,
            TeleprompterPlayModelAutoBinding includeAuto, TeleprompterPlayModelFollowBinding includeFollow,
            TeleprompterPlayModelManualBinding includeManual, RadioGroup modelRG, AppCompatRadioButton rbAuto, AppCompatRadioButton rbBig,
            AppCompatRadioButton rbDef, AppCompatRadioButton rbFollow, AppCompatRadioButton rbManual, AppCompatRadioButton rbSmall,
            ViewRoundCappedSeekbarTeleprompterBinding seekbarProgressInclude, LinearLayout styleButtonsRow, Barrier styleLabelBarrier,
            NestedScrollView svScript, TitleBar titleBar, TextView tvDocContent, TextView tvDocTitle, AppCompatTextView tvFontSizeLabel,
            AppCompatTextView tvMoreStyleLabel, TextView tvProgressPercent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnLetterSpacing = btnLetterSpacing;
        this.btnLineSpacing = btnLineSpacing;
        this.btnTextWidth = btnTextWidth;
        this.flScript = flScript;
        this.fontSizeRG = fontSizeRG;
        this.includeAuto = includeAuto;
        this.includeFollow = includeFollow;
        this.includeManual = includeManual;
        this.modelRG = modelRG;
        this.rbAuto = rbAuto;
        this.rbBig = rbBig;
        this.rbDef = rbDef;
        this.rbFollow = rbFollow;
        this.rbManual = rbManual;
        this.rbSmall = rbSmall;
        this.seekbarProgressInclude = seekbarProgressInclude;
        this.styleButtonsRow = styleButtonsRow;
        this.styleLabelBarrier = styleLabelBarrier;
        this.svScript = svScript;
        this.titleBar = titleBar;
        this.tvDocContent = tvDocContent;
        this.tvDocTitle = tvDocTitle;
        this.tvFontSizeLabel = tvFontSizeLabel;
        this.tvMoreStyleLabel = tvMoreStyleLabel;
        this.tvProgressPercent = tvProgressPercent;
    }

    @NonNull
    public static ActivityTeleprompterPlayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityTeleprompterPlayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
        // attachToRoot true adds the tree to root; false uses root only for layout parameters.
        return (ActivityTeleprompterPlayBinding)inflateInternal(inflater, R.layout.activity_teleprompter_play, root, attachToRoot, _bindingComponent);
    }

    @NonNull
    public static ActivityTeleprompterPlayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityTeleprompterPlayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object _bindingComponent) {
        // A null root and false return a tree with no parent, for the caller to attach.
        return (ActivityTeleprompterPlayBinding)inflateInternal(inflater, R.layout.activity_teleprompter_play, null, false, _bindingComponent);
    }

    public static ActivityTeleprompterPlayBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityTeleprompterPlayBinding bind(@NonNull View view,
            @Nullable Object _bindingComponent) {
        // view must be the top of a tree inflated from activity_teleprompter_play, since the
        // result is cast to this type.
        return (ActivityTeleprompterPlayBinding)bind(_bindingComponent, view, R.layout.activity_teleprompter_play);
    }
}
