/*
 * LoginDialogHandler builds this tracker. On each token change it shows both share buttons when
 * the new token is non-null and hides them otherwise.
 */
package com.dorvevia.world;

import android.view.View;

import com.facebook.AccessToken;

class SharedFacebookTokenTracker extends com.facebook.l {
    final LoginDialogHandler owner;

    SharedFacebookTokenTracker(LoginDialogHandler owner) {
        this.owner = owner;
    }

    @Override
    protected void a(AccessToken oldAccessToken, AccessToken currentAccessToken) {
        int visibility = (currentAccessToken == null) ? View.GONE : View.VISIBLE;
        owner.activity.providerRefreshButton.setVisibility(visibility);
        owner.activity.sideButton.setVisibility(visibility);
        // updateShareButtons then re-applies the rule from the stored token and Profile, so a
        // non-null profile keeps both buttons visible.
        owner.updateShareButtons();
    }
}
