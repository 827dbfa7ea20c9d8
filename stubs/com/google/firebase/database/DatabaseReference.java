// Stand-in for the Firebase Realtime Database SDK: DatabaseReference, a path into the in-memory
// store of g (the obfuscated members live in d).
package com.google.firebase.database;

public class DatabaseReference extends d {

    DatabaseReference(g db, String path) {
        super(db, path);
    }

    /** Replaces the value at this path; null removes it. */
    public void setValue(Object value) {
        db.set(path, value);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        a((p) listener);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        b((p) listener);
    }
}
