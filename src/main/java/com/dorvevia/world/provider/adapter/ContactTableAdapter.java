/*
 * Base for user tables. Each adapter builds one full-screen popup menu whose message, voice, video
 * and back buttons are wired to listeners that hold this adapter. Those listeners reach back into
 * menuWindow, activity and the selected row, so these stay package-visible. Tapping a row itself
 * passes the user to ClientActivity through a static field and starts it for a result with the
 * subclass's requestCode.
 */
package com.dorvevia.world.provider.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.dorvevia.world.ClientActivity;
import com.dorvevia.world.ListingShareUtils;
import com.dorvevia.world.R;
import com.dorvevia.world.AppUtils;
import com.dorvevia.world.model.User;
import com.dorvevia.world.view.TableAdapterBase;
import com.inqbarna.tablefixheaders.TableFixHeaders;

public abstract class ContactTableAdapter extends TableAdapterBase<User> {
	/**
	 * Format string whose %d is filled with the recipient's userId by MessageInputCallback before
	 * the msg parameter is appended.
	 */
	static String messageUrl = "http://messaging.example/client/sendmessage.php?rcid=%d";
	private LayoutInflater inflater;
    private View menuView;
    PopupWindow menuWindow;
    protected int requestCode;
	public ContactTableAdapter(Activity activity, boolean isRowSelectable,
			TableFixHeaders header, int requestCode) {
		super(activity, isRowSelectable, header, 48, 72);
		// All contact tables share the ListingShareUtils.photos image loader.
		imageLoader = ListingShareUtils.photos;
		this.requestCode = requestCode;
		inflater = (LayoutInflater) activity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		menuView = inflater.inflate(R.layout.optionsmenu, null);

		// The popup is created focusable (last argument true) and is also handed to the base class
		// as rowMenu.
		menuWindow = new PopupWindow(menuView, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT, true);
		rowMenu = menuWindow;
		
		Button btn = (Button) menuView.findViewById(R.id.messageBtn);
		btn.setOnClickListener(new MessageClickListener2(this));

		btn = (Button) menuView.findViewById(R.id.skypeVoiceBtn);
		btn.setOnClickListener(new VoiceCallClickListener(this));

		btn = (Button) menuView.findViewById(R.id.skypeVideoBtn);
		btn.setOnClickListener(new VideoCallClickListener(this));

		btn = (Button) menuView.findViewById(R.id.backBtn);
		btn.setOnClickListener(new BackClickListener2(this));
	}

	void showUnderConstruction(boolean isVideoCall) {
		// The toast appears only when Skype is detected. Otherwise the menu closes with no further
		// feedback.
		if (AppUtils.isSkypeInstalled(activity))
			Toast.makeText(activity, "Under construction...", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onItemClicked(User user) {
        	Intent intent = new Intent(activity, ClientActivity.class);
        	// The user must be stored before the activity starts, because it travels through this
        	// static field rather than the intent.
        	ClientActivity.currentPerson = user;
        	activity.startActivityForResult(intent, requestCode);
	}


}
