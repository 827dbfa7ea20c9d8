// Part of the backend stand-in: the Google web-service paths that google-maps-services calls
// (geocoding, directions, places), computed from the request: a straight-line route with its
// distance, time and encoded polyline; a reverse geocode that names the coordinates; places from
// those that the app stored. Also the map tiles (OpenStreetMap's zoom/x/y.png paths): plain tiles.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

final class MapsRoutes {
	/** The route that answers every tile path zoom/x/y.png. */
	static final String TILE = "{zoom}/{x}/{y}.png";

	private MapsRoutes() {
	}

	/**
	 * No API key is ever checked here, unlike Google, which answers REQUEST_DENIED without a valid
	 * one. The textsearch path is served like nearbysearch, filtering stored places by a substring
	 * of their names rather than matching free text against Google's place data.
	 */
	static void add(Backend backend) {
		backend.route("maps/api/geocode/json", r -> geocode(backend, r));
		backend.route("maps/api/directions/json", r -> directions(backend, r));
		backend.route("maps/api/place/nearbysearch/json", r -> nearby(backend, r));
		backend.route("maps/api/place/textsearch/json", r -> nearby(backend, r));
		backend.route("maps/api/place/details/json", r -> details(backend, r));
		backend.route(TILE, r -> plainTile());
	}

	static double[] parseLatLng(String text) {
		if (text == null) {
			return null;
		}
		String[] parts = text.split(",");
		try {
			return parts.length == 2 ? new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())} : null;
		} catch (NumberFormatException notCoordinates) {
			return null;
		}
	}

	static JSONObject location(double[] p) throws Exception {
		return new JSONObject().put("lat", p[0]).put("lng", p[1]);
	}

	static String name(double[] p) {
		return String.format(Locale.US, "%.5f, %.5f", p[0], p[1]);
	}

	/** A stored record with this address or name and a position, searched in every table. */
	private static double[] findAddress(Backend backend, String address) {
		for (Map<Integer, JSONObject> table : backend.tables.values()) {
			for (JSONObject record : table.values()) {
				if (address.equalsIgnoreCase(record.optString("address")) || address.equalsIgnoreCase(record.optString("name"))) {
					double[] p = position(record);
					if (p != null) {
						return p;
					}
				}
			}
		}
		return null;
	}

	static double[] position(JSONObject record) {
		for (String[] keys : new String[][]{{"lat", "lng"}, {"latitude", "longitude"}, {"org_lat", "org_lng"}}) {
			if (record.has(keys[0]) && record.has(keys[1])) {
				return new double[]{record.optDouble(keys[0]), record.optDouble(keys[1])};
			}
		}
		return null;
	}

	private static double[] resolve(Backend backend, String text) {
		double[] p = parseLatLng(text);
		return p != null || text == null ? p : findAddress(backend, text);
	}

	private static JSONObject geocode(Backend backend, Backend.Request r) throws Exception {
		boolean reverse = r.get("latlng") != null;
		double[] p = resolve(backend, reverse ? r.get("latlng") : r.get("address"));
		JSONArray results = new JSONArray();
		if (p != null) {
			String address = reverse ? name(p) : r.get("address");
			results.put(new JSONObject().put("formatted_address", address).put("place_id", "geo:" + name(p))
					.put("types", new JSONArray().put("street_address")).put("address_components", new JSONArray())
					.put("geometry", new JSONObject().put("location", location(p)).put("location_type", "ROOFTOP")));
		}
		// With neither latlng nor address given, this answers ZERO_RESULTS, where Google answers
		// INVALID_REQUEST. Here address_components is always empty, while Google fills it.
		return new JSONObject().put("status", results.length() > 0 ? "OK" : "ZERO_RESULTS").put("results", results);
	}

	/** Great-circle distance in metres. */
	static double distance(double[] a, double[] b) {
		double dLat = Math.toRadians(b[0] - a[0]);
		double dLng = Math.toRadians(b[1] - a[1]);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
	}

	/** Google's encoded polyline format. */
	static String encodePolyline(double[]... points) {
		StringBuilder out = new StringBuilder();
		long lastLat = 0;
		long lastLng = 0;
		for (double[] p : points) {
			long lat = Math.round(p[0] * 1e5);
			long lng = Math.round(p[1] * 1e5);
			encodeValue(lat - lastLat, out);
			encodeValue(lng - lastLng, out);
			lastLat = lat;
			lastLng = lng;
		}
		return out.toString();
	}

	private static void encodeValue(long v, StringBuilder out) {
		v = v < 0 ? ~(v << 1) : v << 1;
		while (v >= 0x20) {
			out.append((char) ((0x20 | (v & 0x1f)) + 63));
			v >>= 5;
		}
		out.append((char) (v + 63));
	}

	/**
	 * Waypoints and alternatives are ignored, so there is always one route with one leg and one
	 * step. Google adds a leg per waypoint and can return alternative routes when asked.
	 */
	private static JSONObject directions(Backend backend, Backend.Request r) throws Exception {
		double[] from = resolve(backend, r.get("origin"));
		double[] to = resolve(backend, r.get("destination"));
		if (from == null || to == null) {
			return new JSONObject().put("status", "NOT_FOUND").put("routes", new JSONArray());
		}
		String mode = r.get("mode", "driving").toUpperCase(Locale.US);
		double kmh = mode.equals("WALKING") ? 5 : mode.equals("BICYCLING") ? 15 : mode.equals("TRANSIT") ? 30 : 50;
		long metres = Math.round(distance(from, to));
		long seconds = Math.round(metres / (kmh / 3.6));
		JSONObject dist = new JSONObject().put("value", metres).put("text", String.format(Locale.US, "%.1f km", metres / 1000.0));
		JSONObject time = new JSONObject().put("value", seconds).put("text", (seconds + 59) / 60 + " mins");
		String polyline = encodePolyline(from, to);
		JSONObject step = new JSONObject().put("html_instructions", "Head to " + name(to)).put("distance", dist)
				.put("duration", time).put("start_location", location(from)).put("end_location", location(to))
				.put("polyline", new JSONObject().put("points", polyline)).put("travel_mode", mode);
		JSONObject leg = new JSONObject().put("distance", dist).put("duration", time)
				.put("start_location", location(from)).put("end_location", location(to))
				.put("start_address", name(from)).put("end_address", name(to)).put("steps", new JSONArray().put(step));
		JSONObject bounds = new JSONObject()
				.put("northeast", location(new double[]{Math.max(from[0], to[0]), Math.max(from[1], to[1])}))
				.put("southwest", location(new double[]{Math.min(from[0], to[0]), Math.min(from[1], to[1])}));
		JSONObject route = new JSONObject().put("summary", name(from) + " - " + name(to)).put("legs", new JSONArray().put(leg))
				.put("overview_polyline", new JSONObject().put("points", polyline)).put("bounds", bounds)
				.put("warnings", new JSONArray()).put("waypoint_order", new JSONArray());
		return new JSONObject().put("status", "OK").put("routes", new JSONArray().put(route));
	}

	private static JSONObject place(JSONObject record, double[] p) throws Exception {
		return new JSONObject().put("place_id", "place:" + record.optInt("id")).put("name", record.optString("name"))
				.put("vicinity", record.optString("address")).put("formatted_address", record.optString("address"))
				.put("types", new JSONArray()).put("geometry", new JSONObject().put("location", location(p)))
				.put("icon", "https://maps.gstatic.com/mapfiles/place_api/icons/generic_business-71.png");
	}

	private static JSONObject nearby(Backend backend, Backend.Request r) throws Exception {
		// Location is optional here, and without it no distance filter is applied. All matches
		// come back at once. Google's Nearby Search requires a location and gives at most 20
		// results a page, with a next_page_token.
		double[] centre = parseLatLng(r.get("location"));
		double radius = Double.parseDouble(r.get("radius", "50000"));
		String word = r.get("keyword", r.get("name", r.get("query", ""))).toLowerCase(Locale.ROOT);
		JSONArray results = new JSONArray();
		for (JSONObject record : backend.table("places").values()) {
			double[] p = position(record);
			if (p != null && (centre == null || distance(centre, p) <= radius)
					&& record.optString("name").toLowerCase(Locale.ROOT).contains(word)) {
				results.put(place(record, p));
			}
		}
		return new JSONObject().put("status", results.length() > 0 ? "OK" : "ZERO_RESULTS").put("results", results);
	}

	private static JSONObject details(Backend backend, Backend.Request r) throws Exception {
		String id = r.get("placeid", "");
		JSONObject record = id.startsWith("place:") ? backend.table("places").get(Integer.parseInt(id.substring(6))) : null;
		if (record == null || position(record) == null) {
			return new JSONObject().put("status", "NOT_FOUND");
		}
		return new JSONObject().put("status", "OK").put("result", place(record, position(record)));
	}

	/** A 256x256 PNG of the plain land colour: no map data can be had here. */
	private static byte[] plainTile() throws Exception {
		BufferedImage image = new BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 256; y++) {
			for (int x = 0; x < 256; x++) {
				image.setRGB(x, y, 0xF2EFE9);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}
