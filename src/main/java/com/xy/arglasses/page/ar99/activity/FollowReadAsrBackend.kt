/*
 * Names the two follow-read speech recognition backends: IFLYTEK and AZURE.
 */
package com.xy.arglasses.page.ar99.activity

enum class FollowReadAsrBackend {
    IFLYTEK,
    AZURE
}
