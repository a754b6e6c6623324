package com.quaritra.allbase.view.base;

/**
 * Holds the screen it works for between attachView and detachView.
 */
public class BasePresenter<V> {
    protected V mView;

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }
}
