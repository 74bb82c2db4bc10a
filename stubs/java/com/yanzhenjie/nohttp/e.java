// Stand-in for NoHttp (com.yanzhenjie.nohttp), which no registry here serves, under the obfuscated
// name the code imports: "e" is FileBinary, a file sent as a multipart part.
package com.yanzhenjie.nohttp;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class e implements a_2 {
    private static final Handler main = new Handler(Looper.getMainLooper());
    private final File file;
    private int what;
    private n listener;

    public e(File file) {
        this.file = file;
    }

    @Override
    public void a(int what, n listener) {
        this.what = what;
        this.listener = listener;
    }

    @Override
    public String getFileName() {
        return file.getName();
    }

    @Override
    public long getLength() {
        return file.length();
    }

    @Override
    public boolean writeTo(OutputStream out, a_2.d0 sign) throws IOException {
        post(0, -1, null);
        long total = Math.max(1, file.length()), sent = 0;
        int last = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = new FileInputStream(file)) {
            for (int r; (r = in.read(buffer)) > 0; ) {
                if (sign.isCancelled()) {
                    post(3, 0, null);
                    return false;
                }
                out.write(buffer, 0, r);
                sent += r;
                int percent = (int) (sent * 100 / total);
                if (percent != last) {
                    last = percent;
                    post(1, percent, null);
                }
            }
        } catch (IOException ex) {
            post(2, 0, ex);
            throw ex;
        }
        post(4, 100, null);
        return true;
    }

    /** Tells the listener on the main thread: 0 start, 1 progress, 2 error, 3 cancel, 4 finish. */
    private void post(final int event, final int progress, final Exception ex) {
        final n l = listener;
        if (l == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                switch (event) {
                    case 0: l.a(what); break;
                    case 1: l.a(what, progress); break;
                    case 2: l.a(what, ex); break;
                    case 3: l.onCancel(what); break;
                    default: l.b(what);
                }
            }
        });
    }
}
