/*
 * Empty view contract that FilelistPresenter uses as its screen type.
 */
package com.quaritra.allbase.view.activity.tools.FileActivity;

public interface IFilelistActivity {
}
