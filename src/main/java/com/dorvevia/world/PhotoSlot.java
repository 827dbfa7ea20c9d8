/*
 * Holds one photo: its local file, the ImageView that shows it, and a bitmap cached for the last
 * requested size. takePhoto, pickPhoto and cropPhoto each point file at a new temp file and start
 * another app with request codes 1004, 1005 and 1006 to write into it, so the slot counts as
 * filled only once that file is non-empty. loadPhoto fills file from a PhotoCache for remote slots
 * or from the PhotoUploader otherwise, showing a progress text until a thumbnail replaces it.
 * getThumbnail rebuilds the cached bitmap when the size changes.
 */
package com.dorvevia.world;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoSlot
{
    Activity                 activity;
    /**
     * Set only by the two-argument constructor; without it a non-remote slot starts no load in
     * loadPhoto.
     */
    private PhotoUploader    uploader = null;
    /**
     * Pixel size cachedBitmap was loaded for; 0 together with a null bitmap makes the first
     * getThumbnail call load.
     */
    private int              lastSize = 0;
    private Bitmap           cachedBitmap = null;
    
    public int               position;
    public File              file = null;
    public boolean           remote = false;
    public byte[]            data = null;
    public boolean           selected = false;
    /**
     * Set by PhotoGrid.populate and null for slots built elsewhere, which updateThumbnail checks
     * before drawing.
     */
    ImageView                thumbnail;

    public String            caption;
    public int               retries;
    public String            sourceKey;
    /** For a device's photo: the device owner's id and the URL of the photo's thumbnail. */
    public int               ownerId;
    public String            thumbUrl;

    public PhotoSlot(Activity activity_)
    {
        activity = activity_;
    }
    
    public PhotoSlot(Activity activity_, PhotoUploader uploader_)
    {
        this(activity_);
        uploader = uploader_;
    }

    /**
     * Loads a bitmap scaled for reqSize and shows it, recycling the view's previous image first.
     */
    public static void showPhoto(Context context, Uri path, ImageView view, int reqSize)
    {
        Bitmap photo = AppUtils.loadBitmap(context, path, reqSize);
        showBitmap(photo, view);
    }

    public static void showBitmap(Bitmap bitmap, ImageView view)
    {
        AppUtils.recycleImage(view);
        view.setImageBitmap(bitmap);
    }

    private void logMessage(String str)
    {
        System.out.println(str);
    }

    /**
     * Adds a 128x96 dp thumbnail with a 4 dp right margin only when a file exists; tapping it
     * opens ImagePagerActivity over all slots.
     */
    private void addThumbnail(final ArrayList<PhotoSlot> slots, final LinearLayout layout, int reqSize)
    {
        if (hasFile())
        {
            final ImageView thumb = new ImageView(activity);
            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);

            final DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            int width = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 128.0f, metrics));
            int height = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 96.0f, metrics));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height, 1);
            params.rightMargin = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0f, metrics));
            thumb.setLayoutParams(params);

            // The view shows the slot's cached bitmap itself, not a copy, and getThumbnail
            // recycles that bitmap on the next size change.
            thumb.setImageBitmap(getThumbnail(reqSize));

            layout.addView(thumb);

            thumb.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // The pager index is looked up at click time, so it reflects slots added to or
                    // removed from the list since this thumbnail was created.
                    int position = slots.indexOf(PhotoSlot.this);
                    ImagePagerActivity.start(activity, slots, position);
                }
            });
        }
    }

    /**
     * Reloads only when the requested size differs or nothing is cached. For example, 192 then 192
     * returns the same object, while 192 then 256 recycles the first and loads anew. Without a
     * file it returns null.
     */
    public Bitmap getThumbnail(int reqSize)
    {
        if (reqSize != lastSize || cachedBitmap == null)
        {
            lastSize = reqSize;
            if (cachedBitmap != null)
            {
                // Recycling frees the old pixels at once, so callers must not keep using a bitmap
                // from an earlier call.
                cachedBitmap.recycle();
            }
            if (hasFile())
            {
                cachedBitmap = AppUtils.loadBitmap(activity, AppUtils.getFileUri(file), lastSize);
            }
            else
            {
                cachedBitmap = null;
            }
        }
        return cachedBitmap;
    }

    /**
     * Posts a placeholder text to the main thread, then starts the load; the listener shows
     * progress as a percentage and, on result, swaps the placeholder for a thumbnail of size 192.
     */
    public void loadPhoto(final ArrayList<PhotoSlot> slots, final LinearLayout parent, PhotoCache cache)
    {
        final TextView view = new TextView(activity);
        Handler handler = new Handler(AppUtils.getApplication().getMainLooper());
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                parent.addView(view);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                view.setLayoutParams(params);
                view.setText("photo...");
            }
        });

        ApiCallback listener = new ApiCallback(activity)
        {
            @Override
            public void onZoomChanged(float progress)
            {
                // Example: progress 0.375 becomes (int)37.5 = 37, shown as "Getting photo... 37%".
                view.setText("Getting photo... " + (int)(progress * 100) + "%");
            }

            @Override
            public void onResult(int statusCode, HttpResult result)
            {
                parent.removeView(view);
                // Overwrites file even with null, so a failed load leaves the slot empty.
                file = result.file;
                if (file != null)
                {
                    try
                    {
                        // Errors while loading or adding the thumbnail are logged so the callback
                        // does not throw.
                        addThumbnail(slots, parent, 192);
                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace();
                        logMessage("Error show photo " + ex.toString() + ": " + ex.getMessage());
                    }
                }
                else
                {
                    logMessage("Error get photo: " + result.body);
                }
            }
        };

        // A remote slot without a cache, or a local slot without an uploader, starts no load and
        // keeps the placeholder.
        if (remote)
        {
            if (cache != null)
            {
                cache.load(listener, this);
            }
        }
        else if (uploader != null)
        {
        	uploader.loadMenuInBackground(activity, listener, sourceKey);
        }
    }
    
    /**
     * Redraws the grid thumbnail from the file at reqSize and records selectedChild; for an empty
     * slot nothing happens, so selected keeps its old value.
     */
    public void updateThumbnail(boolean selectedChild, int reqSize)
    {
        if (hasFile())
        {
            AppUtils.recycleImage(thumbnail);
            // recycleImage can have recycled cachedBitmap itself, since that bitmap is what the
            // thumbnail shows; dropping it makes getThumbnail reload instead of returning a
            // recycled bitmap.
            if (cachedBitmap != null && cachedBitmap.isRecycled())
            {
                cachedBitmap = null;
            }

            // 16 * 1024 * 1024 = 16,777,216 bytes; a larger file only triggers a warning and is
            // still shown.
            if (file.length() > 16 * 1024 * 1024)
            {
                Toast.makeText(activity, activity.getString(ResourceIds.error_photo_large), Toast.LENGTH_LONG).show();
            }

            selected = selectedChild;
            if (thumbnail != null)
            {
                Bitmap photo = getThumbnail(reqSize);
                thumbnail.setImageBitmap(photo);
            }
        }
    }

    /**
     * A missing, non-regular or zero-length file counts as empty, so an output file that nothing
     * has written yet does not fill the slot.
     */
    public boolean hasFile()
    {
        return file != null && file.exists() && file.isFile() && file.length() > 0;
    }

    /**
     * A slot marked selected but without a file is reported as not selected.
     */
    public boolean isSelected()
    {
        return hasFile() && selected;
    }

    /**
     * Loads the whole image, passing -1 where thumbnails pass a pixel size; without a file it
     * returns null.
     */
    public Bitmap getFullBitmap()
    {
        Bitmap result = null;
        if (hasFile())
        {
            result = AppUtils.loadBitmap(activity, AppUtils.getFileUri(file), -1);
        }
        return result;
    }

    /**
     * The temp file becomes the camera's output target before the camera runs, so file no longer
     * names any earlier photo.
     */
    @SuppressLint("NewApi")
    public void takePhoto()
    {
        try
        {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            if (intent.resolveActivity(activity.getPackageManager()) != null)
            {
                intent.putExtra("crop", "true");

                file = AppUtils.createTempFile(activity, "jpg");
                Uri collectionUri = AppUtils.getFileUri(file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, collectionUri);
                intent.putExtra("return-data", false); // prevent loading the full image
                // From Jelly Bean on, the output URI is also set as ClipData so the read and write
                // grant flags on the intent apply to it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                {
                    intent.setClipData(ClipData.newRawUri("photo", collectionUri));
                }

                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                // Every app that can handle the intent gets explicit read and write access to the
                // output URI, since the chosen one is not known in advance.
                List<ResolveInfo> resInfoList = activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                for (ResolveInfo resolveInfo : resInfoList)
                {
                    String packageName = resolveInfo.activityInfo.packageName;
                    System.out.println(packageName);
                    activity.grantUriPermission(packageName, collectionUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }

                activity.startActivityForResult(intent, 1004);
            }
            else
            {
                logMessage("No image capture");
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Same output setup as takePhoto, but for ACTION_PICK of any image type with request code
     * 1005, and without the ClipData step.
     */
    public void pickPhoto()
    {
        try
        {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_PICK);
            if (intent.resolveActivity(activity.getPackageManager()) != null)
            {
                intent.putExtra("crop", "true");

                file = AppUtils.createTempFile(activity, "jpg");
                Uri collectionUri = AppUtils.getFileUri(file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, collectionUri);
                intent.putExtra("return-data", false); // prevent loading the full image
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                List<ResolveInfo> resInfoList = activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                for (ResolveInfo resolveInfo : resInfoList)
                {
                    String packageName = resolveInfo.activityInfo.packageName;
                    activity.grantUriPermission(packageName, collectionUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }

                activity.startActivityForResult(intent, 1005);
            }
            else
            {
                logMessage("No image picker");
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Crops the current file into a new temp file with request code 1006; PhotoGrid calls it only
     * for a slot whose hasFile is true.
     */
    public void cropPhoto()
    {
        try
        {
            Intent intent = new Intent("com.android.camera.action.CROP");
            if (intent.resolveActivity(activity.getPackageManager()) != null)
            {
                // The source URI is taken before file is replaced below; reversing the order would
                // hand the crop app the empty output as its input.
                intent.setDataAndType(AppUtils.getFileUri(file), "image/*");
                intent.putExtra("crop", "true");

                String name = file.getName();
                // Keeps the source extension, e.g. "IMG_1.jpeg" gives "jpeg"; a name without a dot
                // gives lastIndexOf -1, so substring(0) keeps the whole name.
                file = AppUtils.createTempFile(activity, name.substring(name.lastIndexOf('.') + 1));
                Uri collectionUri = AppUtils.getFileUri(file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, collectionUri);
                intent.putExtra("return-data", false); // prevent loading the full image
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                List<ResolveInfo> resInfoList = activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                for (ResolveInfo resolveInfo : resInfoList)
                {
                    String packageName = resolveInfo.activityInfo.packageName;
                    activity.grantUriPermission(packageName, collectionUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }

                activity.startActivityForResult(intent, 1006);
            }
            else
            {
                logMessage("No image crop");
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
}
