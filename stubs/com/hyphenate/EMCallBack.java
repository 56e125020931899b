// Stand-in for the Hyphenate chat SDK's EMCallBack (in-process chat replacement, see README.md).
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
