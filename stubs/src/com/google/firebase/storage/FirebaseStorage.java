// Stand-in for Firebase Storage's FirebaseStorage: the entry point to the stand-in server's object
// store. getReferenceFromUrl is lenient: it takes the object path after "/o/" (URL-decoded, query
// dropped), the path after the bucket of a gs:// URL, the path of any other URL, or the text itself.
package com.google.firebase.storage;

import java.net.URLDecoder;

public class FirebaseStorage {

    private static FirebaseStorage instance;

    private FirebaseStorage() {
    }

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            instance = new FirebaseStorage();
        }
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference("");
    }

    public StorageReference getReferenceFromUrl(String fullUrl) {
        String s = fullUrl == null ? "" : fullUrl.trim();
        int cut = s.indexOf('?');
        if (cut >= 0) {
            s = s.substring(0, cut);
        }
        cut = s.indexOf('#');
        if (cut >= 0) {
            s = s.substring(0, cut);
        }
        int objects = s.indexOf("/o/");
        int scheme = s.indexOf("://");
        if (objects >= 0) {
            s = s.substring(objects + 3);
        } else if (s.startsWith("gs://")) {
            int slash = s.indexOf('/', 5);
            s = slash < 0 ? "" : s.substring(slash + 1);
        } else if (scheme >= 0) {
            int slash = s.indexOf('/', scheme + 3);
            s = slash < 0 ? "" : s.substring(slash + 1);
        }
        try {
            s = URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (Exception e) {
            // Not valid %-encoding: keep the text as it is.
        }
        return new StorageReference(s);
    }
}
