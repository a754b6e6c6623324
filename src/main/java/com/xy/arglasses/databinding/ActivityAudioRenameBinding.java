/*
 * Holds the views of the audio rename screen and offers static ways to get a binding for it.
 * inflate builds the layout and its binding together, while bind wraps a view already inflated
 * from that layout. Overloads without a component use DataBindingUtil's default component, and
 * every path ends in ViewDataBinding, which picks the concrete subclass for
 * R.layout.activity_audio_rename.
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

/**
 * Binding for activity_audio_rename. Every view the screen reads is a public non-null field.
 */
public abstract class ActivityAudioRenameBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView btnClear;

    @NonNull
    public final android.widget.TextView btnSave;

    @NonNull
    public final android.widget.EditText etName;

    @NonNull
    public final com.hjq.bar.TitleBar titleBar;

    /**
     * Subclasses pass in the views they found in the tree, and _localFieldCount sizes the base
     * class's table of observed fields.
     */
    protected ActivityAudioRenameBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView btnClear, android.widget.TextView btnSave, android.widget.EditText etName, com.hjq.bar.TitleBar titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnClear = btnClear;
        this.btnSave = btnSave;
        this.etName = etName;
        this.titleBar = titleBar;
    }
    @NonNull
    public static ActivityAudioRenameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses whatever component is currently set as DataBindingUtil's default, which may be
        // null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityAudioRenameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters; with true, the inflated
        // view is also added to it.
        return ViewDataBinding.<ActivityAudioRenameBinding>inflateInternal(inflater, R.layout.activity_audio_rename, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityAudioRenameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityAudioRenameBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the layout parameters on the layout's root element are not
        // applied until the view is added somewhere.
        return ViewDataBinding.<ActivityAudioRenameBinding>inflateInternal(inflater, R.layout.activity_audio_rename, null, false, component);
    }
    public static ActivityAudioRenameBinding bind(@NonNull View view) {
        // Use this for a view already inflated from activity_audio_rename that has no binding yet.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityAudioRenameBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds because the subclass is resolved from the layout id passed here.
        return (ActivityAudioRenameBinding)bind(component, view, R.layout.activity_audio_rename);
    }
}
