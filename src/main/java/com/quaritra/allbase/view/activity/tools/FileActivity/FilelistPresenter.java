/*
 * Presenter with no logic of its own; it only attaches and detaches IFilelistActivity.
 */
package com.quaritra.allbase.view.activity.tools.FileActivity;

import com.quaritra.allbase.view.base.BasePresenter;

public class FilelistPresenter extends BasePresenter<IFilelistActivity> {
}
