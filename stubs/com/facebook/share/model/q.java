// Stand-in for the Facebook SDK's SharePhotoContent builder (obfuscated name
// com.facebook.share.model.q): b(photos) adds pictures (copied), a(ShareHashtag) the hashtag,
// a() builds.
package com.facebook.share.model;

import java.util.ArrayList;
import java.util.List;

public class q {

	private final List<SharePhoto> photos = new ArrayList<SharePhoto>();
	private ShareHashtag shareHashtag;

	public q b(List<SharePhoto> photos) {
		this.photos.addAll(photos);
		return this;
	}

	public q a(ShareHashtag shareHashtag) {
		this.shareHashtag = shareHashtag;
		return this;
	}

	public SharePhotoContent a() {
		return new SharePhotoContent(photos, shareHashtag);
	}
}
