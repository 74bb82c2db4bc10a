// Stand-in for NoHttp (com.yanzhenjie.nohttp), which no registry here serves, under the obfuscated
// name the code imports: "f" is RequestQueue, which sends requests on worker threads and tells their
// listeners on the main thread.
package com.yanzhenjie.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class f {
    private final ExecutorService executor;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<d<?>> queued = new CopyOnWriteArrayList<>();

    public f(int threadCount) {
        executor = Executors.newFixedThreadPool(Math.max(1, threadCount));
    }

    /** Queues request; listener hears of it with what. */
    public <T> void a(final int what, final d<T> request, final b<T> listener) {
        queued.add(request);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (request.k()) {
                    queued.remove(request);
                    return;
                }
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        listener.a(what);
                    }
                });
                final g<T> response = request.execute();
                queued.remove(request);
                if (request.k()) {
                    return;
                }
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        if (response.d() == null) {
                            listener.a(what, response);
                        } else {
                            listener.b(what, response);
                        }
                        listener.b(what);
                    }
                });
            }
        });
    }

    /** Cancels every queued or running request carrying sign. */
    public void a(Object sign) {
        for (d<?> request : queued) {
            request.cancelBySign(sign);
        }
    }

    private void deliver(Runnable r) {
        main.post(r);
    }
}
