// Stand-in for TitleBar's OnTitleBarListener (com.hjq.bar), which no registry here serves.
// Default methods, since the app's listeners override only the clicks they use.
package com.hjq.bar;

public interface OnTitleBarListener {
    default void onLeftClick(TitleBar titleBar) {
    }

    default void onTitleClick(TitleBar titleBar) {
    }

    default void onRightClick(TitleBar titleBar) {
    }
}
