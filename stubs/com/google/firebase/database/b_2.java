// Stand-in for the Firebase Realtime Database SDK: DatabaseError under its obfuscated name. The
// in-memory store has no rules or network, so it never cancels a listener.
package com.google.firebase.database;

public abstract class b_2 {
}
