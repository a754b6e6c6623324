// Stand-in for AgentWeb's WebChromeClient (com.just.agentweb), which no registry here serves:
// an android.webkit.WebChromeClient that moves AgentWeb's progress bar and passes a page's
// permission request to the PermissionInterceptor, refusing it when that does not take it.
package com.just.agentweb;

import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.WebView;
import android.widget.ProgressBar;

public class WebChromeClient extends android.webkit.WebChromeClient {
    ProgressBar indicator;
    PermissionInterceptor permissionInterceptor;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (indicator != null) {
            indicator.setProgress(newProgress);
            indicator.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        String url = request.getOrigin() == null ? null : request.getOrigin().toString();
        if (permissionInterceptor != null
                && permissionInterceptor.intercept(url, request.getResources(), "onPermissionRequest")) {
            return;
        }
        request.deny();
    }
}
