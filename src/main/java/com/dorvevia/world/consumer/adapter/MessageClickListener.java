/*
 * Handles the popup menu's message button. It closes the menu, then opens a text edit dialog whose
 * result goes to SendMessageCallback, which sends the text for the selected booking.
 */
package com.dorvevia.world.consumer.adapter;

import android.app.Activity;
import android.text.InputType;
import android.view.View;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.R;

class MessageClickListener implements View.OnClickListener  {
	final OrderMenuAdapter owner;
	
	MessageClickListener(OrderMenuAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.popupWindow.dismiss();
		Activity context = owner.activity;
		String messagePrompt = context.getString(R.string.message_prompt);
		AppUtils.showEditDialog(context, context.getString(R.string.app_name), 
			messagePrompt, InputType.TYPE_CLASS_TEXT, "",
			new SendMessageCallback(this));
	}
	
}
