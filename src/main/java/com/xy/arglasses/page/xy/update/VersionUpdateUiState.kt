/*
 * Stages a version update flow moves through, from checking to downloading.
 */
package com.xy.arglasses.page.xy.update

enum class VersionUpdateUiState {
    CHECKING,
    NO_UPDATE,
    HAS_UPDATE,
    DOWNLOADING,
    DOWNLOAD_FAILED,
}
