/*
 * Base activity that owns a presenter for the screen's lifetime: the presenter holds the activity
 * as its view from creation until destroy, and subclasses plug in the layout and setup hooks. A
 * non-cancelable loading dialog is built on first use and dismissed on destroy.
 */
package com.quaritra.allbase.view.base;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.welroro.btsdk.R;

/**
 * Base of the tool screens. onCreate runs setInstance, the presenter, initBeforeSetContent, the
 * content view, bindView and initView in that order; onDestroy runs removeInstance.
 */
public abstract class BaseActivity<V, P extends BasePresenter<V>> extends AppCompatActivity {
    protected P mPresenter;
    protected Dialog loadingDialog;

    protected abstract P createPresenter();

    protected abstract int getContentViewId();

    protected abstract void initBeforeSetContent();

    protected abstract void bindView();

    protected abstract void initView();

    protected abstract void setInstance();

    protected abstract void removeInstance();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setInstance();
        mPresenter = createPresenter();
        // The cast is unchecked and erased, so a subclass that does not implement V fails only
        // later, when the presenter uses its view.
        mPresenter.attachView((V) this);
        initBeforeSetContent();
        setContentView(getContentViewId());
        // Themes without an action bar return null here, so the up arrow is skipped.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        bindView();
        initView();
    }

    /** Prepares the loading dialog that loadinganim shows. */
    protected void loadanimdrawable() {
        loadingDialog = new Dialog(this);
        loadingDialog.setContentView(R.layout.progress_dialog);
        loadingDialog.setCancelable(false);
    }

    protected void loadinganim() {
        // The dialog is built once and reused by later calls.
        if (loadingDialog == null) {
            loadanimdrawable();
        }
        loadingDialog.show();
    }

    @Override
    protected void onDestroy() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        removeInstance();
        // Clears the presenter's reference so it no longer holds the destroyed activity.
        mPresenter.detachView();
        super.onDestroy();
    }
}
