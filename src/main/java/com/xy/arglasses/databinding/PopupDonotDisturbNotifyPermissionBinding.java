/*
 * Binds the views of the do-not-disturb notification permission popup: a close icon, a title and
 * subtitle, two title and description pairs, and a go-enable text. inflate builds
 * R.layout.popup_donot_disturb_notify_permission and hands its root to bind. bind resolves the
 * eight children by ID, stopping at the first missing one with a NullPointerException that names
 * it, then casts the root to QMUIRoundLinearLayout. The class holds no listeners or text of its
 * own; callers set those through the public final fields.
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.xy.arglasses.R;

/**
 * 不打扰模式 - 消息通知权限引导弹窗
 */
public final class PopupDonotDisturbNotifyPermissionBinding implements ViewBinding {
    /**
     * Reachable only through getRoot, which returns it already typed as the rounded layout.
     */
    @NonNull
    private final QMUIRoundLinearLayout rootView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final TextView tvGoEnable;

    /**
     * The listener and notify permissions each have a title view and a description view, bound
     * separately.
     */
    @NonNull
    public final TextView tvPermListenerDesc;

    @NonNull
    public final TextView tvPermListenerTitle;

    @NonNull
    public final TextView tvPermNotifyDesc;

    @NonNull
    public final TextView tvPermNotifyTitle;

    @NonNull
    public final TextView tvSubtitle;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so the only way to build one is through bind, after all eight lookups have
     * succeeded.
     */
    private PopupDonotDisturbNotifyPermissionBinding(
            @NonNull QMUIRoundLinearLayout rootView,
            @NonNull ImageView ivClose,
            @NonNull TextView tvGoEnable,
            @NonNull TextView tvPermListenerDesc,
            @NonNull TextView tvPermListenerTitle,
            @NonNull TextView tvPermNotifyDesc,
            @NonNull TextView tvPermNotifyTitle,
            @NonNull TextView tvSubtitle,
            @NonNull TextView tvTitle
    ) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.tvGoEnable = tvGoEnable;
        this.tvPermListenerDesc = tvPermListenerDesc;
        this.tvPermListenerTitle = tvPermListenerTitle;
        this.tvPermNotifyDesc = tvPermNotifyDesc;
        this.tvPermNotifyTitle = tvPermNotifyTitle;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
    }

    @NonNull
    @Override
    public QMUIRoundLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupDonotDisturbNotifyPermissionBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root has no parent layout params and stays unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupDonotDisturbNotifyPermissionBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is always false for the inflater; the parent only lends layout params, and
        // attaching is done by addView below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.popup_donot_disturb_notify_permission, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupDonotDisturbNotifyPermissionBinding bind(@NonNull View rootView) {
        // Lookups run in this fixed order, and i always holds the ID being checked, so the
        // exception names the first absent view, e.g. tv_subtitle if the six before it exist.
        int i = R.id.iv_close;
        ImageView ivClose = ViewBindings.findChildViewById(rootView, i);
        if (ivClose == null) throw missingId(rootView, i);

        i = R.id.tv_go_enable;
        TextView tvGoEnable = ViewBindings.findChildViewById(rootView, i);
        if (tvGoEnable == null) throw missingId(rootView, i);

        i = R.id.tv_perm_listener_desc;
        TextView tvPermListenerDesc = ViewBindings.findChildViewById(rootView, i);
        if (tvPermListenerDesc == null) throw missingId(rootView, i);

        i = R.id.tv_perm_listener_title;
        TextView tvPermListenerTitle = ViewBindings.findChildViewById(rootView, i);
        if (tvPermListenerTitle == null) throw missingId(rootView, i);

        i = R.id.tv_perm_notify_desc;
        TextView tvPermNotifyDesc = ViewBindings.findChildViewById(rootView, i);
        if (tvPermNotifyDesc == null) throw missingId(rootView, i);

        i = R.id.tv_perm_notify_title;
        TextView tvPermNotifyTitle = ViewBindings.findChildViewById(rootView, i);
        if (tvPermNotifyTitle == null) throw missingId(rootView, i);

        i = R.id.tv_subtitle;
        TextView tvSubtitle = ViewBindings.findChildViewById(rootView, i);
        if (tvSubtitle == null) throw missingId(rootView, i);

        i = R.id.tv_title;
        TextView tvTitle = ViewBindings.findChildViewById(rootView, i);
        if (tvTitle == null) throw missingId(rootView, i);

        // Throws ClassCastException if the layout's root element is not a QMUIRoundLinearLayout.
        return new PopupDonotDisturbNotifyPermissionBinding(
                (QMUIRoundLinearLayout) rootView,
                ivClose,
                tvGoEnable,
                tvPermListenerDesc,
                tvPermListenerTitle,
                tvPermNotifyDesc,
                tvPermNotifyTitle,
                tvSubtitle,
                tvTitle
        );
    }

    @NonNull
    private static NullPointerException missingId(@NonNull View rootView, int id) {
        // Resolves the ID to its full resource name, such as com.xy.arglasses:id/tv_title, for the
        // exception message.
        String resourceName = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
