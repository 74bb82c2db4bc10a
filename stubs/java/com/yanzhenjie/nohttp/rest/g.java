// Stand-in for NoHttp (com.yanzhenjie.nohttp), which no registry here serves, under the obfuscated
// name the code imports: "g" is Response, what a request got back.
package com.yanzhenjie.nohttp.rest;

public class g<T> {
    private final int code;
    private final T body;
    private final Exception exception;

    g(int code, T body, Exception exception) {
        this.code = code;
        this.body = body;
        this.exception = exception;
    }

    /** HTTP status code, 0 when there was no answer. */
    public int a() {
        return code;
    }

    /** The answer body. */
    public T c() {
        return body;
    }

    /** Why the request failed, or null. */
    public Exception d() {
        return exception;
    }
}
