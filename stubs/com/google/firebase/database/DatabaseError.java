// Stand-in for the Firebase Realtime Database SDK: DatabaseError (see b_2).
package com.google.firebase.database;

public class DatabaseError extends b_2 {

    DatabaseError() {
    }
}
