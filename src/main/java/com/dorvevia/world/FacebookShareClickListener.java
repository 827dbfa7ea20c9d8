/*
 * Listens on the login dialog's Facebook share button; each click turns sharing on with
 * setFacebookSharing(true).
 */
package com.dorvevia.world;

import android.view.View;

class FacebookShareClickListener implements View.OnClickListener {
    final LoginDialogHandler owner;

    FacebookShareClickListener(LoginDialogHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.activity.setFacebookSharing(true);
    }
}
