// Stand-in for the Facebook SDK's SharePhotoContent: pictures to share with a hashtag (built with
// com.facebook.share.model.q).
package com.facebook.share.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Unlike the SDK's, not a ShareContent subclass.
 */
public class SharePhotoContent {

	private final List<SharePhoto> photos;
	private final ShareHashtag shareHashtag;

	SharePhotoContent(List<SharePhoto> photos, ShareHashtag shareHashtag) {
		this.photos = Collections.unmodifiableList(new ArrayList<SharePhoto>(photos));
		this.shareHashtag = shareHashtag;
	}

	public List<SharePhoto> getPhotos() {
		return photos;
	}

	public ShareHashtag getShareHashtag() {
		return shareHashtag;
	}
}
