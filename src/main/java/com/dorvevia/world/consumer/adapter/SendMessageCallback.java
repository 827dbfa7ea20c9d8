/*
 * Receives the text typed in the message dialog and sends it for the booking selected in
 * OrderMenuAdapter. The device id fills the URL format, the text is URL-encoded as UTF-8 and
 * appended as msg, and NetworkUtils sends the request with SendMessageResponseHandler reading the
 * reply.
 */
package com.dorvevia.world.consumer.adapter;

import android.app.AlertDialog;
import android.widget.Toast;

import com.dorvevia.world.DialogCallbacks;
import com.dorvevia.world.NetworkUtils;
import com.dorvevia.world.model.Booking;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class SendMessageCallback extends DialogCallbacks {
	final MessageClickListener owner;
	
	SendMessageCallback(MessageClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onDialogResult(AlertDialog dialog, String input) {
		Booking order = (Booking) owner.owner.selected;
		// A booking without a customer device id sends nothing.
		if (order.custDeviceId != null) {
			int deviceId = ((Booking) owner.owner.selected).custDeviceId;
			String requestUrl = String.format(OrderMenuAdapter.messageUrlFormat, deviceId);
			try {
				input = URLEncoder.encode(input, "UTF-8");
				requestUrl += "&msg=" + input;
			} catch (UnsupportedEncodingException error) {
				Toast.makeText(owner.owner.activity, error.toString() + ": " + error.getMessage(), Toast.LENGTH_LONG).show();
				error.printStackTrace();
				return;
			}
			NetworkUtils.requestUrl(new SendMessageResponseHandler(this, owner.owner.activity), requestUrl, 0);
		}		
	}
	

}
