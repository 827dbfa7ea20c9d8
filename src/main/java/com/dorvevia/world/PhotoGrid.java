/*
 * Holds an ordered list of PhotoSlot objects and builds the table rows that show them. There is
 * one row of photo buttons and, optionally, a row above it with a take-photo and a gallery button
 * for each slot. Every view carries its slot as its tag, so click handlers recover the slot from
 * the clicked view rather than from the loop variable. Clicks record the view in lastClicked and,
 * when an action starts, the target slot in selectedSlot. getFilledIndexes reports which list
 * positions currently hold a file.
 */
package com.dorvevia.world;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.Toast;

import java.util.ArrayList;

public class PhotoGrid extends ArrayList<PhotoSlot>
{
    /**
     * Used as the Context for new views and as the target of the permission requests and intents
     * the slots start.
     */
    Activity                activity;
    /**
     * Set just before a slot starts a camera, gallery or crop action; nothing here clears it, so
     * it stays on the last such slot.
     */
    public PhotoSlot        selectedSlot = null;
    /**
     * Set on every click in the grid, including clicks that end in a hint or a permission request.
     */
    public View             lastClicked = null;

    public PhotoGrid(Activity activity_)
    {
        activity = activity_;
    }
    
    /**
     * Joins the list indices of slots whose hasFile is true with commas and no spaces, e.g. slots
     * 0 and 2 filled out of three gives "0,2"; no filled slot gives an empty string. Since hasFile
     * needs a non-empty file, a slot whose output file is still unwritten is skipped.
     */
    public String getFilledIndexes()
    {
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < size(); i++)
        {
            if (get(i).hasFile())
            {
                if (result.length() > 0)
                {
                    result.append(",");
                }
                result.append(i);
            }
        }
        return result.toString();
        
    }

    /**
     * Appends count new slots to this list, so a second call adds to the existing slots and their
     * indices continue from the current size. The button row, when wanted, is added to photoTable
     * before the photo row, so buttons sit above their photos.
     */
    public void populate(TableLayout photoTable, boolean addButtons, int count)
    {
        // build rows

        final TableLayout.LayoutParams rowLayoutParams = new TableLayout.LayoutParams(
                TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.WRAP_CONTENT);

        TableRow rowButton = new TableRow(activity);
        rowButton.setLayoutParams(rowLayoutParams);

        if (addButtons)
        {
            photoTable.addView(rowButton);
        }

        TableRow rowPhoto = new TableRow(activity);
        rowPhoto.setLayoutParams(rowLayoutParams);
        photoTable.addView(rowPhoto);

        // prepare layout params

        final DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // dp sizes become pixels for the screen density, e.g. at density 2.0 a photo is 256x192 px
        // and a button 128x112 px.
        final int photoWidth = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 128.0f, metrics));
        final int photoHeight = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 96.0f, metrics));
        final int buttonWidth = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64.0f, metrics));
        final int buttonHeight = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56.0f, metrics));
        // Weight 1 shares the row width evenly among cells; the same params objects are reused by
        // every view in the loop.
        TableRow.LayoutParams photoLayoutParams = new TableRow.LayoutParams(photoWidth, photoHeight, 1);
        TableRow.LayoutParams cellLayoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT, 1);

        // Both buttons have fixed sizes and sit at the top of their cell, take on the left and
        // gallery on the right.
        RelativeLayout.LayoutParams takeButtonLayoutParams = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
        takeButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        takeButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);

        RelativeLayout.LayoutParams pickButtonLayoutParams = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
        pickButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        pickButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

        // run through the columns

        for (int i = 0; i < count; i++)
        {
            // add a photo slot

            PhotoSlot slot = new PhotoSlot(activity);
            // The slot is added before its views are built, so its list index matches its column
            // in this call's rows.
            add(slot);

            // add an image view for the photo

            ImageButton imageView = new ImageButton(activity);
            imageView.setTag(slot);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setLayoutParams(photoLayoutParams);
            rowPhoto.addView(imageView);
            // An empty slot only shows a hint; a filled one becomes selectedSlot and starts
            // cropping from its current file.
            imageView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    lastClicked = view;
                    if (view.getTag() instanceof PhotoSlot)
                    {
                        PhotoSlot slot = (PhotoSlot)view.getTag();
                        if (!slot.hasFile())
                        {
                            Toast.makeText(activity, ResourceIds.take_select_photo, Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            selectedSlot = slot;
                            slot.cropPhoto();
                        }
                    }
                }
            });
            // Kept on the slot so updateThumbnail can redraw this button's image.
            slot.thumbnail = imageView;

            // prepare the buttons

            if (addButtons)
            {
                // build a relative layout to contain the buttons

                RelativeLayout cellLayout = new RelativeLayout(activity);
                cellLayout.setLayoutParams(cellLayoutParams);
                rowButton.addView(cellLayout);

                // 'take photo' button, needs storage permission

                ImageButton takeButton = new ImageButton(activity);
                takeButton.setTag(slot);
                takeButton.setLayoutParams(takeButtonLayoutParams);
                takeButton.setImageResource(DrawableIds.take_photo_button);
                cellLayout.addView(takeButton);
                takeButton.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        lastClicked = view;
                        // The camera only starts when storage permission is granted. Otherwise a
                        // request with code 1003 is issued, after an explanatory dialog when the
                        // system says a rationale should be shown; selectedSlot is not set on
                        // those paths.
                        if (ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED)
                        {
                            if (view.getTag() instanceof PhotoSlot)
                            {
                                PhotoSlot slot = (PhotoSlot)view.getTag();
                                selectedSlot = slot;
                                slot.takePhoto();
                            }
                        }
                        else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.WRITE_EXTERNAL_STORAGE"))
                        {
                            String title = activity.getString(ResourceIds.need_storage);
                            String message = activity.getString(ResourceIds.need_storage_for_photo);
                            // The dialog's input is ignored; any result leads to the permission
                            // request.
                            AppUtils.showTextInputDialog(activity, title, message, new DialogCallbacks()
                            {
                                @Override
                                public void onDialogResult(AlertDialog dialog, String input)
                                {
                                    ActivityCompat.requestPermissions(activity, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, 1003);
                                }
                            });
                        }
                        else
                        {
                            ActivityCompat.requestPermissions(activity, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, 1003);
                        }
                    }
                });

                // 'gallery' button

                ImageButton pickButton = new ImageButton(activity);
                pickButton.setTag(slot);
                pickButton.setLayoutParams(pickButtonLayoutParams);
                pickButton.setImageResource(DrawableIds.gallery_button);
                cellLayout.addView(pickButton);
                // The gallery button starts picking without any permission check.
                pickButton.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        lastClicked = view;
                        if (view.getTag() instanceof PhotoSlot)
                        {
                            PhotoSlot slot = (PhotoSlot)view.getTag();
                            selectedSlot = slot;
                            slot.pickPhoto();
                        }
                    }
                });
            }
        }
    }
}
