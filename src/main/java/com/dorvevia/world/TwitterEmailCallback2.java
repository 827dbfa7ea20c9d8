/*
 * Handles the email request that TwitterLoginCallback2 starts. Either overload ends in
 * saveTwitterId. The result overload saves result.a. The exception overload first shows a toast
 * and reports the message, then saves c() of the current session.
 */
package com.dorvevia.world;

import android.content.SharedPreferences;

class TwitterEmailCallback2 extends com.twitter.sdk.android.core.c_2<String> {
    final TwitterLoginCallback2 owner;

    TwitterEmailCallback2(TwitterLoginCallback2 owner) {
        this.owner = owner;
    }

    /**
     * Sets the use-Twitter flag and stores the id. commit writes synchronously, before
     * LauncherActivity.updateTwitterId receives the same id.
     */
    private void saveTwitterId(String twitterId) {
        SharedPreferences.Editor editor = owner.owner.activity.preferences.edit();
        editor.putBoolean(
                owner.owner.activity.getString(R.string.preferences_login_use_twitter), true
        );
        editor.putString(
                owner.owner.activity.getString(R.string.preferences_twitter_id), twitterId
        );
        editor.commit();
        LauncherActivity.updateTwitterId(
                owner.owner.activity.getApplicationContext(), twitterId
        );
    }

    @Override
    public void a(com.twitter.sdk.android.core.ah exception) {
        String summary = exception.getMessage();
        owner.owner.activity.showToast(
                "Fail to request Twitter email: " + summary + ". Being used ID instead."
        );
        LauncherActivity.reportTwitterError(
                owner.owner.activity.getApplicationContext(), summary
        );
        // The session is read again here and used without a null check.
        com.twitter.sdk.android.core.aj session =
                (com.twitter.sdk.android.core.aj) com.twitter.sdk.android.core.af.a().f().b();
        saveTwitterId(session.c());
    }

    @Override
    public void a(com.twitter.sdk.android.core.s<String> result) {
        saveTwitterId(result.a);
    }
}
