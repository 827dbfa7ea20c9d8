// Stand-in for Twitter Kit's tweet composer builder (obfuscated name
// com.twitter.sdk.android.tweetcomposer.y): a(String) the text, a(Uri) the picture, d() shows the
// composer. Nothing goes to Twitter: each shown tweet is recorded for a test to read
// (getComposed).
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class y {

	/** One tweet the composer was shown with. */
	public static final class Tweet {
		public final String text;
		public final Uri image;

		Tweet(String text, Uri image) {
			this.text = text;
			this.image = image;
		}
	}

	private static final List<Tweet> composed = new ArrayList<Tweet>();

	private String text;
	private Uri image;

	/**
	 * The context is ignored; Twitter Kit uses it to start the composer's activity.
	 */
	public y(Context context) {
	}

	public y a(String text) {
		this.text = text;
		return this;
	}

	public y a(Uri image) {
		this.image = image;
		return this;
	}

	public void d() {
		synchronized (composed) {
			composed.add(new Tweet(text, image));
		}
	}

	/** Every tweet shown so far, oldest first. */
	public static List<Tweet> getComposed() {
		synchronized (composed) {
			return new ArrayList<Tweet>(composed);
		}
	}

	public static void clearComposed() {
		synchronized (composed) {
			composed.clear();
		}
	}
}
