/*
 * Wires up the login dialog once it is shown. onDialogShown finds the Facebook and Twitter views
 * and stores them in MainActivity fields, so the listeners and callbacks made here can reach them
 * through owner.activity. Visibility then follows current state: the Facebook share buttons follow
 * the stored token or profile, the Twitter install and login buttons follow whether Twitter is
 * installed, and the Twitter share buttons follow the current session's token. The activity fields
 * are set only after the dialog has been shown.
 */
package com.dorvevia.world;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.facebook.AccessToken;
import com.facebook.Profile;
import com.facebook.login.widget.LoginButton;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;

class LoginDialogHandler extends DialogCallbacks {
    final MainActivity activity;

    LoginDialogHandler(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Hides both Facebook share buttons only when AccessToken.a() and Profile.a() are both null,
     * and shows them otherwise. A null field is skipped, so this is harmless before onDialogShown
     * fills the fields.
     */
    final void updateShareButtons() {
        AccessToken facebooker = AccessToken.a();
        Profile profile = Profile.a();
        boolean empty = (facebooker == null) && (profile == null);
        int visible = empty? View.GONE: View.VISIBLE;
        if (activity.providerRefreshButton != null)
            activity.providerRefreshButton.setVisibility(visible);
        if (activity.sideButton != null)
            activity.sideButton.setVisibility(visible);
    }

    @Override
    public void onDialogShown(AlertDialog dialog) {
        activity.facebookLoginButton = (LoginButton) dialog.findViewById(R.id.fbLoginButton);
        activity.providerRefreshButton = (ImageButton) dialog.findViewById(R.id.fbShareButton);
        activity.sideButton = (ImageButton) dialog.findViewById(R.id.fbLookupButton);
        activity.twitterInstallButton = (Button) dialog.findViewById(R.id.twitterInstallButton);
        activity.consumerRefreshButton = (ImageButton) dialog.findViewById(R.id.ttShareButton);
        activity.mapToggleButton = (ImageButton) dialog.findViewById(R.id.ttLookupButton);
        activity.twitterLoginButton = (TwitterLoginButton) dialog.findViewById(R.id.twitter_connect_button);
        // All three permission names go in one comma-joined string.
        activity.facebookLoginButton.setReadPermissions("public_profile,user_friends,email");
        updateShareButtons();
        activity.facebookLoginButton.a(
                activity.callbackManager,
                new SharedFacebookLoginCallback(this)
        );
        // created only for its token change callbacks
        new SharedFacebookTokenTracker(this);
        activity.facebookLoginButton.setOnClickListener(new FacebookLoginClickListener(this));
        activity.providerRefreshButton.setOnClickListener(new FacebookShareClickListener(this));
        activity.sideButton.setOnClickListener(new FacebookShareOffClickListener(this));
        // With -1 the result only drives visibility: when Twitter is installed the install button
        // is hidden and the login button shown, and otherwise the reverse.
        boolean installed = AppUtils.isTwitterInstalled(activity, -1);
        activity.twitterInstallButton.setVisibility(installed? View.GONE: View.VISIBLE);
        activity.twitterLoginButton.setVisibility(installed? View.VISIBLE: View.GONE);
        activity.twitterInstallButton.setOnClickListener(new TwitterInstallShareListener(this));
        activity.consumerRefreshButton.setOnClickListener(new TwitterShareClickListener(this));
        activity.mapToggleButton.setOnClickListener(new TwitterShareOffClickListener(this));
        activity.twitterLoginButton.setCallback(new SharedTwitterLoginCallback(this));
        activity.twitterLoginButton.setText("");
        // There may be no session, so its token is read only after the null check.
        com.twitter.sdk.android.core.aj session =
                (com.twitter.sdk.android.core.aj) com.twitter.sdk.android.core.af.a().f().b();
        TwitterAuthToken authToken = session != null ? session.a() : null;
        // enabled is true only for a non-null token whose a() is false. For example, no session
        // gives enabled false, so login stays enabled and both share buttons are gone.
        boolean enabled = (authToken != null) && !authToken.a();
        activity.twitterLoginButton.setEnabled(!enabled);
        activity.consumerRefreshButton.setVisibility(enabled? View.VISIBLE: View.GONE);
        activity.mapToggleButton.setVisibility(enabled? View.VISIBLE: View.GONE);
    }
}
