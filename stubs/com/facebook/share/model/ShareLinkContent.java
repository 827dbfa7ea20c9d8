// Stand-in for the Facebook SDK's ShareLinkContent: a link to share, with its texts, picture and
// hashtag (built with com.facebook.share.model.e).
package com.facebook.share.model;

import android.net.Uri;

/**
 * Not a ShareContent subclass, so it has no place, people or ref fields.
 */
public class ShareLinkContent {

	private final Uri contentUrl;
	private final String contentTitle;
	private final String contentDescription;
	private final Uri imageUrl;
	private final String quote;
	private final ShareHashtag shareHashtag;

	ShareLinkContent(e builder) {
		contentUrl = builder.contentUrl;
		contentTitle = builder.contentTitle;
		contentDescription = builder.contentDescription;
		imageUrl = builder.imageUrl;
		quote = builder.quote;
		shareHashtag = builder.shareHashtag;
	}

	public Uri getContentUrl() {
		return contentUrl;
	}

	public String getContentTitle() {
		return contentTitle;
	}

	public String getContentDescription() {
		return contentDescription;
	}

	public Uri getImageUrl() {
		return imageUrl;
	}

	public String getQuote() {
		return quote;
	}

	public ShareHashtag getShareHashtag() {
		return shareHashtag;
	}
}
