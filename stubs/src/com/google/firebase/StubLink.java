// Stand-in helper, not a Firebase class: the plumbing the Firestore and Storage stand-ins share.
// It finds the stand-in server (system property stub.url, default http://127.0.0.1:8765), runs
// network work on background threads, posts results to the main thread and makes the HTTP calls.
package com.google.firebase;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class StubLink {

    /** Told how many bytes of a request body have been written so far. */
    public interface Progress {
        void onProgress(long written, long total);
    }

    /** Thrown when the server answers with a status other than 2xx. */
    public static class HttpException extends IOException {
        private final int code;

        public HttpException(int code, String message) {
            super("HTTP " + code + (message == null || message.length() == 0 ? "" : ": " + message));
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "stub-link");
            t.setDaemon(true);
            return t;
        }
    });

    private StubLink() {
    }

    /** The server's base address, without a trailing slash. */
    public static String baseUrl() {
        String url = System.getProperty("stub.url", "http://127.0.0.1:8765");
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }

    public static void background(Runnable work) {
        BACKGROUND.execute(work);
    }

    public static void onMain(Runnable work) {
        new Handler(Looper.getMainLooper()).post(work);
    }

    /** Work that gives a value or throws. */
    public interface Work<T> {
        T run() throws Exception;
    }

    /** Runs the work in the background; the Task it returns completes with its outcome on the main thread. */
    public static <T> Task<T> task(final Work<T> work) {
        final TaskCompletionSource<T> source = new TaskCompletionSource<T>();
        background(() -> {
            try {
                complete(source, work.run(), null);
            } catch (Exception e) {
                complete(source, null, e);
            }
        });
        return source.getTask();
    }

    /** Completes the task on the main thread, as the real SDK's listeners run there. */
    public static <T> void complete(final TaskCompletionSource<T> source, final T result, final Exception error) {
        onMain(() -> {
            if (error != null) {
                source.setException(error);
            } else {
                source.setResult(result);
            }
        });
    }

    /** URL-encodes one path segment ('/' becomes %2F, a space %20). */
    public static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Makes one request and returns the reply body. body may be null; progress may be null.
     * Throws HttpException for a non-2xx reply.
     */
    public static byte[] call(String method, String url, byte[] body, Progress progress) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection(Proxy.NO_PROXY);
        try {
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setRequestMethod(method);
            if (body != null) {
                conn.setDoOutput(true);
                conn.setFixedLengthStreamingMode(body.length);
                conn.setRequestProperty("Content-Type", "application/octet-stream");
                OutputStream out = conn.getOutputStream();
                int chunk = 64 * 1024;
                int written = 0;
                while (written < body.length) {
                    int n = Math.min(chunk, body.length - written);
                    out.write(body, written, n);
                    written += n;
                    if (progress != null) {
                        progress.onProgress(written, body.length);
                    }
                }
                out.close();
            }
            int code = conn.getResponseCode();
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            byte[] reply = in == null ? new byte[0] : readAll(in);
            if (code < 200 || code > 299) {
                throw new HttpException(code, new String(reply, "UTF-8"));
            }
            return reply;
        } finally {
            conn.disconnect();
        }
    }

    public static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            return buffer.toByteArray();
        } finally {
            in.close();
        }
    }
}
