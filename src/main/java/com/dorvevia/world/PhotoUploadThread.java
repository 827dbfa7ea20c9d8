/*
 * Uploads one local file to Firebase Storage at path under the owner's folderRef and reports back
 * to an ApiCallback on the main thread. The file is exposed through FileProvider with authority
 * "<package>.fileprovider". Failure delivers status 0 with the error text in body and no file.
 * Success reports full progress, stores the result under owner.getImagePath(path), then delivers
 * status 200 with the uploaded file. Progress updates pass the transferred fraction to
 * onZoomChanged.
 */
package com.dorvevia.world;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.content.FileProvider;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.io.File;

class PhotoUploadThread extends Thread
{
	final PhotoUploader owner;
	private final String path;
	private final ApiCallback listener;
	private final File file;
    
	PhotoUploadThread(final PhotoUploader owner_, String path_, final ApiCallback listener_, File file_)
	{
		owner = owner_;
		path = path_;
		listener = listener_;
		file = file_;
	}
    
    @Override
	public void run()
	{
		// run only starts the upload task; the three listeners fire later, and each posts its work
		// to the main looper before touching the callback.
		StorageReference ref = owner.folderRef.child(path);
		System.out.println("Bucket: " + ref.getBucket());
		Context context = listener.context;
		Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
		ref.putFile(uri)
		.addOnFailureListener(new OnFailureListener()
		{
			@Override
			public void onFailure(final Exception ex)
			{
				Handler handler = new Handler(listener.context.getMainLooper());
				handler.post(new Runnable()
				{
					@Override
					public void run()
					{
						String message = "Failed to upload: " + ex.toString() + ": " + ex.getMessage();
						System.out.println(message);
						HttpResult result = new HttpResult();
						result.body = message;
						listener.onResult(0, result);
					}
				});
			}
		})
		.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>()
		{
			@Override
			public void onSuccess(UploadTask.TaskSnapshot snapshot)
			{
				final Uri downloadUri = snapshot.getDownloadUrl();
				
				Handler handler = new Handler(listener.context.getMainLooper());
				handler.post(new Runnable()
				{
					@Override
					public void run()
					{
						// On success the listener sees 100% progress. The result is cached by the
						// owner under its image path, then handed to onResult.
						listener.onZoomChanged(1.0f);
						String message = "Upload to " + downloadUri + " done";
						System.out.println(message);
						HttpResult result = new HttpResult();
						result.statusCode = 200;
						result.body = message;
						result.file = file;
			            // Stored before onResult so the listener can already find the cached file.
			            owner.storeDownload(owner.getImagePath(path), result);
			            listener.onResult(200, result);
					}
				});
			}
		})
		.addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>()
		{
			@Override
			public void onProgress(UploadTask.TaskSnapshot snapshot)
			{
				// Example: 512 of 2048 bytes gives 0.25, logged as 25% and passed on as 0.25.
				final double fraction = (double)snapshot.getBytesTransferred() / snapshot.getTotalByteCount();
				final long progress = (long)(100.0 * fraction);
				final float zoom = (float)fraction;
				Handler handler = new Handler(listener.context.getMainLooper());
				handler.post(new Runnable()
				{
					@Override
					public void run()
					{
						System.out.println("Upload is " + progress + "% done");
						listener.onZoomChanged(zoom);
					}
				});
			}
		});
	}
}
