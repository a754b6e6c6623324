/*
 * An IOException that also carries a numeric HTTP status code for callers to inspect.
 */
package com.xy.arglasses.page.media

import java.io.IOException

internal class MediaHttpStatusException(
    val statusCode: Int,
    message: String,
) : IOException(message)
