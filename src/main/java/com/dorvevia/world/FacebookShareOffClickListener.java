/*
 * Listens on the login dialog's fbLookupButton; each click calls setFacebookSharing(false), the
 * reverse of FacebookShareClickListener.
 */
package com.dorvevia.world;

import android.view.View;

class FacebookShareOffClickListener implements View.OnClickListener {
    final LoginDialogHandler owner;

    FacebookShareOffClickListener(LoginDialogHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.activity.setFacebookSharing(false);
    }
}
