package com.dorvevia.world;

import android.content.DialogInterface;

/**
 * Dialog click handler that does nothing on any button.
 */
class NoOpDialogListener implements DialogInterface.OnClickListener {
	NoOpDialogListener() { }
	@Override
	public void onClick(DialogInterface dialog, int id) { }
}
