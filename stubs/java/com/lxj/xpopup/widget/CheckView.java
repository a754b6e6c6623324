// Stand-in for XPopup's CheckView (com.lxj.xpopup.widget), which no registry here serves.
// The app's view bindings only hold it as a view inside XPopup's list item layout.
package com.lxj.xpopup.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class CheckView extends View {
    public CheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
