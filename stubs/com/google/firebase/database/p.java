// Stand-in for the Firebase Realtime Database SDK: ValueEventListener under its obfuscated name.
package com.google.firebase.database;

public interface p {

    /** onDataChange */
    void a(a_2 snapshot);

    /** onCancelled */
    void a(b_2 error);
}
