/*
 * Empty view contract that OtaFilelistPresenter uses as its screen type.
 */
package com.quaritra.allbase.view.activity.chipstoollevel4.ota.otafilelist;

public interface IOtaFilelistActivity {
}
