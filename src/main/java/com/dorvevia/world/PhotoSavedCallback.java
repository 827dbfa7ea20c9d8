/*
 * Callback bound to one path: a result carrying a file is passed to the owner's storeDownload
 * under that path, others are ignored.
 */
package com.dorvevia.world;

import android.content.Context;

class PhotoSavedCallback extends ApiCallback
{
	final PhotoUploader owner;
	private final String path;

	PhotoSavedCallback(PhotoUploader owner, Context context, String path)
	{
		super(context);
		this.owner = owner;
		this.path = path;
	}

	@Override
	public void onResult(int statusCode, HttpResult result)
	{
		if (result.file != null)
		{
			owner.storeDownload(path, result);
		}
	}
}
