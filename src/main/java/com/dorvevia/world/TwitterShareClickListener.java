/*
 * Listens on the login dialog's Twitter share button; each click calls setTwitterSharing(true).
 */
package com.dorvevia.world;

import android.view.View;

class TwitterShareClickListener implements View.OnClickListener {
    final LoginDialogHandler owner;

    TwitterShareClickListener(LoginDialogHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.activity.setTwitterSharing(true);
    }
}
