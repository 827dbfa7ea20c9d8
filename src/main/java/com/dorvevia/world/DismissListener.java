/*
 * Dialog button listener that dismisses its dialog whichever button was pressed.
 */
package com.dorvevia.world;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
	
	DismissListener() {

	}

	@Override
	public void onClick(DialogInterface dlg, int arg) {
		dlg.dismiss();
	}
}
