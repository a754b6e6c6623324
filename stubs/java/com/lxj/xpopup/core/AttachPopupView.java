// Stand-in for XPopup's AttachPopupView (com.lxj.xpopup.core), which no registry here serves:
// a popup whose content opens just below the view given to XPopup.Builder.atView (moved by
// offsetY), lined up with that view's right edge when its middle lies in the right half of the
// screen (a full-width bar included), else with its left edge.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.lib.popup.R;

public class AttachPopupView extends BasePopupView {
    public AttachPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getInnerLayoutId() {
        return R.layout._xpopup_attach_popup_view;
    }

    @Override
    protected void placeContainer(FrameLayout.LayoutParams params) {
        View atView = popupInfo.atView;
        params.gravity = Gravity.TOP | Gravity.START;
        params.leftMargin = 0;
        params.rightMargin = 0;
        params.topMargin = Math.max(0, popupInfo.offsetY);
        if (atView == null) return;
        int[] location = new int[2];
        atView.getLocationInWindow(location);
        params.topMargin = Math.max(0, location[1] + atView.getHeight() + popupInfo.offsetY);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        if (location[0] + atView.getWidth() / 2 >= screenWidth / 2) {
            params.gravity = Gravity.TOP | Gravity.END;
            params.rightMargin = Math.max(0, screenWidth - location[0] - atView.getWidth());
        } else {
            params.leftMargin = Math.max(0, location[0]);
        }
    }
}
