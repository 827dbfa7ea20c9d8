/*
 * Background thread that gets a GCM registration token and, when one comes back, records it in
 * three places. It sends a blocking HTTP call to the push registration script, writes a map
 * through the backend's registrationRef, and saves the token in the service's preferences with the
 * version code it was issued for. It runs off the main thread because the token fetch and getSync
 * both block.
 */
package com.dorvevia.world;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.iid.InstanceID;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

class GcmRegisterThread extends Thread {
	private final int versionCode;
	final LocService service;
	
	GcmRegisterThread(LocService service, int versionCode) {
		this.service = service;
		this.versionCode = versionCode;
	}
	
	@Override
	public void run() {
    	try {
    		Context context = service.getApplicationContext();
    		InstanceID instance = InstanceID.getInstance(context);
    		String regid = instance.getToken("YOUR_GCM_SENDER_ID", "GCM");
    		// A null or empty token skips all three steps, so nothing is sent or stored.
    		if (regid != null && !regid.isEmpty()) {
    			// Upload the reg ID to the server
		    	Integer deviceType = 5;
	        	String deviceName = AppUtils.getDeviceName();
		    	StringBuffer pushUrl = new StringBuffer("http://server.example/");
	        	pushUrl.append("lib/regPushID.php?");
	        	pushUrl.append("uniqueID=" + LocService.userId);
	        	pushUrl.append("&deviceType=" + deviceType);
	        	// The token and device name are URL-encoded because they may contain characters
	        	// that break a query string; the user id and device type are appended as they are.
	        	pushUrl.append("&pushID=" + URLEncoder.encode(regid, "UTF-8"));
	        	pushUrl.append("&deviceName=" + URLEncoder.encode(deviceName, "UTF-8"));
	        	NetworkUtils.getSync(pushUrl.toString());
		    	
		    	// Also store the registration in the backend
	    		Map<String, Object> values = new HashMap<String, Object>();
	    		values.put("pushID", regid);
	    		values.put("deviceType", deviceType);
	    		values.put("deviceName", deviceName);
	    		this.service.backend.registrationRef.a(values);
	    		
	    		if (!GCMRegistrar.isRegisteredOnServer(context)) {
	    			GCMRegistrar.setRegisteredOnServer(context, true);
	    		}
			    	
	    		// Persist the regID together with the app version it was issued for
	    		SharedPreferences.Editor editor = this.service.prefs.edit();

	    		// Storing versionCode next to the token records which app version the stored token
	    		// belongs to.
	    		editor.putInt(service.getString(ResourceIds.preferences_gcm_appversion), versionCode);
	    		editor.putString(service.getString(ResourceIds.preferences_gcm_regid), regid);
	    		editor.commit();
    		}
    	} catch (IOException e) {
    		e.printStackTrace();
    	}
	}
}
