/*
 * Relays database value events to one User: each non-null snapshot is stored on the user, then the
 * user's callback, if set, receives the user. Cancellations are ignored.
 */
package com.dorvevia.world.model;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

class UserListener implements ValueEventListener {

    final User user;

    UserListener(User user)
    {
        this.user = user;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot)
    {
        if (dataSnapshot != null) {
            user.dbSnapshot = dataSnapshot;
            if (user.callback != null) {
                user.callback.accept(user);
            }
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError)
    {
    }
}
