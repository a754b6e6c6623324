/*
 * Binds the media info popup, a QMUI rounded layout showing a close icon and five texts for the
 * file name, extension, size, resolution and creation time. inflate builds
 * R.layout.popup_media_info and passes its root to bind. bind looks up each view by ID in a fixed
 * order and stops at the first one missing, throwing a NullPointerException that names it. The
 * root is then cast to QMUIRoundLinearLayout and returned by getRoot, and callers fill in the
 * texts through the public final fields.
 */
package com.xy.arglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.xy.arglasses.R;

/**
 * Media info popup. Uses a QMUI rounded layout as root view.
 */
public final class PopupMediaInfoBinding implements ViewBinding {
    /**
     * Private root, returned by getRoot already typed as the rounded layout.
     */
    @NonNull
    private final QMUIRoundLinearLayout rootView;

    @NonNull
    public final AppCompatImageView btnClose;

    @NonNull
    public final TextView tvCreateTime;

    @NonNull
    public final TextView tvExtensionName;

    @NonNull
    public final TextView tvFileName;

    @NonNull
    public final TextView tvFileSize;

    @NonNull
    public final TextView tvResolution;

    /**
     * Private; instances come only from bind, once all six views are found.
     */
    private PopupMediaInfoBinding(@NonNull QMUIRoundLinearLayout rootView,
                                 @NonNull AppCompatImageView btnClose,
                                 @NonNull TextView tvCreateTime,
                                 @NonNull TextView tvExtensionName,
                                 @NonNull TextView tvFileName,
                                 @NonNull TextView tvFileSize,
                                 @NonNull TextView tvResolution) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.tvCreateTime = tvCreateTime;
        this.tvExtensionName = tvExtensionName;
        this.tvFileName = tvFileName;
        this.tvFileSize = tvFileSize;
        this.tvResolution = tvResolution;
    }

    @Override
    @NonNull
    public QMUIRoundLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupMediaInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root gets no parent layout params and stays unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupMediaInfoBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // The inflater never attaches; the parent only supplies layout params, and addView below
        // does the attaching, which requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.popup_media_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupMediaInfoBinding bind(@NonNull View rootView) {
        // i holds the ID being checked, so a failure names exactly that view; a layout missing
        // only tvFileSize gets past four lookups and throws on the fifth.
        int i = R.id.btnClose;
        AppCompatImageView btnClose = ViewBindings.findChildViewById(rootView, i);
        if (btnClose == null) throw missingId(rootView, i);

        i = R.id.tvCreateTime;
        TextView tvCreateTime = ViewBindings.findChildViewById(rootView, i);
        if (tvCreateTime == null) throw missingId(rootView, i);

        i = R.id.tvExtensionName;
        TextView tvExtensionName = ViewBindings.findChildViewById(rootView, i);
        if (tvExtensionName == null) throw missingId(rootView, i);

        i = R.id.tvFileName;
        TextView tvFileName = ViewBindings.findChildViewById(rootView, i);
        if (tvFileName == null) throw missingId(rootView, i);

        i = R.id.tvFileSize;
        TextView tvFileSize = ViewBindings.findChildViewById(rootView, i);
        if (tvFileSize == null) throw missingId(rootView, i);

        i = R.id.tvResolution;
        TextView tvResolution = ViewBindings.findChildViewById(rootView, i);
        if (tvResolution == null) throw missingId(rootView, i);

        // Throws ClassCastException unless the layout's root element is a QMUIRoundLinearLayout.
        return new PopupMediaInfoBinding((QMUIRoundLinearLayout) rootView,
                btnClose,
                tvCreateTime,
                tvExtensionName,
                tvFileName,
                tvFileSize,
                tvResolution);
    }

    @NonNull
    private static NullPointerException missingId(@NonNull View rootView, int id) {
        // Gives the full resource name, such as com.xy.arglasses:id/btnClose, so the crash message
        // identifies the view.
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
