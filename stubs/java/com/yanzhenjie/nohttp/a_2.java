// Stand-in for NoHttp (com.yanzhenjie.nohttp), which no registry here serves, under the obfuscated
// name the code imports: "a_2" is the Binary interface, a file part of a multipart request.
package com.yanzhenjie.nohttp;

import java.io.IOException;
import java.io.OutputStream;

public interface a_2 {
    /** Sets the listener told of this part's upload progress, with the caller's "what". */
    void a(int what, n listener);

    String getFileName();

    long getLength();

    /** Writes the content to out, telling the listener; returns false when cancelled. */
    boolean writeTo(OutputStream out, d0 sign) throws IOException;

    /** Cancel check handed to a part while it is written. */
    interface d0 {
        boolean isCancelled();
    }
}
