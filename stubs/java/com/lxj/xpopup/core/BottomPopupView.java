// Stand-in for XPopup's BottomPopupView (com.lxj.xpopup.core), which no registry here serves:
// a popup whose content sits along the bottom edge of the screen.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.lib.popup.R;

public class BottomPopupView extends BasePopupView {
    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getInnerLayoutId() {
        return R.layout._xpopup_bottom_popup_view;
    }

    @Override
    protected void placeContainer(FrameLayout.LayoutParams params) {
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    }
}
