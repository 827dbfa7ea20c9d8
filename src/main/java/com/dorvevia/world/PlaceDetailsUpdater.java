/*
 * Copies a place-details response onto a Place and then refreshes the photo strip. When run, it
 * reads the inherited details, which must already be set or the first access fails. It then takes
 * the phone number, address, up to five photos and opening hours into the Place. Finally it passes
 * the resulting photo list into places and starts background image loading into the container.
 */
package com.dorvevia.world;

import android.app.Activity;
import android.widget.LinearLayout;

import com.dorvevia.world.model.Photo;
import com.dorvevia.world.model.Place;

import java.util.ArrayList;

class PlaceDetailsUpdater extends PlaceDetailsTask {

    private final Place location;
    private final ArrayList places;
    private final Activity activity;
    private final LinearLayout container;
    private final PhotoCache callback;

    PlaceDetailsUpdater(Place location, ArrayList places, Activity activity, LinearLayout container, PhotoCache callback) {
        super();
        this.location = location;
        this.places = places;
        this.activity = activity;
        this.container = container;
        this.callback = callback;
    }

    @Override
    public void run() {
        // A missing phone number keeps the one the Place already had, unlike the address below.
        if (details.formattedPhoneNumber != null) {
            location.phoneNo = details.formattedPhoneNumber;
        }
        // Written unconditionally, so a null formattedAddress clears any earlier address.
        location.address = details.formattedAddress;

        // keep at most five photos
        if (details.photos != null && details.photos.length > 0) {
            // Caps the copy at five; a response with eight photos yields a five-element array
            // holding its first five.
            int length = Math.min(5, details.photos.length);
            Photo[] photoItems = new Photo[length];
            for (int i = 0; i < length; i++) {
                Photo photo = new Photo();
                photo.photoReference = details.photos[i].photoReference;
                photo.height = details.photos[i].height;
                photo.width = details.photos[i].width;
                photo.htmlAttributions = details.photos[i].htmlAttributions;
                photoItems[i] = photo;
            }
            location.photoList = photoItems;
        }

        if (details.openingHours != null) {
            location.selected = details.openingHours.permanentlyClosed;
            location.pinned = details.openingHours.openNow;
            location.weeklyHours = details.openingHours.weekdayText;
        }

        // Runs after photoList is settled, so it sees either this response's photos or, when none
        // came back, the list the Place already held.
        MapsHelper.addPhotoItems(places, location.photoList, location.placeId, activity);
        AppUtils.loadImagesInBackground(places, container, callback);
    }

}
