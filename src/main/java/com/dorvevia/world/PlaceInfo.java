/*
 * Immutable description of a place. toString returns the name, so lists and adapters show names
 * directly.
 */
package com.dorvevia.world;

public class PlaceInfo {
	public final long precision;
	public final long distance;
	public final long minDistance;
	public final String name;
	public final String id;
	public final long interval;

	public final long accuracy;
	public final String address;
	public final String note;
	public final int level;

	public PlaceInfo(String name, String id, long interval, long accuracy,
			  String address, String note, int level) {
		this.name = name;
		this.id = id;
		this.interval = interval;
		// Both distances are a tenth of the interval, truncated: an interval of 5000 gives 500,
		// and any interval under 10 gives 0.
		this.distance = (int) (0.1 * interval);
		this.minDistance = (int) (0.1 * interval);
		this.precision = 10000000;
		this.accuracy = accuracy;
		this.address = address;
		this.note = note;
		this.level = level;
	}
	
	@Override
	public String toString() {
		return this.name;
	}
}
