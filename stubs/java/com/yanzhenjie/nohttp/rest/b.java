// Stand-in for NoHttp (com.yanzhenjie.nohttp), which no registry here serves, under the obfuscated
// name the code imports: "b" is OnResponseListener, told of a request on the main thread.
package com.yanzhenjie.nohttp.rest;

public interface b<T> {
    /** Started. */
    void a(int what);

    /** Answered (any HTTP status). */
    void a(int what, g<T> response);

    /** Done, after success or failure. */
    void b(int what);

    /** Failed: no answer could be had. */
    void b(int what, g<T> response);
}
