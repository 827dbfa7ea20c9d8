/*
 * SocialLoginDialogHandler registers this callback on its Facebook button. The result overload
 * passes loginResult.a() to LauncherActivity.fetchFacebookProfile, and the no-argument overload is
 * empty. The error overload shows the message as a toast and reports it with the application
 * context.
 */
package com.dorvevia.world;

import android.content.Context;

class FacebookLoginCallback2 implements com.facebook.u<com.facebook.login.ah> {
    final SocialLoginDialogHandler owner;

    FacebookLoginCallback2(SocialLoginDialogHandler owner) {
        this.owner = owner;
    }

    @Override
    public void a(com.facebook.login.ah loginResult) {
        LauncherActivity.fetchFacebookProfile(loginResult.a());
    }

    @Override
    public void a() {
    }

    @Override
    public void a(com.facebook.w error) {
        String message = error.getMessage();
        owner.activity.showToast(
                "Fail to login to Facebook with error: " + message
        );
        LauncherActivity.reportFacebookError(
                (Context) owner.activity.getApplicationContext(), message
        );
    }
}
