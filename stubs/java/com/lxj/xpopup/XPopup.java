// Stand-in for XPopup's XPopup.Builder (com.lxj.xpopup), which no registry here serves.
// Written from the app's callers: it collects the options they set and hands the popup over.
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;

public class XPopup {

    private XPopup() {
    }

    /**
     * The popup is shown inside the activity's own window, so the options that style a separate
     * dialog window (bar colours, status bar, animation, drag) have nothing to act on and are
     * only accepted.
     */
    public static class Builder {
        private final PopupInfo popupInfo = new PopupInfo();
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder dismissOnTouchOutside(boolean value) {
            popupInfo.isDismissOnTouchOutside = value;
            return this;
        }

        public Builder dismissOnBackPressed(boolean value) {
            popupInfo.isDismissOnBackPressed = value;
            return this;
        }

        public Builder isDestroyOnDismiss(boolean value) {
            popupInfo.isDestroyOnDismiss = value;
            return this;
        }

        public Builder hasShadowBg(boolean value) {
            popupInfo.hasShadowBg = value;
            return this;
        }

        public Builder atView(View view) {
            popupInfo.atView = view;
            return this;
        }

        public Builder offsetY(int offsetY) {
            popupInfo.offsetY = offsetY;
            return this;
        }

        public Builder setPopupCallback(SimpleCallback callback) {
            popupInfo.xPopupCallback = callback;
            return this;
        }

        public Builder navigationBarColor(int color) {
            return this;
        }

        public Builder isLightStatusBar(boolean value) {
            return this;
        }

        public Builder transparentNavigationBar(boolean value) {
            return this;
        }

        public Builder hasStatusBar(boolean value) {
            return this;
        }

        public Builder statusBarBgColor(int color) {
            return this;
        }

        public Builder enableDrag(boolean value) {
            return this;
        }

        public Builder popupAnimation(PopupAnimation animation) {
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupInfo.hostContext = context;
            popupView.popupInfo = popupInfo;
            return popupView;
        }

        public LoadingPopupView asLoading(CharSequence title) {
            LoadingPopupView popupView = new LoadingPopupView(context, title);
            asCustom(popupView);
            return popupView;
        }
    }
}
