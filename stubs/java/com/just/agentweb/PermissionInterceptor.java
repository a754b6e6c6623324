// Stand-in for AgentWeb's PermissionInterceptor (com.just.agentweb), which no registry here serves.
// Asked before a page's permission request is answered; true means the app handled it.
package com.just.agentweb;

public interface PermissionInterceptor {
    boolean intercept(String url, String[] permissions, String action);
}
