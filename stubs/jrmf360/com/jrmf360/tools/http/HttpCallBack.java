// Stand-in for jrmf360's HttpCallBack: the result callback of a request (raw response, success with its parsed value, or failure with a message).
package com.jrmf360.tools.http;

public abstract class HttpCallBack<T> {

    public abstract void parseNetworkResponse(String response);

    public abstract void onSuccess(T result);

    public abstract void onFail(String message);
}
