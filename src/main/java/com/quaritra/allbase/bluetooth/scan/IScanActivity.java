/*
 * Empty view contract; the scan screen implements it and names it as its base class's view type.
 */
package com.quaritra.allbase.bluetooth.scan;

public interface IScanActivity {
}
