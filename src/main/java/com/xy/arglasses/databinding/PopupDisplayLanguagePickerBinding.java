/*
 * Holds direct references to every view in the display language picker popup: a close icon, six
 * language radio buttons inside a radio group, a title and a confirm text. Callers get an instance
 * either from inflate, which inflates R.layout.popup_display_language_picker and passes its root
 * to bind, or from bind on a view that is already inflated. bind looks up each child by ID in a
 * fixed order and throws at the first one it cannot find, so a returned binding never has an unset
 * field. The root must be a QMUIRoundLinearLayout, and getRoot hands it out for placing in a
 * popup.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.xy.arglasses.R;

/**
 * Language picker popup.
 */
public final class PopupDisplayLanguagePickerBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, typed as the QMUI rounded layout so callers
     * need no cast.
     */
    @NonNull
    private final QMUIRoundLinearLayout rootView;

    @NonNull
    public final AppCompatImageView btnClose;
    @NonNull
    public final RadioButton rbEn;
    @NonNull
    public final RadioButton rbJa;
    @NonNull
    public final RadioButton rbKo;
    @NonNull
    public final RadioButton rbVi;
    @NonNull
    public final RadioButton rbZh;
    @NonNull
    public final RadioButton rbZhTw;
    @NonNull
    public final RadioGroup rgLanguage;
    @NonNull
    public final TextView tvConfirm;
    @NonNull
    public final TextView tvTitle;

    /**
     * Private so that instances come only from bind, after every view has been found.
     */
    private PopupDisplayLanguagePickerBinding(@NonNull QMUIRoundLinearLayout rootView,
                                             @NonNull AppCompatImageView btnClose,
                                             @NonNull RadioButton rbEn,
                                             @NonNull RadioButton rbJa,
                                             @NonNull RadioButton rbKo,
                                             @NonNull RadioButton rbVi,
                                             @NonNull RadioButton rbZh,
                                             @NonNull RadioButton rbZhTw,
                                             @NonNull RadioGroup rgLanguage,
                                             @NonNull TextView tvConfirm,
                                             @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.rbEn = rbEn;
        this.rbJa = rbJa;
        this.rbKo = rbKo;
        this.rbVi = rbVi;
        this.rbZh = rbZh;
        this.rbZhTw = rbZhTw;
        this.rgLanguage = rgLanguage;
        this.tvConfirm = tvConfirm;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public QMUIRoundLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupDisplayLanguagePickerBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand with no parent: the root gets no parent layout params and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupDisplayLanguagePickerBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent,
                                                           boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching, so the parent only supplies layout
        // params here and the addView below does the attaching; parent must be non-null whenever
        // attachToParent is true, or addView throws.
        View root = inflater.inflate(R.layout.popup_display_language_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupDisplayLanguagePickerBinding bind(@NonNull View rootView) {
        // The single variable i carries the ID currently being checked, so each failure branch
        // reports exactly the missing view; a layout lacking rbKo, for example, passes the first
        // three lookups and then throws naming rbKo.
        int i = R.id.btnClose;
        // findChildViewById searches the views below rootView, not rootView itself, and returns
        // null rather than throwing when nothing matches.
        AppCompatImageView btnClose = ViewBindings.findChildViewById(rootView, i);
        if (btnClose == null) {
            throw missingId(rootView, i);
        }

        i = R.id.rbEn;
        RadioButton rbEn = ViewBindings.findChildViewById(rootView, i);
        if (rbEn == null) {
            throw missingId(rootView, i);
        }

        i = R.id.rbJa;
        RadioButton rbJa = ViewBindings.findChildViewById(rootView, i);
        if (rbJa == null) {
            throw missingId(rootView, i);
        }

        i = R.id.rbKo;
        RadioButton rbKo = ViewBindings.findChildViewById(rootView, i);
        if (rbKo == null) {
            throw missingId(rootView, i);
        }

        i = R.id.rbVi;
        RadioButton rbVi = ViewBindings.findChildViewById(rootView, i);
        if (rbVi == null) {
            throw missingId(rootView, i);
        }

        i = R.id.rbZh;
        RadioButton rbZh = ViewBindings.findChildViewById(rootView, i);
        if (rbZh == null) {
            throw missingId(rootView, i);
        }

        i = R.id.rbZhTw;
        RadioButton rbZhTw = ViewBindings.findChildViewById(rootView, i);
        if (rbZhTw == null) {
            throw missingId(rootView, i);
        }

        i = R.id.rgLanguage;
        RadioGroup rgLanguage = ViewBindings.findChildViewById(rootView, i);
        if (rgLanguage == null) {
            throw missingId(rootView, i);
        }

        i = R.id.tvConfirm;
        TextView tvConfirm = ViewBindings.findChildViewById(rootView, i);
        if (tvConfirm == null) {
            throw missingId(rootView, i);
        }

        i = R.id.tvTitle;
        TextView tvTitle = ViewBindings.findChildViewById(rootView, i);
        if (tvTitle == null) {
            throw missingId(rootView, i);
        }

        // The cast throws ClassCastException if the layout's root element is some other view type,
        // so the layout root and this class must change together.
        return new PopupDisplayLanguagePickerBinding((QMUIRoundLinearLayout) rootView,
                btnClose, rbEn, rbJa, rbKo, rbVi, rbZh, rbZhTw, rgLanguage, tvConfirm, tvTitle);
    }

    /**
     * getResourceName turns the integer ID into a readable name such as com.xy.arglasses:id/rbEn,
     * so a crash names the view instead of a raw number; it throws instead if the ID is not a
     * known resource.
     */
    private static NullPointerException missingId(View rootView, int id) {
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
