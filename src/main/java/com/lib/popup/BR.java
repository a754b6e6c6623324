/*
 * Constant integer keys for bindable variables: _all, history and viewModel.
 */
package com.lib.popup;

public class BR {
  public static final int _all = 0;

  public static final int history = 1;

  public static final int viewModel = 2;
}
