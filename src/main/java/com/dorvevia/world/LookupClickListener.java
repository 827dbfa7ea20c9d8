/*
 * SocialLoginDialogHandler shares this listener between its two lookup buttons. The branch is
 * picked by view id: the Twitter one sends text built from args to a composer, and the Facebook
 * one passes args to shareFacebookLink.
 */
package com.dorvevia.world;

import android.view.View;

class LookupClickListener implements View.OnClickListener {
    final SocialLoginDialogHandler owner;
    private final String[] args;

    LookupClickListener(SocialLoginDialogHandler owner, String[] args) {
        this.owner = owner;
        this.args = args;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ttLookupButton:
                com.twitter.sdk.android.tweetcomposer.y composer =
                        new com.twitter.sdk.android.tweetcomposer.y(
                                owner.activity);
                // args needs at least three entries. args[0] and args[2] are joined with nothing
                // between them, and args[1] is unused here. Any other view id falls through with
                // no action.
                composer.a(args[0] + args[2]).d();
                break;
            case R.id.fbLookupButton:
                owner.activity.shareFacebookLink(args);
                break;
        }
    }
}
