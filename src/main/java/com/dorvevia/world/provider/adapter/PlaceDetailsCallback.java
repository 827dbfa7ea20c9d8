/*
 * Finishes a place-result click from OfferTable. Once PlaceDetailsTask has filled details, run
 * copies the phone, address, photos and opening hours onto the place result of the table's
 * selected order, then opens that order's offer. It writes to whatever is selected when run
 * executes, so the selection must not change while the fetch is pending.
 */
package com.dorvevia.world.provider.adapter;

import com.dorvevia.world.PlaceDetailsTask;
import com.dorvevia.world.model.Order;
import com.dorvevia.world.model.Photo;

class PlaceDetailsCallback extends PlaceDetailsTask {
    final OfferTable owner;
    PlaceDetailsCallback(OfferTable owner) {
    	super();
    	this.owner = owner;
	}
	@Override
	public void run() {
		if (details.formattedPhoneNumber != null)
			((Order) owner.selected).placeResult.phoneNo = details.formattedPhoneNumber;
		((Order) owner.selected).placeResult.address = details.formattedAddress;
		// Photos are copied field by field into new model objects; when there are no photos, the
		// earlier photoList is kept.
		if  (details.photos != null && details.photos.length > 0) {
			Photo[] photos = new Photo[details.photos.length];
			for (int i=0; i<details.photos.length; i++) {
				Photo photo = new Photo();
				photo.photoReference = details.photos[i].photoReference;
				photo.height = details.photos[i].height;
				photo.width = details.photos[i].width;
				photo.htmlAttributions = details.photos[i].htmlAttributions;
				photos[i] = photo;
			}
			((Order) owner.selected).placeResult.photoList = photos;
		}
		if (details.openingHours != null) {
			((Order) owner.selected).placeResult.selected = details.openingHours.permanentlyClosed;
			((Order) owner.selected).placeResult.pinned = details.openingHours.openNow;
			((Order) owner.selected).placeResult.weeklyHours = details.openingHours.weekdayText;
		}
    	OfferTable.openOffer(owner.activity,((Order) owner.selected).booking,((Order) owner.selected));
	}
}
