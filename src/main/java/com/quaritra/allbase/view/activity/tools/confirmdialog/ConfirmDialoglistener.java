/*
 * Callbacks from ConfirmDialog for its confirm and cancel buttons, each made after dismissal.
 */
package com.quaritra.allbase.view.activity.tools.confirmdialog;

public interface ConfirmDialoglistener {
    void confirmYes();

    void confirmNo();
}
