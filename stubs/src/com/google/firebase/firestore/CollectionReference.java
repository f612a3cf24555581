// Stand-in for Firebase Firestore's CollectionReference: get() fetches every document of the
// collection from the stand-in server on a background thread and completes the task on the main
// thread, so listeners run there as with the real SDK.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.firebase.StubLink;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads every document of one collection path with a single GET to StubLink.baseUrl() and turns
 * the JSON reply into nested maps and lists; unlike Firestore, which gives whole numbers as Long,
 * values keep org.json's types, such as Integer.
 */
public class CollectionReference {

    private final String path;

    CollectionReference(String path) {
        this.path = path;
    }

    public Task<QuerySnapshot> get() {
        final String url = StubLink.baseUrl() + "/firestore/" + StubLink.encode(path);
        return StubLink.task(() -> parse(new String(StubLink.call("GET", url, null, null), "UTF-8")));
    }

    private static QuerySnapshot parse(String json) throws Exception {
        JSONArray documents = new JSONObject(json).optJSONArray("documents");
        List<QueryDocumentSnapshot> list = new ArrayList<QueryDocumentSnapshot>();
        if (documents != null) {
            for (int i = 0; i < documents.length(); i++) {
                JSONObject document = documents.getJSONObject(i);
                JSONObject data = document.optJSONObject("data");
                list.add(new QueryDocumentSnapshot(document.optString("id"),
                        data == null ? new LinkedHashMap<String, Object>() : toMap(data)));
            }
        }
        return new QuerySnapshot(list);
    }

    private static Map<String, Object> toMap(JSONObject object) throws Exception {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, toValue(object.get(key)));
        }
        return map;
    }

    private static Object toValue(Object value) throws Exception {
        if (value == JSONObject.NULL) {
            return null;
        }
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<Object>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toValue(array.get(i)));
            }
            return list;
        }
        return value;
    }
}
