// Stand-in for the Facebook SDK's ShareHashtag builder (obfuscated name
// com.facebook.share.model.c_2).
package com.facebook.share.model;

public class c_2 {

	private String hashtag;

	public c_2 a(String hashtag) {
		this.hashtag = hashtag;
		return this;
	}

	public ShareHashtag a() {
		return new ShareHashtag(hashtag);
	}
}
