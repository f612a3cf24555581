// Stand-in for Firebase Storage's UploadTask: reads the local file and PUTs its bytes to the
// stand-in server (<stub.url>/v0/b/siwaslu2020/o/<encoded path>) on a background thread, reporting
// progress per 64 KiB written and completing once, on the main thread.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.firebase.StubLink;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {

    /** The state of an upload: bytes sent so far out of the file's size. */
    public class TaskSnapshot {
        private final long transferred;
        private final long total;

        TaskSnapshot(long transferred, long total) {
            this.transferred = transferred;
            this.total = total;
        }

        public long getBytesTransferred() {
            return transferred;
        }

        public long getTotalByteCount() {
            return total;
        }
    }

    UploadTask(final String url, final Uri uri) {
        StubLink.background(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] bytes = StubLink.readAll(new FileInputStream(localFile(uri)));
                    postProgress(new TaskSnapshot(0, bytes.length));
                    StubLink.call("PUT", url, bytes, new StubLink.Progress() {
                        @Override
                        public void onProgress(long written, long total) {
                            postProgress(new TaskSnapshot(written, total));
                        }
                    });
                    postResult(new TaskSnapshot(bytes.length, bytes.length), null);
                } catch (Exception e) {
                    postResult(null, e);
                }
            }
        });
    }

    private static File localFile(Uri uri) throws FileNotFoundException {
        if (uri == null) {
            throw new FileNotFoundException("no file to upload");
        }
        String path = "file".equals(uri.getScheme()) || uri.getScheme() == null ? uri.getPath() : null;
        if (path == null) {
            throw new FileNotFoundException("only file: URIs can be uploaded: " + uri);
        }
        return new File(path);
    }
}
