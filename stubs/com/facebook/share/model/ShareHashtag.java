// Stand-in for the Facebook SDK's ShareHashtag: a hashtag attached to shared content.
package com.facebook.share.model;

public class ShareHashtag {

	private final String hashtag;

	ShareHashtag(String hashtag) {
		this.hashtag = hashtag;
	}

	public String getHashtag() {
		return hashtag;
	}
}
