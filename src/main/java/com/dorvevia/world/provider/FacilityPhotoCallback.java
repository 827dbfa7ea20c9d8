/*
 * Downloads one facility photo into a PhotoSlot. Progress shows in the status view as a
 * percentage. On success the file goes into the slot and its thumbnail is redrawn; on failure the
 * response body or the exception appears in the status view.
 */
package com.dorvevia.world.provider;

import android.content.Context;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.HttpResult;
import com.dorvevia.world.PhotoSlot;
import com.dorvevia.world.model.PhotoKey;

import java.io.File;

class FacilityPhotoCallback extends ApiCallback
{
	final FacilityActivity owner;

	private final PhotoSlot target;

	private final PhotoKey item;

	FacilityPhotoCallback(FacilityActivity activity, Context context, PhotoSlot slot, PhotoKey photo)
	{
		super(context);
		owner = activity;
		target = slot;
		item = photo;
	}

    @Override
    public void onZoomChanged(float zoomLevel)
    {
        // The progress fraction is scaled and truncated, so 0.456 shows as 45%.
        int percent = (int) (zoomLevel * 100);
        owner.statusView.setText("Getting photo " + item.index + "... " + percent + "%");
    }

    @Override
	public void onResult(int requestCode, HttpResult result)
	{
		File file = result.file;

		// A null file means no download; the body then carries the message to show.
		if (file == null)
		{
			owner.statusView.setText(result.body);
		}
		else
		{
			try
			{
				target.file = file;
				// The status is cleared only after the thumbnail is updated, so a failure here
				// leaves the exception text showing instead.
				target.updateThumbnail(false, 192);
				owner.statusView.setText("");
			}
			catch (Exception e)
			{
				e.printStackTrace();
				owner.statusView.setText(e.toString() + ": " + e.getMessage());
			}
		}
	}
}
