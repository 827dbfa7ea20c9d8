// Stand-in for the Firebase Realtime Database SDK: FirebaseDatabase under its obfuscated name.
// A small working in-memory realtime store: a tree of values by path, with value listeners that
// are told (on the main looper, as the real SDK does) when the data under their path changes.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class g {

    private static g instance;

    /** Keys as the database orders them: 32-bit integer keys first by number, then the rest by text. */
    static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String x, String y) {
            Integer ix = asInt(x), iy = asInt(y);
            if (ix != null && iy != null) return ix.compareTo(iy);
            if (ix != null) return -1;
            if (iy != null) return 1;
            return x.compareTo(y);
        }
    };

    private final TreeMap<String, Object> root = new TreeMap<>(KEY_ORDER);
    private final List<Registration> registrations = new ArrayList<>();

    /** getInstance: the app's one database. */
    public static synchronized g a() {
        // No FirebaseApp is needed here, whereas FirebaseDatabase.getInstance() throws when the
        // default app has not been initialised.
        if (instance == null) {
            instance = new g();
            instance.put("niceClasses", NiceClasses.tree());
        }
        return instance;
    }

    /** setPersistenceEnabled: the store lives in memory for the life of the process either way. */
    public void a(boolean enabled) {
    }

    /** getReference(path) */
    public d a(String path) {
        // Any path is accepted here, whereas the real getReference throws DatabaseException for a
        // path holding characters such as '.', '#', '$', '[' or ']'.
        return new DatabaseReference(this, join("", path));
    }

    // ---- store ----

    static String join(String parent, String child) {
        StringBuilder sb = new StringBuilder(parent);
        for (String part : child.split("/")) {
            if (part.isEmpty()) continue;
            if (sb.length() > 0) sb.append('/');
            sb.append(part);
        }
        return sb.toString();
    }

    static String lastKey(String path) {
        int slash = path.lastIndexOf('/');
        return path.isEmpty() ? null : path.substring(slash + 1);
    }

    private static Integer asInt(String key) {
        try {
            return Integer.valueOf(key);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private Object find(String path) {
        Object node = root;
        if (path.isEmpty()) return root.isEmpty() ? null : root;
        for (String part : path.split("/")) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(part);
            if (node == null) return null;
        }
        return node;
    }

    /** setValue at path; null removes the node. */
    void set(String path, Object value) {
        Map<String, Object> one = new LinkedHashMap<>();
        one.put("", value);
        write(path, one);
    }

    /** updateChildren: each key is a path below path; a null value removes that child. */
    void update(String path, Map<String, Object> children) {
        write(path, children);
    }

    private void write(String path, Map<String, Object> values) {
        List<Object[]> deliveries = new ArrayList<>();
        synchronized (this) {
            List<Object> before = new ArrayList<>();
            for (Registration r : registrations) before.add(copy(find(r.path)));
            for (Map.Entry<String, Object> e : values.entrySet()) {
                put(join(path, e.getKey()), normalize(e.getValue()));
            }
            for (int i = 0; i < registrations.size(); i++) {
                Registration r = registrations.get(i);
                Object now = copy(find(r.path));
                if (!Objects.equals(before.get(i), now)) {
                    deliveries.add(new Object[] {r, now});
                }
            }
        }
        for (Object[] dv : deliveries) {
            deliver((Registration) dv[0], dv[1]);
        }
    }

    @SuppressWarnings("unchecked")
    private void put(String path, Object value) {
        if (path.isEmpty()) {
            root.clear();
            // A value that is not a map leaves the root empty here, whereas the real database can
            // hold a plain value at its root.
            if (value instanceof Map) root.putAll((Map<String, Object>) value);
            return;
        }
        String[] parts = path.split("/");
        Map<String, Object> node = root;
        List<Map<String, Object>> chain = new ArrayList<>();
        for (int i = 0; i < parts.length - 1; i++) {
            chain.add(node);
            Object next = node.get(parts[i]);
            if (!(next instanceof Map)) {
                if (value == null) return;
                next = new TreeMap<String, Object>(KEY_ORDER);
                node.put(parts[i], next);
            }
            node = (Map<String, Object>) next;
        }
        String key = parts[parts.length - 1];
        if (value == null) {
            node.remove(key);
            // drop parents left empty
            for (int i = chain.size() - 1; i >= 0 && node.isEmpty(); i--) {
                chain.get(i).remove(parts[i]);
                node = chain.get(i);
            }
        } else {
            node.put(key, value);
        }
    }

    /**
     * Values as the database keeps them: whole numbers as Long (a whole Double too), other numbers
     * as Double, maps as sorted trees without null or empty children, lists as maps by index.
     */
    private static Object normalize(Object value) {
        if (value == null) return null;
        if (value instanceof Byte || value instanceof Short || value instanceof Integer || value instanceof Long) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float || value instanceof Double) {
            double v = ((Number) value).doubleValue();
            if (v == Math.rint(v) && !Double.isInfinite(v) && Math.abs(v) < 9.0e15) return (long) v;
            return v;
        }
        if (value instanceof Map) {
            TreeMap<String, Object> tree = new TreeMap<>(KEY_ORDER);
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                Object child = normalize(e.getValue());
                if (child != null) tree.put(String.valueOf(e.getKey()), child);
            }
            return tree.isEmpty() ? null : tree;
        }
        if (value instanceof List) {
            Map<String, Object> byIndex = new LinkedHashMap<>();
            List<?> list = (List<?>) value;
            for (int i = 0; i < list.size(); i++) byIndex.put(String.valueOf(i), list.get(i));
            return normalize(byIndex);
        }
        // Any other object is stored as it stands, whereas the real SDK turns such an object into
        // a map of its bean properties.
        return value;
    }

    private static Object copy(Object node) {
        if (node instanceof Map) {
            TreeMap<String, Object> tree = new TreeMap<>(KEY_ORDER);
            for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) {
                tree.put((String) e.getKey(), copy(e.getValue()));
            }
            return tree;
        }
        return node;
    }

    // ---- listeners ----

    private static final class Registration {
        final String path;
        final p listener;
        final boolean once;

        Registration(String path, p listener, boolean once) {
            this.path = path;
            this.listener = listener;
            this.once = once;
        }
    }

    /** Registers listener at path; it first hears the current value, then every change (unless once). */
    void listen(String path, p listener, boolean once) {
        Registration r = new Registration(path, listener, once);
        Object now;
        synchronized (this) {
            registrations.add(r);
            now = copy(find(path));
        }
        deliver(r, now);
    }

    synchronized void unlisten(String path, p listener) {
        for (int i = registrations.size() - 1; i >= 0; i--) {
            Registration r = registrations.get(i);
            if (r.listener == listener && r.path.equals(path)) registrations.remove(i);
        }
    }

    private void deliver(final Registration r, final Object value) {
        final DataSnapshot snapshot = new DataSnapshot(lastKey(r.path), value);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                synchronized (g.this) {
                    // removed meanwhile, or a single-value listener that has already heard
                    if (!registrations.contains(r)) return;
                    if (r.once) registrations.remove(r);
                }
                r.listener.a(snapshot);
            }
        });
    }
}
