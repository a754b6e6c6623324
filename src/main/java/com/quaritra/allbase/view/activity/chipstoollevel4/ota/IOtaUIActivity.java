/*
 * Empty view contract for the OTA screen's presenter type.
 */
package com.quaritra.allbase.view.activity.chipstoollevel4.ota;

public interface IOtaUIActivity {
}
