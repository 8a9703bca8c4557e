package com.tencent.tauth;

// Stand-in for the QQ SDK's IUiListener: the answer of a login or an API call.
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
