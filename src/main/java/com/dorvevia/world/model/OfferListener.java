/*
 * Copies a booking record from a database snapshot into the Booking it was built for, then
 * notifies that booking's listener. On each data change, onDataChange keeps the snapshot on the
 * owner and reads a fixed set of child keys. It converts each key that is present to the field's
 * type, and only then calls owner.listenerHolder, so the callback sees every field of that update
 * already written. Children missing from the snapshot leave the owner's earlier values in place.
 * Cancellation is ignored.
 */
package com.dorvevia.world.model;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

/**
 * Package-private, so only code in this package can create it; it writes straight into the owner's
 * fields rather than building a new object.
 */
class OfferListener implements ValueEventListener {
	/**
	 * The Booking whose fields every update overwrites; fixed at construction.
	 */
	final Booking owner;

	OfferListener(Booking self) {
		owner = self;
	}

	/**
	 * Database errors and revoked access end updates silently; the owner is not told.
	 */
	@Override
	public void onCancelled(DatabaseError error) {
	}

	@Override
	public void onDataChange(DataSnapshot snapshot) {
		// A null snapshot leaves the owner and its listener untouched.
		if (snapshot != null) {
			// Stored before parsing, so the owner holds the raw snapshot even if a later
			// conversion throws.
			owner.snapshot = snapshot;
			Object id = owner.snapshot.child("id").getValue();
			Object lookupMode = owner.snapshot.child("lookupMode").getValue();
			Object lookupType = owner.snapshot.child("lookupType").getValue();
			Object productClass = owner.snapshot.child("productClass").getValue();
			Object assetClass = owner.snapshot.child("assetClass").getValue();
			Object serviceIdx = owner.snapshot.child("serviceIdx").getValue();
			Object orderTime = owner.snapshot.child("orderTime").getValue();
			Object callerID = owner.snapshot.child("callerID").getValue();
			Object custDeviceID = owner.snapshot.child("custDeviceID").getValue();
			Object seatCount = owner.snapshot.child("seatCount").getValue();
			Object luggage = owner.snapshot.child("luggage").getValue();
			Object payload = owner.snapshot.child("payload").getValue();
			Object dimension = owner.snapshot.child("dimension").getValue();
			Object tripType = owner.snapshot.child("tripType").getValue();
			Object sharedTrip = owner.snapshot.child("sharedTrip").getValue();
			Object pickLat = owner.snapshot.child("pickLat").getValue();
			Object pickLng = owner.snapshot.child("pickLng").getValue();
			Object pickup = owner.snapshot.child("pickup").getValue();
			Object localTime = owner.snapshot.child("localTime").getValue();
			Object scheduleTime = owner.snapshot.child("scheduleTime").getValue();
			Object destLat = owner.snapshot.child("destLat").getValue();
			Object destLng = owner.snapshot.child("destLng").getValue();
			Object destination = owner.snapshot.child("destination").getValue();
			Object status = owner.snapshot.child("status").getValue();
			Object skypeID = owner.snapshot.child("skypeID").getValue();
			Object rateTimes = owner.snapshot.child("rateTimes").getValue();
			Object starsCount = owner.snapshot.child("starsCount").getValue();

			// Each numeric field is cast when the value already has the target boxed type and is
			// otherwise parsed from its text, so a Long 42 fails the Integer test and becomes
			// Integer.parseInt("42"). Text that does not parse, such as "4.5" for an int field,
			// throws NumberFormatException, leaving the fields set so far changed and skipping the
			// callback.
			if (id != null) {
				owner.id = id instanceof Integer ? (int) id : Integer.parseInt(id.toString());
			}
			if (lookupMode != null) {
				owner.lookupMode = lookupMode instanceof Integer ? (int) lookupMode : Integer.parseInt(lookupMode.toString());
			}
			if (lookupType != null) {
				owner.lookupType = lookupType instanceof Integer ? (int) lookupType : Integer.parseInt(lookupType.toString());
			}
			if (productClass != null) {
				owner.productClass = productClass instanceof Integer ? (int) productClass : Integer.parseInt(productClass.toString());
			}
			if (assetClass != null) {
				owner.assetClass = assetClass instanceof Integer ? (int) assetClass : Integer.parseInt(assetClass.toString());
			}
			if (serviceIdx != null) {
				owner.serviceIdx = serviceIdx instanceof Integer ? (int) serviceIdx : Integer.parseInt(serviceIdx.toString());
			}
			if (orderTime != null) {
				owner.orderTime = orderTime instanceof Long ? (long) orderTime : Long.parseLong(orderTime.toString());
			}
			if (callerID != null) {
				// The database key callerID fills the callerId field; custDeviceID and skypeID are
				// renamed the same way.
				owner.callerId = callerID instanceof Integer ? (int) callerID : Integer.parseInt(callerID.toString());
			}
			if (custDeviceID != null) {
				owner.custDeviceId = custDeviceID instanceof Integer ? (int) custDeviceID : Integer.parseInt(custDeviceID.toString());
			}
			if (seatCount != null) {
				owner.seatCount = seatCount instanceof Integer ? (int) seatCount : Integer.parseInt(seatCount.toString());
			}
			if (luggage != null) {
				// Whole numbers arriving as Long fail the Double test and are parsed, so 2 becomes
				// 2.0.
				owner.luggage = luggage instanceof Double ? (double) luggage : Double.parseDouble(luggage.toString());
			}
			if (payload != null) {
				owner.payload = payload instanceof Double ? (double) payload : Double.parseDouble(payload.toString());
			}
			if (dimension != null) {
				owner.dimension = dimension instanceof String ? (String) dimension : dimension.toString();
			}
			if (tripType != null) {
				owner.tripType = tripType instanceof Integer ? (int) tripType : Integer.parseInt(tripType.toString());
			}
			if (sharedTrip != null) {
				// Any text other than "true", ignoring case, parses as false.
				owner.sharedTrip = sharedTrip instanceof Boolean ? (boolean) sharedTrip : Boolean.parseBoolean(sharedTrip.toString());
			}
			if (pickLat != null) {
				// Keys pickLat, pickLng and pickup fill the pickupLat, pickupLng and pickupAddress
				// fields.
				owner.pickupLat = pickLat instanceof Double ? (double) pickLat : Double.parseDouble(pickLat.toString());
			}
			if (pickLng != null) {
				owner.pickupLng = pickLng instanceof Double ? (double) pickLng : Double.parseDouble(pickLng.toString());
			}
			if (pickup != null) {
				owner.pickupAddress = pickup instanceof String ? (String) pickup : pickup.toString();
			}
			if (localTime != null) {
				owner.localTime = localTime instanceof Long ? (long) localTime : Long.parseLong(localTime.toString());
			}
			if (scheduleTime != null) {
				owner.scheduleTime = scheduleTime instanceof Long ? (long) scheduleTime : Long.parseLong(scheduleTime.toString());
			}
			if (destLat != null) {
				owner.destLat = destLat instanceof Double ? (double) destLat : Double.parseDouble(destLat.toString());
			}
			if (destLng != null) {
				owner.destLng = destLng instanceof Double ? (double) destLng : Double.parseDouble(destLng.toString());
			}
			if (destination != null) {
				owner.destination = destination instanceof String ? (String) destination : destination.toString();
			}
			if (status != null) {
				owner.status = status instanceof Integer ? (int) status : Integer.parseInt(status.toString());
			}
			if (skypeID != null) {
				owner.skypeId = skypeID instanceof String ? (String) skypeID : skypeID.toString();
			}
			if (rateTimes != null) {
				owner.rateTimes = rateTimes instanceof Integer ? (int) rateTimes : Integer.parseInt(rateTimes.toString());
			}
			if (starsCount != null) {
				owner.starsCount = starsCount instanceof Integer ? (int) starsCount : Integer.parseInt(starsCount.toString());
			}

			// Runs after all fields are assigned; with no listener set, the update is stored
			// silently.
			if (owner.listenerHolder != null) {
				owner.listenerHolder.accept(owner);
			}
		}
	}
}
