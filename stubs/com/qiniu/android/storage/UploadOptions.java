// Stand-in for the Qiniu SDK's UploadOptions (cloud storage stand-in; the callers pass null, nothing is read).
package com.qiniu.android.storage;

public final class UploadOptions {
}
