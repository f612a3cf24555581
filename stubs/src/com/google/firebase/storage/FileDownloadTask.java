// Stand-in for Firebase Storage's FileDownloadTask: GETs an object's bytes from the stand-in server
// (<stub.url>/v0/b/siwaslu2020/o/<encoded path>?alt=media) on a background thread, writes them to
// the local file and completes once, on the main thread (a missing object fails; no file written).
package com.google.firebase.storage;

import com.google.firebase.StubLink;

import java.io.File;
import java.io.FileOutputStream;

public class FileDownloadTask extends StorageTask<FileDownloadTask.TaskSnapshot> {

    /** The finished download (no members are read by the app). */
    public class TaskSnapshot {
        TaskSnapshot() {
        }
    }

    FileDownloadTask(final String url, final File destination) {
        StubLink.background(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] bytes = StubLink.call("GET", url, null, null);
                    File parent = destination.getParentFile();
                    if (parent != null && !parent.isDirectory()) {
                        parent.mkdirs();
                    }
                    FileOutputStream out = new FileOutputStream(destination);
                    try {
                        out.write(bytes);
                    } finally {
                        out.close();
                    }
                    postResult(new TaskSnapshot(), null);
                } catch (Exception e) {
                    postResult(null, e);
                }
            }
        });
    }
}
