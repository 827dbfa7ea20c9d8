/*
 * The login dialog sets this on its Facebook login button; each click hands the owning activity to
 * LauncherActivity.logoutFacebook.
 */
package com.dorvevia.world;

import android.view.View;

class FacebookLoginClickListener implements View.OnClickListener {
    final LoginDialogHandler owner;

    FacebookLoginClickListener(LoginDialogHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        LauncherActivity.logoutFacebook(owner.activity);
    }
}
