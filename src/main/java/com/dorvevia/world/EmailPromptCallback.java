/*
 * Sends the dialog's text as feedback. The email is filled into LauncherActivity's message URL
 * format, the text is appended UTF-8 encoded as msg, and FeedbackResponseHandler handles the
 * reply.
 */
package com.dorvevia.world;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class EmailPromptCallback extends DialogCallbacks {
	private final String email;
	private final Activity activity;
	
	EmailPromptCallback(String email, Activity activity) {
		this.email = email;
		this.activity = activity;
	}
	
	@Override
	public void onDialogResult(AlertDialog dialog, String text) {
		try {
			String sendMessageUrl = String.format(LauncherActivity.sendMessageUrlFormat, email);
			sendMessageUrl += "&msg=";
			sendMessageUrl += URLEncoder.encode(text, "UTF-8");
		    NetworkUtils.requestUrl(
		    		new FeedbackResponseHandler(this, this.activity), 
		    		sendMessageUrl, 0);

		} catch (UnsupportedEncodingException e) {
			// Java guarantees UTF-8, so this path is not expected, and no request is sent if it is
			// taken.
			Toast.makeText(activity, 
					e.toString() + ": " + e.getMessage(), Toast.LENGTH_LONG).show();
			
			e.printStackTrace();
		}
	}
}
