// Stand-in for NoHttp (com.yanzhenjie.nohttp), which no registry here serves, under the obfuscated
// name the code imports: "m" is NoHttp's entry point (new request queue, new string request).
package com.yanzhenjie.nohttp;

import com.yanzhenjie.nohttp.rest.d;
import com.yanzhenjie.nohttp.rest.f;

public class m {
    /** A queue that runs its requests on threadCount worker threads. */
    public static f a(int threadCount) {
        return new f(threadCount);
    }

    /** A request whose answer body is read as a String. */
    public static d<String> a(String url, RequestMethod method) {
        return new d<>(url, method);
    }
}
