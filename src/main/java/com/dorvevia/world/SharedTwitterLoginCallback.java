/*
 * LoginDialogHandler sets this Twitter callback. The exception overload shows the message as a
 * toast and reports it. The session overload updates the dialog and asks for the session's email
 * through SharedTwitterEmailCallback.
 */
package com.dorvevia.world;

import android.view.View;

class SharedTwitterLoginCallback extends com.twitter.sdk.android.core.c_2<com.twitter.sdk.android.core.aj> {
    final LoginDialogHandler owner;

    SharedTwitterLoginCallback(LoginDialogHandler owner) {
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
        // These three changes match what onDialogShown sets when a usable token already exists:
        // login disabled and both share buttons shown.
        owner.activity.twitterLoginButton.setEnabled(false);
        owner.activity.consumerRefreshButton.setVisibility(View.VISIBLE);
        owner.activity.mapToggleButton.setVisibility(View.VISIBLE);
        com.twitter.sdk.android.core.aj session = result.a;
        com.twitter.sdk.android.core.identity.l emailClient = new com.twitter.sdk.android.core.identity.l();
        // The email lookup needs the session from this result.
        emailClient.a(session, new SharedTwitterEmailCallback(this));
    }
}
