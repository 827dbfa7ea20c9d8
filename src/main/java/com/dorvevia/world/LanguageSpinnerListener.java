/*
 * Persists a newly chosen language index, passes it to UDE.setLanguage, and restarts the activity
 * with its current intent so the screen is rebuilt.
 */
package com.dorvevia.world;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

class LanguageSpinnerListener implements AdapterView.OnItemSelectedListener {
	final MainActivity activity;
	LanguageSpinnerListener(MainActivity activity)
	{
		super();
		this.activity = activity;
	}
	@Override
	public void onItemSelected(AdapterView<?> arg0, View v, int index, long id) {
		final int language = activity.preferences.getInt(activity.getString(R.string.preferences_user_language), 0);
		// The default of 0 makes index 0 match when nothing is stored. An unchanged index returns
		// early, so re-selecting the stored language never restarts the activity.
		if (language != index) {
			SharedPreferences.Editor editor = activity.preferences.edit();
			editor.putInt(activity.getString(R.string.preferences_user_language), index);
			editor.commit();
			UDE.setLanguage(index);
			// The intent is read before finish, so the relaunched activity gets the same intent
			// and extras.
			final Intent intent = activity.getIntent();
			activity.finish();
			activity.startActivity(intent);
		}
	}
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}
}
