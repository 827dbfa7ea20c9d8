/*
 * Receives a resolved storage URI and passes its string form, with the stored path and callback,
 * to the owner's fetchWithEtag.
 */
package com.dorvevia.world;

import android.net.Uri;

import com.google.android.gms.tasks.OnSuccessListener;

class UploadUrlListener implements OnSuccessListener<Uri>
{
	final PhotoUploader owner;
	private final ApiCallback listener;
	private final String path;

	UploadUrlListener(PhotoUploader owner, ApiCallback listener, String path)
	{
		this.owner = owner;
		this.listener = listener;
		this.path = path;
	}

	@Override
	public void onSuccess(Uri uri)
	{
		owner.fetchWithEtag(listener, path, uri.toString());
	}
}
