/*
 * Gives typed access to the twenty views of the activity_ai_assistant layout. Static inflate and
 * bind build an instance from R.layout.activity_ai_assistant. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent() on to the ones that take one, which call
 * ViewDataBinding.inflateInternal or bind with this layout id. The constructor stores each view
 * once in a final field. The class holds no variable, so all state lives in the views themselves.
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
 * Binding for activity_ai_assistant. Every view the screen reads is a public non-null field.
 */
public abstract class ActivityAiAssistantBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.LinearLayout aiHint;

    /**
     * btnBack, btnHistory, btnMsgSend, btnNewChat and btnVoiceSwitch are ImageViews, while
     * btnShareCancel, btnShareConfirm, btnShareSelectAll and btnVoice are TextViews; check the
     * declared type before casting one of them.
     */
    @NonNull
    public final android.widget.ImageView btnBack;

    @NonNull
    public final android.widget.ImageView btnHistory;

    @NonNull
    public final android.widget.ImageView btnMsgSend;

    @NonNull
    public final android.widget.ImageView btnNewChat;

    @NonNull
    public final android.widget.TextView btnShareCancel;

    @NonNull
    public final android.widget.TextView btnShareConfirm;

    @NonNull
    public final android.widget.TextView btnShareSelectAll;

    @NonNull
    public final android.widget.TextView btnVoice;

    @NonNull
    public final android.widget.ImageView btnVoiceSwitch;

    /**
     * Typed as EditText, so callers can read and change its text without a cast.
     */
    @NonNull
    public final android.widget.EditText etMsg;

    @NonNull
    public final android.widget.ImageView ivShareSelectAllCheck;

    @NonNull
    public final android.widget.LinearLayout llShareBar;

    /**
     * Typed as RecyclerView, so an adapter and layout manager can be set on it directly; this
     * class sets neither.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView msgRV;

    @NonNull
    public final android.widget.LinearLayout recordUiContainer;

    /**
     * Typed as the app's AnimatedWaveformView, so its own methods can be called without a cast.
     */
    @NonNull
    public final com.xy.arglasses.common.view.AnimatedWaveformView recordWaveformView;

    @NonNull
    public final android.widget.LinearLayout titleView;

    @NonNull
    public final android.widget.TextView tvModeFrom;

    @NonNull
    public final android.widget.TextView tvRecordHint;

    @NonNull
    public final android.widget.LinearLayout voiceInputBar;

    /**
     * Takes the twenty views in alphabetical order by field name, which matches slots 1 through 20
     * in the concrete binding, and keeps each in a final field.
     */
    protected ActivityAiAssistantBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout aiHint, android.widget.ImageView btnBack, android.widget.ImageView btnHistory, android.widget.ImageView btnMsgSend, android.widget.ImageView btnNewChat, android.widget.TextView btnShareCancel, android.widget.TextView btnShareConfirm, android.widget.TextView btnShareSelectAll, android.widget.TextView btnVoice, android.widget.ImageView btnVoiceSwitch, android.widget.EditText etMsg, android.widget.ImageView ivShareSelectAllCheck, android.widget.LinearLayout llShareBar, androidx.recyclerview.widget.RecyclerView msgRV, android.widget.LinearLayout recordUiContainer, com.xy.arglasses.common.view.AnimatedWaveformView recordWaveformView, android.widget.LinearLayout titleView, android.widget.TextView tvModeFrom, android.widget.TextView tvRecordHint, android.widget.LinearLayout voiceInputBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.aiHint = aiHint;
        this.btnBack = btnBack;
        this.btnHistory = btnHistory;
        this.btnMsgSend = btnMsgSend;
        this.btnNewChat = btnNewChat;
        this.btnShareCancel = btnShareCancel;
        this.btnShareConfirm = btnShareConfirm;
        this.btnShareSelectAll = btnShareSelectAll;
        this.btnVoice = btnVoice;
        this.btnVoiceSwitch = btnVoiceSwitch;
        this.etMsg = etMsg;
        this.ivShareSelectAllCheck = ivShareSelectAllCheck;
        this.llShareBar = llShareBar;
        this.msgRV = msgRV;
        this.recordUiContainer = recordUiContainer;
        this.recordWaveformView = recordWaveformView;
        this.titleView = titleView;
        this.tvModeFrom = tvModeFrom;
        this.tvRecordHint = tvRecordHint;
        this.voiceInputBar = voiceInputBar;
    }
    /**
     * With attachToRoot false, root only supplies layout parameters and the new view is not added
     * to it.
     */
    @NonNull
    public static ActivityAiAssistantBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Passes the explicit, possibly null component with this layout's id to inflateInternal.
     */
    @NonNull
    @Deprecated
    public static ActivityAiAssistantBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityAiAssistantBinding>inflateInternal(inflater, R.layout.activity_ai_assistant, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent and the default component, so the root has no parent layout
     * parameters until it is added somewhere.
     */
    @NonNull
    public static ActivityAiAssistantBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityAiAssistantBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityAiAssistantBinding>inflateInternal(inflater, R.layout.activity_ai_assistant, null, false, component);
    }
    /**
     * Expects view to be the root of a tree inflated from activity_ai_assistant, since that layout
     * id drives the lookup.
     */
    public static ActivityAiAssistantBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Casts the binding that ViewDataBinding.bind builds for this layout id to this class.
     */
    @Deprecated
    public static ActivityAiAssistantBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityAiAssistantBinding)bind(component, view, R.layout.activity_ai_assistant);
    }
}
