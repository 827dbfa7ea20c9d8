/*
 * After sign-out, frees the logo bitmap and asks for a garbage collection, toasting any failure.
 * It then finishes LauncherActivity and starts MainActivity; the restart happens even when freeing
 * the image fails.
 */
package com.dorvevia.world;

import android.content.Intent;
import android.widget.Toast;

import com.google.android.gms.common.api.Status;

class SignOutCallback implements StatusCallback {
	
	final LauncherActivity activity;
	SignOutCallback(LauncherActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void onResult(Status status2) {
    	try {
            AppUtils.recycleImage(this.activity.logoImageView);
            System.gc();
    	} catch (Exception e) {
			e.printStackTrace();
    		Toast.makeText(this.activity.getApplicationContext(), 
					e.toString() + ": " + e.getMessage(), Toast.LENGTH_LONG).show();
    	}
    	
    	Intent intent = new Intent(this.activity, MainActivity.class);
        this.activity.finish();
        this.activity.startActivity(intent);
    }
}
