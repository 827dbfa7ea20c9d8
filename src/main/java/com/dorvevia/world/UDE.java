/*
 * Runs once per process at startup: it stores itself in instance, calls initFirebase, hands itself
 * to AppUtils and sets up the Facebook and Twitter SDKs. Static helpers map between language
 * indexes and codes in supportedLanguages and apply locales through LocaleHelper with instance.
 */
package com.dorvevia.world;

import android.app.Application;
import android.content.res.Configuration;

import com.twitter.sdk.android.core.TwitterAuthConfig;

import java.util.Locale;

public class UDE extends Application {

	public static final String[] supportedLanguages = {"en", "vi"};
	public static Application instance;

	/**
	 * Returns the index of a specified language.
	 *
	 * @param language The shortened language string
	 */
	public static int indexOfLanguage(String language) {
		// Case-insensitive: "VI" gives 1 and "fr" gives -1.
		int idx = -1;

		for (int i = 0; i < supportedLanguages.length; i++) {
			if (supportedLanguages[i].equalsIgnoreCase(language)) {
				idx = i;
				break;
			}
		}

		return (idx);
	}

	/**
	 * Initialize the default google firebase for Firebase infrastructure.
	 */
	private void initFirebase() {
		com.google.firebase.b_2.a(this);
		com.google.firebase.database.g.a().a(true);
		com.google.firebase.auth.b_2 auth = com.google.firebase.auth.b_2.a();
		com.google.firebase.auth.n user = auth.b();

		// Both sign-in listeners get this application.
		if (user == null) {
			// No signed-in user yet: sign in.
			auth.d().a(new SignInSuccessListener(this))
					.a(new SignInFailureListener(this));
		}
	}

	public static void setLanguage(int idx) {
		// Indexes outside 0..1 are ignored silently.
		if (idx >= 0 && idx <= supportedLanguages.length - 1) {
			applyLocale(new Locale(supportedLanguages[idx]));
		}
	}

	public static void applyLocale(Locale locale) {
		LocaleHelper.setLocale(locale);
		// instance is set only in onCreate, so this must not run before it.
		LocaleHelper.applyLocale(instance);
	}

	public static String languageCode(int idx) {
		// Out-of-range indexes fall back to 0, so languageCode(5) returns "en".
		if (idx < 0 || idx > supportedLanguages.length - 1) {
			idx = 0;
		}

		return (supportedLanguages[idx]);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		LocaleHelper.applyLocale(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Must come before AppUtils.setApplication(instance), which passes this field.
		instance = this;
		// Firebase infrastructure
		initFirebase();
		// Global context
		AppUtils.setApplication(instance);
		AppUtils.initLists();
		// Facebook instance
		com.facebook.ab.a(this);
		// Twitter SDK
		TwitterAuthConfig twitterAuthConfig =
				new TwitterAuthConfig(getString(R.string.com_twitter_sdk_android_CONSUMER_KEY),
						getString(R.string.com_twitter_sdk_android_CONSUMER_SECRET));
		com.twitter.sdk.android.core.v.a(
				new com.twitter.sdk.android.core.ad(this).a(twitterAuthConfig).a());
	}
}
