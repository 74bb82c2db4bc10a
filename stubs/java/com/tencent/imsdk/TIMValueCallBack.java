// Stand-in for the Tencent IM SDK (com.tencent.imsdk): the callback of an operation with a result.
package com.tencent.imsdk;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T t);
}
