/*
 * Prepares a dialog that shows a message beside Facebook and Twitter controls. onDialogShown reads
 * the views into MainActivity fields and sets the message text. It registers
 * FacebookLoginCallback2, FacebookTokenTracker and TwitterLoginCallback2, and gives one
 * LookupClickListener to both lookup buttons. Twitter views are then shown or hidden by whether
 * Twitter is installed and whether the session holds a token.
 */
package com.dorvevia.world;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.facebook.login.widget.LoginButton;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;

class SocialLoginDialogHandler extends DialogCallbacks {
    final MainActivity activity;
    private final String text;
    private View.OnClickListener lookupClickListener;

    SocialLoginDialogHandler(MainActivity activity, String text, String[] args) {
        this.activity = activity;
        this.text = text;
        // Built once from args, so both lookup buttons share this instance and tell themselves
        // apart by view id.
        lookupClickListener = new LookupClickListener(this, args);
    }

    @Override
    public void onDialogShown(AlertDialog dialog) {
        activity.statusTextView = (TextView) dialog.findViewById(R.id.message);
        activity.facebookLogoutButton = (LoginButton) dialog.findViewById(R.id.fbLoginButton);
        activity.profileButton = (ImageButton) dialog.findViewById(R.id.fbLookupButton);
        activity.tweetButton = (Button) dialog.findViewById(R.id.twitterInstallButton);
        activity.twitterLogoutButton = (TwitterLoginButton) dialog.findViewById(R.id.twitter_connect_button);
        activity.helpButton = (ImageButton) dialog.findViewById(R.id.ttLookupButton);
        activity.statusTextView.setText(text);
        activity.facebookLogoutButton.setReadPermissions("public_profile,user_friends,email");
        activity.updateFacebookVisibility();
        activity.facebookLogoutButton.a(
                activity.callbackManager,
                new FacebookLoginCallback2(this)
        );
        // created only for its token change callbacks
        new FacebookTokenTracker(this);
        activity.tweetButton.setOnClickListener(new TwitterInstallClickListener(this));
        activity.twitterLogoutButton.setCallback(new TwitterLoginCallback2(this));
        activity.profileButton.setOnClickListener(lookupClickListener);
        activity.helpButton.setOnClickListener(lookupClickListener);
        // -1 only queries: installed hides tweetButton and shows the login button, and otherwise
        // the reverse.
        boolean twitterInstalled = AppUtils.isTwitterInstalled(activity, -1);
        activity.tweetButton.setVisibility(twitterInstalled? View.GONE : View.VISIBLE);
        activity.twitterLogoutButton.setVisibility(twitterInstalled? View.VISIBLE: View.GONE);
        com.twitter.sdk.android.core.aj session =
                (com.twitter.sdk.android.core.aj) com.twitter.sdk.android.core.af.a().f().b();
        TwitterAuthToken authToken = session != null? session.a() : null;
        // authTokenEmpty is true for no session, no token, or a token whose a() is true. In that
        // case the login button is enabled and helpButton is hidden. For example, no session gives
        // login enabled and helpButton gone.
        boolean authTokenEmpty = (authToken == null) || authToken.a();
        activity.twitterLogoutButton.setEnabled(authTokenEmpty);
        activity.helpButton.setVisibility(authTokenEmpty? View.GONE: View.VISIBLE);
    }
}
