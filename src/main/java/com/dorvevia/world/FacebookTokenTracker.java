/*
 * SocialLoginDialogHandler builds this subclass of com.facebook.l. Its overridden a shows
 * profileButton when the new token is non-null and hides it otherwise, then calls
 * updateFacebookVisibility.
 */
package com.dorvevia.world;

import android.view.View;

import com.facebook.AccessToken;

class FacebookTokenTracker extends com.facebook.l {
    final SocialLoginDialogHandler owner;

    FacebookTokenTracker(SocialLoginDialogHandler owner) {
        this.owner = owner;
    }

    @Override
    protected void a(AccessToken oldAccessToken, AccessToken currentAccessToken) {
        int visibility = (currentAccessToken == null) ? View.GONE : View.VISIBLE;
        owner.activity.profileButton.setVisibility(visibility);
        owner.activity.updateFacebookVisibility();
    }
}
