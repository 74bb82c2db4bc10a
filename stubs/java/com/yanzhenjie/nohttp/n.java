// Stand-in for NoHttp (com.yanzhenjie.nohttp), which no registry here serves, under the obfuscated
// name the code imports: "n" is OnUploadListener, told of a file part's upload.
package com.yanzhenjie.nohttp;

public interface n {
    /** Upload of the part started. */
    void a(int what);

    /** Progress in percent. */
    void a(int what, int progress);

    void a(int what, Exception exception);

    /** Upload of the part finished. */
    void b(int what);

    void onCancel(int what);
}
