// Stand-in for XPopup's BasePopupView (com.lxj.xpopup.core), which no registry here serves.
// Written from the app's popups and callers: show() lays a full-size layer over the activity's
// window (decor view) holding the popup's container and its getImplLayoutId() view; dismiss()
// removes it, then runs onDismiss(), the builder's callback and any dismissWith action.
// Back press and a tap outside the content dismiss it when the popup's flags allow. Calls from
// other threads are carried out on the main thread.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;

public abstract class BasePopupView extends FrameLayout {
    private static final int SHADOW_COLOR = 0x7F000000;

    public PopupInfo popupInfo;
    private View contentView;
    private View implView;
    private boolean created;
    private boolean showing;
    private boolean touchStartedOutside;
    private Runnable dismissWithRunnable;
    private OnBackPressedCallback backCallback;

    public BasePopupView(Context context) {
        super(context);
    }

    /** The layout of the popup's own content, given by each popup. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** The container layout that holds the content (center, bottom or attach). */
    protected abstract int getInnerLayoutId();

    /** Places the container in this full-size layer. */
    protected abstract void placeContainer(FrameLayout.LayoutParams params);

    /** Width of the content in pixels; 0 keeps the width its layout gives. */
    protected int getPopupWidth() {
        return 0;
    }

    /** Height of the content in pixels; 0 keeps the height its layout gives. */
    protected int getPopupHeight() {
        return 0;
    }

    /** Called once, after the content is inflated and before the popup is first shown. */
    protected void onCreate() {
    }

    /** Called after the popup has been removed from the screen. */
    protected void onDismiss() {
    }

    public View getPopupContentView() {
        return contentView;
    }

    public View getPopupImplView() {
        return implView;
    }

    public boolean isShow() {
        return showing;
    }

    public BasePopupView show() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(this::show);
            return this;
        }
        if (showing) return this;
        if (popupInfo == null) popupInfo = new PopupInfo();
        Activity activity = findActivity(getContext());
        if (activity == null) activity = findActivity(popupInfo.hostContext);
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            Log.w("XPopup", "show skipped: no running activity for " + getClass().getSimpleName());
            return this;
        }
        if (!created) {
            createContent();
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        placeContainer(params);
        contentView.setLayoutParams(params);
        setBackgroundColor(popupInfo.hasShadowBg ? SHADOW_COLOR : 0);
        setClickable(true);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
        decor.addView(this, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showing = true;
        if (activity instanceof ComponentActivity) {
            backCallback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    if (popupInfo != null && popupInfo.isDismissOnBackPressed) dismiss();
                }
            };
            ((ComponentActivity) activity).getOnBackPressedDispatcher().addCallback(backCallback);
        }
        return this;
    }

    private void createContent() {
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        contentView = inflater.inflate(getInnerLayoutId(), this, false);
        addView(contentView);
        implView = inflater.inflate(getImplLayoutId(), (ViewGroup) contentView, false);
        ViewGroup.LayoutParams implParams = implView.getLayoutParams();
        if (getPopupWidth() > 0) implParams.width = getPopupWidth();
        if (getPopupHeight() > 0) implParams.height = getPopupHeight();
        ((ViewGroup) contentView).addView(implView, implParams);
        created = true;
        onCreate();
    }

    public void dismiss() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(this::dismiss);
            return;
        }
        if (!showing) return;
        showing = false;
        if (backCallback != null) {
            backCallback.remove();
            backCallback = null;
        }
        // gone from the window on the next turn of the loop, as after XPopup's dismiss animation
        post(() -> {
            if (!showing && getParent() != null) ((ViewGroup) getParent()).removeView(this);
        });
        onDismiss();
        PopupInfo info = popupInfo;
        if (info != null && info.xPopupCallback != null) info.xPopupCallback.onDismiss(this);
        if (info != null && info.isDestroyOnDismiss) {
            // A destroyed popup builds its content again (and runs onCreate) if shown once more.
            popupInfo = null;
            created = false;
        }
        Runnable after = dismissWithRunnable;
        dismissWithRunnable = null;
        if (after != null) after.run();
    }

    /** Dismisses the popup and runs the action once it is gone. */
    public void dismissWith(Runnable runnable) {
        dismissWithRunnable = runnable;
        if (showing) {
            dismiss();
        } else {
            dismissWithRunnable = null;
            runnable.run();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Rect content = new Rect();
        if (contentView != null) contentView.getHitRect(content);
        boolean outside = !content.contains((int) event.getX(), (int) event.getY());
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchStartedOutside = outside;
        } else if (event.getAction() == MotionEvent.ACTION_UP && touchStartedOutside && outside) {
            touchStartedOutside = false;
            if (popupInfo != null && popupInfo.isDismissOnTouchOutside) dismiss();
        }
        return true;
    }

    static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
