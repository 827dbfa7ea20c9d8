// Stand-in for the Firebase Realtime Database SDK: DataSnapshot under its obfuscated name.
// An immutable copy of the value at one path, taken when the event happened.
package com.google.firebase.database;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class a_2 {

    final String key;
    final Object value;

    a_2(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    /** child(path) */
    public DataSnapshot a(String childPath) {
        Object node = value;
        String last = key;
        for (String part : childPath.split("/")) {
            if (part.isEmpty()) continue;
            last = part;
            node = (node instanceof Map) ? ((Map<?, ?>) node).get(part) : null;
        }
        return new DataSnapshot(last, node);
    }

    /** getValue: Long, Double, Boolean, String, a Map of children, or null when nothing is there. */
    public Object a() {
        // Children keyed 0, 1, 2 and so on come back as a Map here, whereas the real getValue()
        // turns such array-like children into a List.
        return plain(value);
    }

    private static Object plain(Object node) {
        if (node instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) {
                map.put((String) e.getKey(), plain(e.getValue()));
            }
            return map;
        }
        return node;
    }
}
