/*
 * Listens on the login dialog's ttLookupButton; each click calls setTwitterSharing(false), the
 * reverse of TwitterShareClickListener.
 */
package com.dorvevia.world;

import android.view.View;

class TwitterShareOffClickListener implements View.OnClickListener {
    final LoginDialogHandler owner;

    TwitterShareOffClickListener(LoginDialogHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.activity.setTwitterSharing(false);
    }
}
