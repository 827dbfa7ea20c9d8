// Stand-in for the Firebase Realtime Database SDK: ValueEventListener. The store calls listeners
// through the obfuscated p; these defaults pass the calls on under the readable names.
package com.google.firebase.database;

public interface ValueEventListener extends p {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);

    @Override
    default void a(a_2 snapshot) {
        onDataChange((DataSnapshot) snapshot);
    }

    @Override
    default void a(b_2 error) {
        onCancelled((DatabaseError) error);
    }
}
