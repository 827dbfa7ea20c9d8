/*
 * After an anonymous Firebase sign-in succeeds, logs it and calls LocService.initServices, so
 * those services start only after authentication.
 */
package com.dorvevia.world;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.AuthResult;

class FirebaseSignInSuccessListener implements OnSuccessListener<AuthResult> {
	
	final LocService service;
	FirebaseSignInSuccessListener(LocService service) {
		this.service = service;
	}
	
	@Override
    public void onSuccess(AuthResult authResult) {
        System.out.println("SignInAnonymously to Firebase success");
        
        this.service.initServices();
    }
}
