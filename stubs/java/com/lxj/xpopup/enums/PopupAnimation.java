// Stand-in for XPopup's PopupAnimation (com.lxj.xpopup.enums), which no registry here serves.
// Only the values the app names; the stand-in shows popups without animation.
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    NoAnimation,
    ScaleAlphaFromRightTop,
    TranslateFromTop
}
