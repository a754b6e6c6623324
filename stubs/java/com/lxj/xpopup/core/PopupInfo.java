// Stand-in for XPopup's PopupInfo (com.lxj.xpopup.core), which no registry here serves.
// Holds the options a popup was built with; the app writes the public flags at run time.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.interfaces.SimpleCallback;

public class PopupInfo {
    public boolean isDismissOnTouchOutside = true;
    public boolean isDismissOnBackPressed = true;
    /** Kept for the callers that set it; the popup sits in the activity's window and is not moved. */
    public boolean isMoveUpToKeyboard = true;
    public boolean isDestroyOnDismiss = false;
    public boolean hasShadowBg = true;
    public View atView;
    public int offsetY;
    public SimpleCallback xPopupCallback;
    /** The context given to XPopup.Builder; used when the popup's own context is no activity. */
    public Context hostContext;
}
