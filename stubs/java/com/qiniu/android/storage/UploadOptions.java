/*
 * Stand-in for the Qiniu Android SDK's UploadOptions; the app passes none.
 */
package com.qiniu.android.storage;

public final class UploadOptions {
}
