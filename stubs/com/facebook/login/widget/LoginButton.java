// Stand-in for the Facebook SDK's LoginButton: a plain button. Its own click logs out when a
// token is current and otherwise starts a login (LoginManager) with the read permissions given;
// a listener set with setOnClickListener replaces that. The callback registered here hears the
// logins started from the button's activity. Its word follows the current token.
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.l;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.ah;
import com.facebook.o;
import com.facebook.u;
import com.facebook.w;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LoginButton extends Button {

	private final List<String> readPermissions = new ArrayList<String>();

	public LoginButton(Context context) {
		super(context);
		init();
	}

	public LoginButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public LoginButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		showWord(AccessToken.getCurrentAccessToken());
		new l() {
			@Override
			protected void a(AccessToken oldAccessToken, AccessToken currentAccessToken) {
				showWord(currentAccessToken);
			}
		};
		super.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (AccessToken.getCurrentAccessToken() != null) {
					// Logs out at once; the SDK's button first asks the user to confirm.
					LoginManager.getInstance().logOut();
				} else {
					LoginManager.getInstance().a(activity(), new ArrayList<String>(readPermissions));
				}
			}
		});
	}

	private void showWord(AccessToken token) {
		setText(token != null ? "Log out" : "Log in with Facebook");
	}

	private Activity activity() {
		Context context = getContext();
		while (!(context instanceof Activity) && context instanceof ContextWrapper) {
			context = ((ContextWrapper) context).getBaseContext();
		}
		return context instanceof Activity ? (Activity) context : null;
	}

	public void setReadPermissions(String... permissions) {
		readPermissions.clear();
		readPermissions.addAll(Arrays.asList(permissions));
	}

	/**
	 * The callback manager is ignored; the callback goes straight to LoginManager, keyed by this
	 * button's activity.
	 */
	public void a(o callbackManager, u<ah> callback) {
		LoginManager.getInstance().registerCallback(getContext(), callback);
	}

	public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
		a(callbackManager, new u<ah>() {
			@Override
			public void a(ah result) {
				callback.onSuccess(result instanceof LoginResult ? (LoginResult) result : new LoginResult(result.a()));
			}

			@Override
			public void a() {
				callback.onCancel();
			}

			@Override
			public void a(w error) {
				callback.onError(error instanceof FacebookException
						? (FacebookException) error : new FacebookException(error.getMessage()));
			}
		});
	}
}
