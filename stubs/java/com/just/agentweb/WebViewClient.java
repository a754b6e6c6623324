// Stand-in for AgentWeb's WebViewClient (com.just.agentweb), which no registry here serves:
// the app subclasses it as it would android.webkit.WebViewClient.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
