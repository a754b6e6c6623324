// Stand-in for the permission module's IResultCallback (com.example.permission), a local module of
// the app's makers that no registry here serves.
package com.example.permission;

import java.util.List;

public interface IResultCallback {
    void onResult(boolean isAllGrant, List<String> grantedPermissions, List<String> rejectedPermissions);
}
