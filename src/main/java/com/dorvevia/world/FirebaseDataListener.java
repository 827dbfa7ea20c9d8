/*
 * Value listener that reads the snapshot as a map on every change. Once the map holds more than
 * 1000 entries, it takes the key of the snapshot's first child and passes it to
 * backend.rootRef.a(...).a(). Cancellation is ignored.
 */
package com.dorvevia.world;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.Map;

class FirebaseDataListener implements ValueEventListener {
	
	final LocService service;
	FirebaseDataListener(LocService service) {
		this.service = service;
	}
	
    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
    	Map<String, ?> map = (Map<String, ?>)dataSnapshot.getValue();
    	// keep the node below 1000 entries by dropping its first child
    	if (map != null && map.size() > 1000) {
    		String key = dataSnapshot.getChildren().iterator().next().getKey();
    		this.service.backend.rootRef.a(key).a();
    	}
    }
    
    @Override
    public void onCancelled(DatabaseError databaseError) {
    }
}
