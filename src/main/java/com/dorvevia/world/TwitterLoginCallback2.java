/*
 * SocialLoginDialogHandler sets this Twitter callback. The exception overload shows the message as
 * a toast and reports it. The session overload disables the login button, shows helpButton, and
 * requests the email through TwitterEmailCallback2.
 */
package com.dorvevia.world;

import android.view.View;

class TwitterLoginCallback2 extends com.twitter.sdk.android.core.c_2<com.twitter.sdk.android.core.aj> {
    final SocialLoginDialogHandler owner;

    TwitterLoginCallback2(SocialLoginDialogHandler owner) {
        this.owner = owner;
    }

    @Override
    public void a(com.twitter.sdk.android.core.ah exception) {
        String message = exception.getMessage();
        owner.activity.showToast("Fail to login to Twitter with error: " + message);
        LauncherActivity.reportTwitterError(owner.activity.getApplicationContext(), message);
    }

    @Override
    public void a(com.twitter.sdk.android.core.s<com.twitter.sdk.android.core.aj> result) {
        // This matches the state onDialogShown sets when a usable token exists.
        owner.activity.twitterLogoutButton.setEnabled(false);
        owner.activity.helpButton.setVisibility(View.VISIBLE);
        com.twitter.sdk.android.core.aj session = result.a;
        com.twitter.sdk.android.core.identity.l emailClient = new com.twitter.sdk.android.core.identity.l();
        emailClient.a(session, new TwitterEmailCallback2(this));
    }
}
