/*
 * Binds the map location permission popup, a QMUI rounded layout holding four texts: a title, a
 * message, an enable action and a later action. inflate builds
 * R.layout.popup_map_location_permission and passes its root to bind. bind finds each text by ID,
 * throwing a NullPointerException that names the first one missing, and casts the root. Callers
 * attach behaviour through the public fields and place getRoot in a popup.
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.xy.arglasses.R;

/**
 * QMUI 浮动弹窗：地图定位授权引导
 * 绑定布局：R.layout.popup_map_location_permission
 */
public final class PopupMapLocationPermissionBinding implements ViewBinding {
    /**
     * Private root, returned by getRoot with its QMUI type so no cast is needed.
     */
    @NonNull
    private final QMUIRoundLinearLayout rootView;

    @NonNull
    public final TextView tvLocationPermissionEnable;

    @NonNull
    public final TextView tvLocationPermissionLater;

    @NonNull
    public final TextView tvLocationPermissionMessage;

    @NonNull
    public final TextView tvLocationPermissionTitle;

    /**
     * Private; only bind calls it, once all four texts are found.
     */
    private PopupMapLocationPermissionBinding(
            @NonNull QMUIRoundLinearLayout rootView,
            @NonNull TextView tvLocationPermissionEnable,
            @NonNull TextView tvLocationPermissionLater,
            @NonNull TextView tvLocationPermissionMessage,
            @NonNull TextView tvLocationPermissionTitle
    ) {
        this.rootView = rootView;
        this.tvLocationPermissionEnable = tvLocationPermissionEnable;
        this.tvLocationPermissionLater = tvLocationPermissionLater;
        this.tvLocationPermissionMessage = tvLocationPermissionMessage;
        this.tvLocationPermissionTitle = tvLocationPermissionTitle;
    }

    @NonNull
    @Override
    public QMUIRoundLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupMapLocationPermissionBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root gets no parent layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupMapLocationPermissionBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Passes attachToRoot false so the parent only supplies layout params; attaching is left
        // to addView, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.popup_map_location_permission, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupMapLocationPermissionBinding bind(@NonNull View rootView) {
        // i tracks the ID under lookup so each failure branch names the exact view; a layout
        // missing only the message text fails on the third lookup.
        int i;

        i = R.id.tv_location_permission_enable;
        TextView tvEnable = ViewBindings.findChildViewById(rootView, i);
        if (tvEnable == null) {
            throw missingId(rootView, i);
        }

        i = R.id.tv_location_permission_later;
        TextView tvLater = ViewBindings.findChildViewById(rootView, i);
        if (tvLater == null) {
            throw missingId(rootView, i);
        }

        i = R.id.tv_location_permission_message;
        TextView tvMessage = ViewBindings.findChildViewById(rootView, i);
        if (tvMessage == null) {
            throw missingId(rootView, i);
        }

        i = R.id.tv_location_permission_title;
        TextView tvTitle = ViewBindings.findChildViewById(rootView, i);
        if (tvTitle == null) {
            throw missingId(rootView, i);
        }

        // The cast throws ClassCastException unless the layout's root is a QMUIRoundLinearLayout.
        return new PopupMapLocationPermissionBinding(
                (QMUIRoundLinearLayout) rootView,
                tvEnable,
                tvLater,
                tvMessage,
                tvTitle
        );
    }

    @NonNull
    private static NullPointerException missingId(@NonNull View rootView, int id) {
        // The full resource name, like com.xy.arglasses:id/tv_location_permission_title, makes the
        // crash message point at the view.
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
