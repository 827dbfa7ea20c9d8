/*
 * Login and registration screen built on one layout. onCreate binds the form, the Facebook and
 * Twitter sign-in buttons and their listeners, then, if an earlier login was remembered, starts it
 * again through Facebook, Twitter or stored credentials. attemptLogin and attemptRegister check
 * the fields, cache credentials in SharedPreferences, show the progress view and hand off to a
 * worker object. handleLoginResponse then parses the server's JSON reply, loads the user config
 * into AppUtils and updates the device record, and either finishes with RESULT_OK or shows the
 * error. The prefs field is assigned only in onCreate, and the login, registration and mode
 * methods all read or write it.
 */
package com.dorvevia.world;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvevia.shared.PasswordCheckResult;
import com.dorvevia.shared.PasswordValidator;
import com.dorvevia.world.model.DeviceTracker;
import com.dorvevia.world.model.FeeRates;
import com.dorvevia.world.model.User;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.facebook.login.widget.LoginButton;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;

import java.net.HttpURLConnection;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * A login screen that offers login via email/password.
 */
public class LoginActivity extends Activity
{

	/**
	 * Keep track of the login mode, register mode or guest for caching data.
	 */
	volatile boolean isLoginMode = true;

	/**
	 * Made indeterminate in onCreate; attemptRegister also resets its progress to 0 before
	 * starting registration.
	 */
	private ProgressBar progressBar;

	/**
	 * Private preference store opened in onCreate; it stays unassigned when onCreate finishes
	 * early because there is no network.
	 */
	SharedPreferences prefs;

	// Values for email and password at the time of the login attempt.
	String username;
	/**
	 * These credential fields are package-private, so helper classes in this package that hold
	 * this activity can read them. attemptLogin, attemptRegister and onCreate fill them.
	 */
	String password;
	String fullName;
	String email;
	private String confirmPassword;

	// UI references.
	private EditText usernameField;
	private EditText passwordField;
	private EditText fullNameField;
	private EditText emailField;
	private EditText confirmField;
	/**
	 * The field setLoginMode gives focus to: the username field in login mode, the full-name field
	 * in registration mode.
	 */
	private EditText currentInputField;

	private Button twitterInstallButton;
	private Button loginButton;
	private Button registerButton;

	View loginFormView;
	View loginStatusView;

	View registerResultView;
	TextView registerResultMessage;

	private TextView termsTextView;

	private LoginButton facebookLoginButton;
	private CallbackManager facebookCallbackManager;
	private TwitterLoginButton twitterLoginButton;
	private Button cancelRegisterButton;
	private Button doneRegisterButton;

	private TextView loginStatusMessage;

	/**
	 * Success needs both HTTP 200 and a JSON body without an "error" key. Any other status shows
	 * the raw body in a toast. A 200 reply that carries "error" shows its message and clears the
	 * remembered login. Any exception, such as an unparsable body or a missing expected key, is
	 * caught and shown as a toast.
	 */
	void handleLoginResponse(final HttpResult result)
	{
		try
		{
			if( result.statusCode == HttpURLConnection.HTTP_OK )
			{
				final JSONObject top = new JSONObject( result.body );
				// Only the presence of the key counts; its value is never looked at.
				final boolean success = !top.has( "error" );   // This is a good login
				if( success )
				{
					// serverConfig is assigned first because the device data below reads its
					// userId and the saved preferences read its logoName.
					AppUtils.serverConfig = new User( top, AppUtils.configHolder, null );
					AppUtils.loadConfig();
					if( top.has( "system_settings" ) )
					{
						// This key is optional; when it is absent, FeeRates.serviceFeeRate keeps
						// whatever value it held before.
						FeeRates.serviceFeeRate = top.getJSONObject( "system_settings" ).getDouble("minimum_commission");
					}
					final String skypeId = AppUtils.getSkypeAccount(LoginActivity.this);
					// Verified simply means a Skype id was found; a null id yields false and is
					// still sent in the map.
					final boolean skypeVerified = (skypeId != null);
					final int prevDeviceId = AppUtils.getDeviceId( AppUtils.getApplication() );
					final DeviceTracker deviceTracker = new DeviceTracker( prevDeviceId );
					final HashMap<String, Object> data = new HashMap<String, Object>(  );
					data.put( "clientID", AppUtils.serverConfig.userId );
					data.put( "deviceType", 5 );
					data.put( "deviceName", AppUtils.getDeviceName() );
					data.put( "skypeID", skypeId );
					data.put( "skypeVerified", skypeVerified );
					// Pushes the client id, device name and Skype details to the device record
					// that DeviceTracker builds from the stored device id.
					deviceTracker.deviceRef.update( data );

					LauncherActivity.updateSkypeId(this, skypeId);

					// The Twitter id is sent only when the Twitter login flag is set and an id has
					// actually been stored.
					if( prefs.getBoolean( getString( R.string.preferences_login_use_twitter ), false ) )
					{
						final String twitterId = prefs.getString(getString( R.string.preferences_twitter_id ), null);
						if( twitterId != null )
						{
							LauncherActivity.updateTwitterId(this, twitterId);
						}
					}

					// Remember the login and the user's logo.
					final SharedPreferences.Editor editor = prefs.edit();
					// Setting remember to true makes the next onCreate retry this login
					// automatically.
					editor.putBoolean(getString(R.string.preferences_login_remember), true);
					editor.putString(getString( R.string.preferences_user_logo ), AppUtils.serverConfig.logoName);
					editor.commit();

					// A missing key counts as false. Only a value above zero sets the flag, so 0
					// in the reply leaves it false.
					final boolean firstFacebook = top.has("fbRegistered" ) && top.getInt("fbRegistered") > 0;
					final boolean firstTwitter = top.has("ttRegistered" ) && top.getInt("ttRegistered") > 0;

					if( firstFacebook || firstTwitter )
					{
						// The thank-you text is formatted with the server's autoPwd, so that value
						// appears both in the dialog and in the feed post.
						final String registerMessageTemplate = getString(R.string.sn_register_thank	, top.getString( "autoPwd" ) );
						if( firstFacebook )
						{
							// Only a Facebook first login posts the text to the user's own feed,
							// with privacy set to SELF.
							final Bundle params = new Bundle();
							params.putString( "message", registerMessageTemplate );
							final JSONObject privacyReference = new JSONObject();
							privacyReference.put( "value", "SELF" );
							params.putString("privacy", privacyReference.toString() );

							new GraphRequest(
									AccessToken.getCurrentAccessToken(),
									"/me/feed",
									params,
									HttpMethod.POST,
									new FacebookSessionCallback( LoginActivity.this )
							).j();
						}
						// The screen closes when the dialog goes, so that the password stays readable.
						AppUtils.showHtmlDialog(LoginActivity.this, getString( R.string.app_name ), registerMessageTemplate )
								.setOnDismissListener( new LoginFinishListener( LoginActivity.this ) );
					}

					// RESULT_OK is set before either ending, so success is returned whether the
					// activity finishes here or later, when the dialog is dismissed.
					setResult( RESULT_OK );
					if( !firstFacebook && !firstTwitter )
					{
						finish();
					}
				}
				else
				{
					// Overwrites the body with the server's message. Clearing remember and the
					// logo stops the next launch from retrying a rejected login.
					result.body = "Error login: " + top.getString( "message" );		// HARDCODED
					Toast.makeText(LoginActivity.this, result.body, Toast.LENGTH_LONG).show();
					findViewById( R.id.askRegisterLayout ).setVisibility( View.VISIBLE );
					final SharedPreferences.Editor editor = prefs.edit();
					editor.putBoolean( getString( R.string.preferences_login_remember ), false );
					editor.remove( getString( R.string.preferences_user_logo ) );
					editor.commit();
				}
			}
			else
			{
				// For a non-200 status the body is shown as it came; the ask-register option is
				// offered again.
				Toast.makeText( LoginActivity.this, result.body, Toast.LENGTH_LONG ).show();
				findViewById( R.id.askRegisterLayout ).setVisibility( View.VISIBLE );
			}
		}
		catch( Exception ex ) {
			// The message is written to standard output and also shown as a toast.
			String msg = ex.toString() + ": " + ex.getMessage();
			System.out.println( msg );
			Toast.makeText( LoginActivity.this, msg, Toast.LENGTH_LONG ).show();
		}
	}

	/**
	 * Switches the same layout between login and registration by toggling the visibility of its
	 * sections, the window title and the progress text.
	 */
	void setLoginMode( final boolean isLoginMode_ )
	{
		isLoginMode = isLoginMode_;
		setTitle( isLoginMode ? R.string.title_activity_login : R.string.title_activity_register );
		loginStatusMessage.setText( isLoginMode ? R.string.login_progress_signing_in : R.string.register_progress );

		final String twitterId = prefs.getString( getString( R.string.preferences_twitter_id ), null );
		final String facebookId = prefs.getString( getString( R.string.preferences_facebook_id ), null );

		// The social login row appears only in login mode, and only once a Twitter or Facebook id
		// has been stored.
		findViewById( R.id.loginWithLayout ).setVisibility( isLoginMode && (twitterId != null || facebookId != null) ? View.VISIBLE : View.GONE );

		findViewById( R.id.registerDataLayout ).setVisibility( isLoginMode ? View.GONE: View.VISIBLE );
		// The input field must be chosen before requestFocus, so focus lands on the first field of
		// the newly shown mode.
		currentInputField = isLoginMode ? usernameField : fullNameField;
		usernameField.setHint( isLoginMode ? R.string.prompt_username_email : R.string.prompt_username );
		currentInputField.requestFocus();
		confirmField.setVisibility( isLoginMode ? View.GONE: View.VISIBLE );

		findViewById( R.id.registerControlLayout ).setVisibility( isLoginMode ? View.GONE: View.VISIBLE );
		loginButton.setVisibility( isLoginMode ? View.VISIBLE : View.GONE);
		findViewById( R.id.askRegisterLayout ).setVisibility( isLoginMode ? View.VISIBLE : View.GONE);
	}

	/**
	 * Shows the progress UI and hides the login form.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	final void showProgress(final boolean show) {
		// On Honeycomb MR2 we have the ViewPropertyAnimator APIs, which allow
		// for very easy animations. If available, use these APIs to fade-in
		// the progress spinner.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			// Both animations use the platform's short animation time, so the status view and the
			// form fade over the same period.
			int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

			// Each view is made visible before it is animated; a view left GONE would fade without
			// ever being seen.
			loginStatusView.setVisibility(View.VISIBLE);
			loginStatusView.animate().setDuration(shortAnimTime).alpha(
					show ? 1 : 0).setListener(new ProgressVisibilityListener(this, show));

			loginFormView.setVisibility(View.VISIBLE);
			loginFormView.animate().setDuration(shortAnimTime).alpha(
					show ? 0 : 1).setListener(new FormVisibilityListener(this, show));
		}
		else
		{
			// The ViewPropertyAnimator APIs are not available, so simply show
			// and hide the relevant UI components.
			loginStatusView.setVisibility(show ? View.VISIBLE : View.GONE);
			loginFormView.setVisibility(show ? View.GONE : View.VISIBLE);
		}
		// The registration result panel is hidden whether progress is being shown or hidden.
		registerResultView.setVisibility( View.GONE );
	}

	public void loginWithFacebook()
	{
		// Reset errors.
		usernameField.setError(null);
		passwordField.setError(null);

		// Remember is committed before the network check, so it stays set even when the attempt
		// stops for lack of a connection.
		final SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean( getString( R.string.preferences_login_remember ), true );
		editor.commit();

		if( NetworkUtils.isNetworkUsable( LoginActivity.this, true ) )
		{
			showProgress(true);

			// run() executes DialogCallback on the calling thread, unlike the start() used for
			// LoginThread in attemptLogin.
			new DialogCallback( LoginActivity.this ).run();
		}
		else
		{
			Toast.makeText( this, R.string.error_network_connection, Toast.LENGTH_SHORT ).show();
		}
	}

	/**
	 * Attempts to sign in or register the account specified by the login form.
	 * If there are form errors (invalid email, missing fields, etc.), the
	 * errors are presented and no actual login attempt is made.
	 */
	public void attemptLogin( boolean restoreUsername, boolean fromDevice )
	{
		// Reset errors.
		usernameField.setError(null);
		passwordField.setError(null);

		// When restoreUsername is true, validation is skipped and the username and password
		// already stored in the fields are used. When fromDevice is true, the entered credentials
		// are not written to preferences.
		View focusView = null;
		boolean cancel = false;

		if( !restoreUsername )
		{
			username = usernameField.getText().toString();
			password = passwordField.getText().toString();

			if( TextUtils.isEmpty( password ) )
			{
				passwordField.setError( getString( R.string.error_field_required ) );
				focusView = passwordField;
				cancel = true;
			}
			else
			{
				// This check runs only on non-empty passwords; for example, "abc" fails with the
				// invalid-password error.
				if( password.length() < 4 )
				{
					passwordField.setError( getString( R.string.error_invalid_password ) );
					focusView = passwordField;
					cancel = true;
				}
			}
			// The validator runs even after the empty or length checks failed, and its message
			// then replaces their error. On a pass, its message replaces the typed password, and
			// that value is what gets cached.
			final PasswordCheckResult checkResult = PasswordValidator.validate(password);
			if( checkResult.hasError )
			{
				passwordField.setError( checkResult.message );
				focusView = passwordField;
				cancel = true;
			}
			else
			{
				password = checkResult.message;
			}

			// The username is checked last, so when both fields are empty the focus goes to the
			// username field.
			if( TextUtils.isEmpty( username ) )
			{
				usernameField.setError( getString( R.string.error_field_required ) );
				focusView = usernameField;
				cancel = true;
			}
		}

		// focusView is set on every path that sets cancel, so it is never null here.
		if( cancel )
		{
			// There was an error; don't attempt login and focus the first
			// form field with an error.
			focusView.requestFocus();
		}
		else
		{
			// A restored login leaves preferences as they are, since the values came from there.
			if( !restoreUsername )
			{
				// Cache the entered credentials.
				final SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean(getString(R.string.preferences_login_remember), true);
				// Device logins keep the remember flag but store no username or password.
				if( !fromDevice )
				{
					editor.putString(getString(R.string.preferences_login_username), username);
					editor.putString( getString( R.string.preferences_login_md5_pswd ), password );
				}
				editor.commit();
			}

			if( NetworkUtils.isNetworkUsable( LoginActivity.this, true ) )
			{
				// Show a progress spinner, and kick off a background task to
				// perform the user login attempt.
				showProgress(true);
				// start() runs LoginThread on a new thread; its reply is expected to end in
				// handleLoginResponse.
				new LoginThread( LoginActivity.this ).start();
			}
			else
			{
				Toast.makeText( this, R.string.error_network_connection, Toast.LENGTH_SHORT ).show();
			}
		}
	}

	public void loginWithTwitter()
	{
		// Reset errors.
		usernameField.setError(null);
		passwordField.setError(null);

		final SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean( getString( R.string.preferences_login_remember ), true );
		editor.commit();

		if( NetworkUtils.isNetworkUsable( LoginActivity.this, true ) ) {
			showProgress(true);

			// run() executes TwitterLoginThread on the calling thread, not on a new thread.
			new TwitterLoginThread( LoginActivity.this ).run();
		}
		else {
			Toast.makeText( this, R.string.error_network_connection, Toast.LENGTH_SHORT ).show();
		}
	}

	/**
	 * Attempts to sign in or register the account specified by the login form.
	 * If there are form errors (invalid email, missing fields, etc.), the
	 * errors are presented and no actual login attempt is made.
	 */
	public void attemptRegister()
	{
		// Reset errors.
		fullNameField.setError(null);
		emailField.setError(null);
		usernameField.setError(null);
		passwordField.setError(null);

		// Store values at the time of the login attempt.
		fullName = fullNameField.getText().toString().trim();
		// All five values are trimmed, so a password of "  abcd " is checked and stored as "abcd".
		email = emailField.getText().toString().trim();
		username = usernameField.getText().toString().trim();
		password = passwordField.getText().toString().trim();
		confirmPassword = confirmField.getText().toString().trim();

		View focusView = null;
		boolean cancel = false;

		if( TextUtils.isEmpty( fullName ) )
		{
			fullNameField.setError( getString( R.string.error_field_required ) );
			focusView = fullNameField;
			cancel = true;
		}
		else
		{
			// Check for a valid email address.
			if( TextUtils.isEmpty( email ) )
			{
				emailField.setError( getString( R.string.error_field_required ) );
				focusView = emailField;
				cancel = true;
			}
			else if( ( email.indexOf( '@' ) == -1 ) || ( email.lastIndexOf( '.' ) < email.lastIndexOf( '@' ) ) )
			{
				emailField.setError( getString( R.string.error_invalid_email ) );
				focusView = emailField;
				cancel = true;
			}

			// An empty full name skips every other check. Likewise, an empty username skips the
			// password and confirmation checks, so only the first missing field is flagged.
			if( TextUtils.isEmpty( username ) )
			{
				usernameField.setError( getString( R.string.error_field_required ) );
				focusView = usernameField;
				cancel = true;
			}
			else
			{
				if( TextUtils.isEmpty( password ) )
				{
					passwordField.setError( getString( R.string.error_field_required ) );
					focusView = passwordField;
					cancel = true;
				}
				else if( password.length() < 4 )
				{
					passwordField.setError(getString( R.string.error_invalid_password ) );
					focusView = passwordField;
					cancel = true;
				}

				// The validator runs only when the confirmation matches. A passing result replaces
				// the password with its message before caching.
				if( TextUtils.isEmpty( confirmPassword ) )
				{
					confirmField.setError( getString( R.string.error_field_required ) );
					focusView = confirmField;
					cancel = true;
				}
				else if( !confirmPassword.equals(password ) )
				{
					confirmField.setError( getString( R.string.error_confirm_password ) );
					focusView = confirmField;
					cancel = true;
				}
				else
				{
					final PasswordCheckResult checkResult = PasswordValidator.validate(password);
					if( checkResult.hasError )
					{
						passwordField.setError( checkResult.message );
						focusView = passwordField;
						cancel = true;
					}
					else
					{
						password = checkResult.message;
					}
				}
			}
		}

		// focusView is null-checked here, unlike in attemptLogin.
		if( cancel )
		{
			// There was an error; don't attempt login and focus the first
			// form field with an error.
			if( focusView != null )
				focusView.requestFocus();
		}
		else
		{
			// Cache the entered credentials.
			final SharedPreferences.Editor editor = prefs.edit();
			// Registration always stores the username and password, whatever the device-login flag
			// says.
			editor.putBoolean( getString( R.string.preferences_login_remember ), true );
			editor.putString( getString( R.string.preferences_login_username ), username );
			editor.putString( getString( R.string.preferences_login_md5_pswd ), password );
			editor.commit();

			// Show a progress spinner, and kick off a background task to
			// perform the user login attempt.
			showProgress(true);
			// progressBar was made indeterminate in onCreate; this still clears any stored
			// progress value before RegisterThread starts.
			progressBar.setProgress( 0 );
			new RegisterThread( LoginActivity.this ).start();
		}
	}

	@Override
	public void onActivityResult( final int requestCode, final int resultCode, final Intent data )
	{
		super.onActivityResult(requestCode, resultCode, data);
		// The result is forwarded to both the Facebook callback manager and the Twitter button, so
		// whichever sign-in flow produced it can finish.
		facebookCallbackManager.onActivityResult( requestCode, resultCode, data );
		twitterLoginButton.onActivityResult( requestCode, resultCode, data );
	}

	@Override
	protected void onCreate( final Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_login );

		// Without a network the activity returns RESULT_CANCELED at once and no view fields are
		// bound, so no other method here may run.
		if( !NetworkUtils.isNetworkUsable( LoginActivity.this, true ) )
		{
			setResult( RESULT_CANCELED );
			finish();
		}
		else
		{
			// Set up the login form.
			usernameField = (EditText) findViewById(R.id.username);
			passwordField = (EditText) findViewById(R.id.password);
			prefs = getSharedPreferences(getString(R.string.com_dorvevia_world_preferences),
					Context.MODE_PRIVATE);

			progressBar = (ProgressBar)findViewById( R.id.progressBar );
			progressBar.setIndeterminate( true );

			fullNameField = (EditText) findViewById( R.id.fullname );

			facebookLoginButton = (LoginButton) findViewById( R.id.facebook_login_button );
			// Permissions are passed as one comma-joined string.
			facebookLoginButton.setReadPermissions( "public_profile,user_friends,email" );	// HARDCODED
			facebookCallbackManager = CallbackManager.Factory.create();
			facebookLoginButton.registerCallback( facebookCallbackManager, new FacebookLoginCallback( LoginActivity.this ) );
			twitterInstallButton = (Button) findViewById( R.id.twitterInstallButton );
			twitterInstallButton.setOnClickListener( new FacebookButtonListener( LoginActivity.this ) );

			twitterLoginButton = (TwitterLoginButton) findViewById( R.id.twitter_login_button );
			twitterLoginButton.setCallback( new TwitterLoginCallback( LoginActivity.this ) );

			emailField = (EditText) findViewById( R.id.email );

			currentInputField = usernameField;
			passwordField.setOnEditorActionListener(new LoginEditorActionListener(LoginActivity.this));
			confirmField = (EditText) findViewById( R.id.confirm );
			confirmField.setOnEditorActionListener(new PasswordEditorActionListener(LoginActivity.this));

			loginFormView = findViewById(R.id.login_form);
			loginStatusView = findViewById(R.id.login_status);
			loginStatusMessage = (TextView) findViewById(R.id.login_status_message);
			registerButton = (Button) findViewById(R.id.register_button);
			registerButton.setOnClickListener( new RegisterClickListener( LoginActivity.this ) );
			cancelRegisterButton = (Button) findViewById( R.id.cancel_register_button );
			cancelRegisterButton.setOnClickListener( new GuestClickListener( LoginActivity.this ) );

			loginButton = (Button) findViewById(R.id.login_button);
			loginButton.setOnClickListener( new LoginButtonListener( LoginActivity.this ) );

			termsTextView = (TextView)findViewById(R.id.termsTextView);
			termsTextView.setMovementMethod( LinkMovementMethod.getInstance() );

			registerResultView = findViewById( R.id.register_result );
			registerResultMessage = (TextView)findViewById( R.id.register_result_message );
			doneRegisterButton = (Button)findViewById( R.id.done_register_button );
			doneRegisterButton.setOnClickListener( new ResetClickListener( LoginActivity.this ) );
			findViewById( R.id.register_action_button ).setOnClickListener( new LoginClickListener( LoginActivity.this ) );

			// Defaults matter on a fresh install: remember is true, Facebook and Twitter are false
			// and device is true. So attemptLogin(true, true) runs without reading any stored
			// credentials.
			final boolean rememberLogin = prefs.getBoolean( getString( R.string.preferences_login_remember ), true );

			// The ask-register prompt appears only when no automatic login will be tried.
			findViewById( R.id.askRegisterLayout ).setVisibility( rememberLogin ? View.GONE : View.VISIBLE );

			if( rememberLogin )
			{
				if( prefs.getBoolean( getString( R.string.preferences_login_use_facebook ), false ) ) {
					loginWithFacebook();
				}
				else if( prefs.getBoolean( getString( R.string.preferences_login_use_twitter ), false ) ) {
					loginWithTwitter();
				}
				else
				{
					final boolean useDevice = prefs.getBoolean( getString( R.string.preferences_login_use_device ), true );
					if( !useDevice )
					{
						// Only non-device logins restore the stored username and password. The
						// username is shown in its field, and the password stays in memory for the
						// restored attempt.
						username = prefs.getString(getString( R.string.preferences_login_username ), "");
						password = prefs.getString(getString( R.string.preferences_login_md5_pswd ), "");
						usernameField.setText( username );
					}
					// Passing true for restoreUsername skips form validation, so the stored values
					// are used even if they are empty.
					attemptLogin( true, useDevice );
				}
			}
		}
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.login, menu);
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Checked on every resume, so installing Twitter while away switches which Twitter button
		// is shown.
		final boolean twitterInstalled = AppUtils.isTwitterInstalled( LoginActivity.this, -1 );
		twitterInstallButton.setVisibility( twitterInstalled ? View.GONE : View.VISIBLE );
		twitterLoginButton.setVisibility( twitterInstalled ? View.VISIBLE : View.GONE );
	}
}
