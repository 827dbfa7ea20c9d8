/*
 * Writes the failure message of an anonymous Firebase sign-in to standard output and does nothing
 * else, so LocService.initServices is not reached on this path.
 */
package com.dorvevia.world;

import com.google.android.gms.tasks.OnFailureListener;

class FirebaseSignInFailureListener implements OnFailureListener {
	
	final LocService service;
	FirebaseSignInFailureListener(LocService service) {
		this.service = service;
	}
	
	@Override
    public void onFailure(Exception e) {
        System.out.println("SignInAnonymously to Firebase failed: " + e.getMessage());
    }
}
