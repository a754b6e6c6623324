/*
 * Presenter with no logic of its own; only BasePresenter's attach and detach apply.
 */
package com.quaritra.allbase.view.activity.chipstoollevel4.ota.otafilelist;

import com.quaritra.allbase.view.base.BasePresenter;

public class OtaFilelistPresenter extends BasePresenter<IOtaFilelistActivity> {
}
