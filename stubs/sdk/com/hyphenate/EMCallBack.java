// Stand-in for the Hyphenate SDK's EMCallBack: the result callback of the chat stand-in's sign-in calls.
package com.hyphenate;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
