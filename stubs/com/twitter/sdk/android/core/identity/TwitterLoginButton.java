// Stand-in for Twitter Kit's TwitterLoginButton: a plain button whose click signs in through the
// auth client (com.twitter.sdk.android.core.identity.l) and gives the answer to the callback set
// with setCallback. Activity results are not used: no activity is started. Like the SDK's button it
// shows the Twitter logo (the app's placeholder tw__ic_logo_default), here above its word.
package com.twitter.sdk.android.core.identity;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.dorvevia.world.R;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.aj;
import com.twitter.sdk.android.core.c_2;

public class TwitterLoginButton extends Button {

	private c_2<?> callback;

	public TwitterLoginButton(Context context) {
		super(context);
		init();
	}

	public TwitterLoginButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public TwitterLoginButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		setText("Log in with Twitter");
		setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tw__ic_logo_default, 0, 0);
		super.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (callback != null) {
					new l().authorize(callback);
				}
			}
		});
	}

	public void setCallback(Callback<TwitterSession> callback) {
		this.callback = callback;
	}

	public void setCallback(c_2<aj> callback) {
		this.callback = callback;
	}

	/**
	 * Empty because no activity is started here; Twitter Kit's button hands the result to its auth
	 * client to finish the login.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void a(int requestCode, int resultCode, Intent data) {
		onActivityResult(requestCode, resultCode, data);
	}
}
