// Stand-in for Firebase Storage's StorageReference: an object path in the one bucket the stand-in
// server keeps; uploads, downloads and deletes go to <stub.url>/v0/b/siwaslu2020/o/<encoded path>.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.firebase.StubLink;

import java.io.File;

public class StorageReference {

    static final String BUCKET = "siwaslu2020";

    private final String path;

    StorageReference(String path) {
        this.path = trim(path);
    }

    public StorageReference child(String pathString) {
        String sub = trim(pathString);
        if (path.length() == 0) {
            return new StorageReference(sub);
        }
        return new StorageReference(sub.length() == 0 ? path : path + "/" + sub);
    }

    /** The object path with a leading '/', as the real SDK gives it. */
    public String getPath() {
        return "/" + path;
    }

    public UploadTask putFile(Uri uri) {
        return new UploadTask(objectUrl(), uri);
    }

    public FileDownloadTask getFile(File destinationFile) {
        return new FileDownloadTask(objectUrl() + "?alt=media", destinationFile);
    }

    public Task<Void> delete() {
        final String url = objectUrl();
        return StubLink.task(() -> {
            StubLink.call("DELETE", url, null, null);
            return null;
        });
    }

    @Override
    public String toString() {
        return "gs://" + BUCKET + "/" + path;
    }

    private String objectUrl() {
        return StubLink.baseUrl() + "/v0/b/" + BUCKET + "/o/" + StubLink.encode(path);
    }

    private static String trim(String p) {
        String s = p == null ? "" : p.replaceAll("/+", "/");
        while (s.startsWith("/")) {
            s = s.substring(1);
        }
        while (s.endsWith("/")) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }
}
