// Stand-in for XPopup's LoadingPopupView (com.lxj.xpopup.impl), which no registry here serves:
// a centred spinner with the title given to XPopup.Builder.asLoading.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.widget.TextView;

import com.lib.popup.R;
import com.lxj.xpopup.core.CenterPopupView;

public class LoadingPopupView extends CenterPopupView {
    private final CharSequence title;

    public LoadingPopupView(Context context, CharSequence title) {
        super(context);
        this.title = title;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout._xpopup_center_impl_loading;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.tv_title)).setText(title);
    }
}
