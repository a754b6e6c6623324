package com.xy.ksdk.util;

/**
 * The SDK-side name of the app's file directories. Every path lives in
 * com.xy.arglasses.device.bt.util.FilePath; callers that name this class reach the same static
 * members through it.
 */
public class FilePath extends com.xy.arglasses.device.bt.util.FilePath {
}
