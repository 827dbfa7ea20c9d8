/*
 * Dialog click listener whose onClick ignores the dialog and the button pressed.
 */
package com.dorvevia.world;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
