// Stand-in for NoHttp's com.yanzhenjie.nohttp.RequestMethod, which no registry here serves.
package com.yanzhenjie.nohttp;

public enum RequestMethod {
    GET, POST
}
