// Stand-in for the Firebase Realtime Database SDK: DataSnapshot, an immutable copy of the value at
// one path (the obfuscated members live in a_2).
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot extends a_2 {

    DataSnapshot(String key, Object value) {
        super(key, value);
    }

    public DataSnapshot child(String path) {
        return a(path);
    }

    public Object getValue() {
        return a();
    }

    public String getKey() {
        return key;
    }

    /** The children in key order. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot((String) e.getKey(), e.getValue()));
            }
        }
        return children;
    }
}
