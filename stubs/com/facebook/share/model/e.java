// Stand-in for the Facebook SDK's ShareLinkContent builder (obfuscated name
// com.facebook.share.model.e): a(Uri) the link, b(Uri) its picture, b(String) the title,
// a(String) the description, c(String) the quote, a(ShareHashtag) the hashtag, a() builds.
package com.facebook.share.model;

import android.net.Uri;

public class e {

	Uri contentUrl;
	String contentTitle;
	String contentDescription;
	Uri imageUrl;
	String quote;
	ShareHashtag shareHashtag;

	public e a(Uri contentUrl) {
		this.contentUrl = contentUrl;
		return this;
	}

	public e b(Uri imageUrl) {
		this.imageUrl = imageUrl;
		return this;
	}

	public e b(String contentTitle) {
		this.contentTitle = contentTitle;
		return this;
	}

	public e a(String contentDescription) {
		this.contentDescription = contentDescription;
		return this;
	}

	public e c(String quote) {
		this.quote = quote;
		return this;
	}

	public e a(ShareHashtag shareHashtag) {
		this.shareHashtag = shareHashtag;
		return this;
	}

	public ShareLinkContent a() {
		return new ShareLinkContent(this);
	}
}
