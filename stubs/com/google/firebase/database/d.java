// Stand-in for the Firebase Realtime Database SDK: DatabaseReference under its obfuscated name.
// A path into the in-memory store of g; every reference handed out is a DatabaseReference.
package com.google.firebase.database;

import java.util.Map;

public abstract class d {

    final g db;
    final String path;

    d(g db, String path) {
        this.db = db;
        this.path = path;
    }

    /** child(path); the path may hold several keys, e.g. "12/orders". */
    public DatabaseReference a(String childPath) {
        return new DatabaseReference(db, g.join(path, childPath));
    }

    public DatabaseReference child(String childPath) {
        return a(childPath);
    }

    /** addValueEventListener: the listener hears the current value and then every change. */
    public p a(p listener) {
        db.listen(path, listener, false);
        return listener;
    }

    /** addListenerForSingleValueEvent: the listener hears the current value once. */
    public void b(p listener) {
        db.listen(path, listener, true);
    }

    /** removeEventListener */
    public void c(p listener) {
        db.unlisten(path, listener);
    }

    /** updateChildren: each key (a child path) gets its value; a null value removes that child. */
    public void a(Map<String, Object> children) {
        // Nothing is returned and there is no completion, whereas the real updateChildren returns
        // a Task<Void>.
        db.update(path, children);
    }

    /** The same updateChildren, under the name LoginActivity and PhoneAuthCompleteListener call. */
    public void update(Map<String, Object> children) {
        a(children);
    }

    /** removeValue */
    public void a() {
        db.set(path, null);
    }

    /** keepSynced: everything is local, so nothing to do. */
    public void a(boolean keepSynced) {
    }
}
