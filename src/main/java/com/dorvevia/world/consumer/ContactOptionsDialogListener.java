/*
 * Acts on the choice made in the offer's contact dialog, whose result is the chosen index as text.
 * Index 0 always shows the offer's deviceId in a prompt. Any other index is looked up in the
 * options array given at construction and matched against string resources, which leads to a Skype
 * call, an SMS, the message screen or the book-code screen.
 */
package com.dorvevia.world.consumer;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import com.dorvevia.world.DialogCallbacks;
import com.dorvevia.world.LauncherActivity;
import com.dorvevia.world.R;

class ContactOptionsDialogListener extends DialogCallbacks {
    final ViewOfferActivity activity;
    private final String[] options;

    ContactOptionsDialogListener(ViewOfferActivity viewOfferActivity, String[] strArr) {
        this.activity = viewOfferActivity;
        this.options = strArr;
    }

    @Override
    public void onDialogResult(AlertDialog alertDialog, String str) {
        Context applicationContext = this.activity.getApplicationContext();
        // A result that is not a number makes parseInt throw NumberFormatException. An index past
        // the end of options makes the lookup below throw.
        int index = Integer.parseInt(str);
        if (index == 0) {
            String contactPhone = String.valueOf(ViewOfferActivity.selectedOffer.deviceId);
            LauncherActivity.promptMessage(this.activity, contactPhone);
        } else {
            // Matching goes by displayed text, so options must hold the same resource strings that
            // are compared below. Anything else ends in the Unknown command toast.
            String option = this.options[index];
            // Without a Skype id (the Skype options are not shown) the other options still work.
            String phoneNumber = ViewOfferActivity.selectedOffer.skypeId == null ? "" : ViewOfferActivity.selectedOffer.skypeId.trim();
            if (option.equals(this.activity.getString(R.string.action_audio_call))) {
                if (phoneNumber.length() > 0) {
                    LauncherActivity.startSkypeCall(this.activity, phoneNumber, false);
                }
            } else if (option.equals(this.activity.getString(R.string.action_video_call))) {
                if (phoneNumber.length() > 0) {
                    LauncherActivity.startSkypeCall(this.activity, phoneNumber, true);
                }
            } else if (option.equals(this.activity.getString(R.string.action_sms))) {
                String contactPhone2 = this.activity.getContactPhone();
                // The SMS is sent only when the activity has a non-blank contact phone; otherwise
                // this choice does nothing.
                if (contactPhone2 != null && !contactPhone2.trim().isEmpty()) {
                    LauncherActivity.sendSms(applicationContext, contactPhone2, null);
                }
            } else if (option.equals(this.activity.getString(R.string.action_phone_call))) {
                this.activity.openMessage();
            } else if (option.equals(this.activity.getString(R.string.action_book_code))) {
                this.activity.openBookCodeScreen(false);
            } else {
                Toast.makeText(this.activity.getApplicationContext(), "Unknown command", Toast.LENGTH_LONG).show();
            }
        }
    }
}
