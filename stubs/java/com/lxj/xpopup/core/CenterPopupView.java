// Stand-in for XPopup's CenterPopupView (com.lxj.xpopup.core), which no registry here serves:
// a popup whose content sits in the middle of the screen.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.lib.popup.R;

public class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getInnerLayoutId() {
        return R.layout._xpopup_center_popup_view;
    }

    @Override
    protected void placeContainer(FrameLayout.LayoutParams params) {
        params.gravity = Gravity.CENTER;
    }
}
