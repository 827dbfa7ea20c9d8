// Part of the backend stand-in: the provider's own listings (properties, stores, accommodations,
// facilities, vehicles, tours, services with their items, slots and classes), transport routes and
// stations, tour schedules, stops and places, and the account's settings, persons and currencies.
// Records are kept in Backend's tables as the app sent them (plus their ids), under the JSON keys
// that the app's model classes read back.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Routes registered through user() first require a logged-in user and turn a Refusal into an
 * {"error":1} reply, while get_currencies and ping are served without that check. Every update_*
 * route goes through store, which copies the old record (or a defaults template) and writes each
 * parameter under its own or renamed key, with typed() choosing number or text from the default's
 * type. A Prep then sets owner and class on new records, a Check tests ownership, and the record
 * is inserted or replaced. Every delete_* route goes through delete, which checks ownership and
 * then runs a Cascade that removes dependants such as items, slots, schedules with their stops, or
 * routed stations. Replies are built by fullAsset, fullRoute, fullStop and fullPlace, which copy a
 * record and nest the rows linked to it by id. The static assetJson and routeJson let other route
 * groups build the same reply shapes through a throwaway instance.
 */
final class ListingRoutes {
	/** The server's fixed reference data: currency code, name and units per US dollar. */
	static final Object[][] CURRENCIES = {
			{"USD", "US Dollar", 1.0}, {"EUR", "Euro", 0.92}, {"VND", "Vietnamese Dong", 25000.0}};

	/** getAssets.php's list keys; category() names one of them for each asset. */
	private static final String[] CATEGORIES = {"properties", "stores", "accommodations", "facilities", "vehicles", "tours", "services"};

	/** The keys under which each model reads its own items, item classes, slots and slot classes. */
	private static final Map<String, String[]> NESTED = new HashMap<>();

	static {
		NESTED.put("stores", new String[]{"storeItems", "storeItemClasses", "slots", "slotClasses"});
		NESTED.put("facilities", new String[]{"menuItems", "menuItemClasses", "tables", "tableClasses"});
		NESTED.put("accommodations", new String[]{null, null, "rooms", "roomClasses"});
		NESTED.put("vehicles", new String[]{null, null, "seats", "seatClasses"});
	}

	/** Nullable number keys that have no default. */
	private static final Set<String> NUMERIC = new HashSet<>(Arrays.asList("landArea", "areaUsed", "payload", "colour", "routeDistance", "routeTime"));

	private static final JSONObject ASSET = defaults("clientID", 0, "assetID", 0, "productClass", 0, "serviceIdx", 0,
			"assetClass", 0, "assetName", "", "photos", "", "floorNo", 0, "latitude", 0.0, "longitude", 0.0, "rateTimes", 0,
			"starsCount", 0, "assetStatus", 0, "busyStatus", 0, "forBook", 1, "freeCancelHours", 72, "forRent", 0,
			"fareHourly", 0.0, "fareDaily", 0.0, "fareMonthly", 0.0, "fareYearly", 0.0, "rentToOwn", 0, "rtoPercent", 20,
			"rtoPayPeriod", 2, "rtoTimeUnit", 3, "rentToOwnTime", 5, "forSale", 0, "verified", 0, "purchasePrice", 0.0,
			"salePercent", 20, "direction", 0, "physical", 1, "openingHours", "24/7", "parkingLot", 1, "personNo", 4,
			"slotCount", 1, "forHire", 1, "base_fare", 0.0, "kmInFare1", 30.0, "fare1_per_km", 0.0, "fare2_per_km", 0.0,
			"bookBaseFare", 0.0, "kmInBookFare", 5.0, "bookFarePerKm", 0.0, "departureTime", 18000L, "driverRate", 0.0,
			"trackTime", 0L, "depreciationYears", 10, "updateTime", 0L, "remotable", 0, "farePerTurn", 0.0, "turnDuration", 0);
	private static final String[] ASSET_NAMES = {"id_no", "manageNo", "register_no", "registerNo", "for_sale", "forSale",
			"for_book", "forBook", "fare_per_hour", "fareHourly", "fare_per_day", "fareDaily", "fare_per_month", "fareMonthly",
			"fare_per_year", "fareYearly"};
	private static final JSONObject ITEM = defaults("assetID", 0, "assetItemClassID", 0, "itemClass", 0, "itemIdx", 0,
			"itemName", "", "itemDesc", "", "goodForKid", 1, "separable", 1, "reservable", 1, "takeAwayable", 1, "deliverable", 1,
			"stockManaged", 1, "itemStatus", 0, "prepareTime", 0, "measureUnit", "", "evenUnit", 1, "quantity", 1.0,
			"itemPrice", 0.0, "serviceFare", 0.0);
	private static final JSONObject ITEM_CLASS = defaults("clientID", 0, "productClass", 0, "serviceIdx", 0, "assetClass", 0,
			"itemClass", 0, "itemIdx", 0, "itemName", "", "itemDesc", "", "photos", "", "goodForKid", 1, "separable", 1,
			"reservable", 1, "takeAwayable", 1, "deliverable", 1, "stockManaged", 1, "prepareTime", 0, "measureUnit", "",
			"evenUnit", 1, "itemPrice", 0.0, "serviceFare", 0.0);
	private static final JSONObject SLOT = defaults("assetID", 0, "slotClassID", 0, "containerNo", "0", "slotNo", "",
			"cold", 1, "dry", 1, "slotStatus", 0, "adultNo", 2, "kidNo", 0, "subSlotNo", 2, "farePerTurn", 0.0, "fareHourly", 0.0,
			"fareDaily", 0.0, "fareMonthly", 0.0, "fareYearly", 0.0);
	private static final JSONObject SLOT_CLASS = defaults("clientID", 0, "productClass", 0, "serviceIdx", 0, "assetClass", 0,
			"slotClass", "", "photos", "", "cold", 1, "dry", 1, "adultNo", 2, "kidNo", 0, "subSlotNo", 2, "bookCount", 0,
			"farePerTurn", 0.0, "fareHourly", 0.0, "fareDaily", 0.0, "fareMonthly", 0.0, "fareYearly", 0.0);
	private static final JSONObject ROUTE = defaults("clientID", 0, "routeName", "", "transportType", 0, "repeatType", 0,
			"firstDepartTime", 18000L, "rawDepartWays", "", "firstReturnTime", 18000L, "rawReturnWays", "");
	private static final JSONObject ROUTED_STATION = defaults("routeID", 0, "stationID", 0, "startTime", 0L,
			"transitTime", 0L, "stopTime", 0L);
	private static final JSONObject STATION = defaults("clientID", 0, "transportType", 0, "stationLat", 0.0, "stationLng", 0.0,
			"stationAddress", "", "stationName", "");
	private static final JSONObject SCHEDULE = defaults("assetID", 0, "repeatType", 0, "startTime", 0L, "repeatTime", 0,
			"bookNo", 0, "tourDuration", 0L, "tourCost", 0.0, "scheduleStatus", 0);
	private static final JSONObject STOP = defaults("scheduleID", 0, "stopPlaceID", 0, "photos", "", "transType", 0,
			"startTime", 0L, "transitTime", 0L, "stayTime", 0L, "subTotal", 0.0);
	private static final JSONObject PLACE = defaults("ownerID", 0, "entranceFee", 0.0, "placeId", "", "name", "",
			"latitude", 0.0, "longitude", 0.0, "address", "", "phoneNo", "");
	private static final JSONObject PERSON = defaults("parentID", 0, "type", 2, "full_name", "", "currency_unit", "USD",
			"email", "", "user_name", "", "logoName", "");

	/** A refused request; its message goes back as {"error":1,"message":...}. */
	private static final class Refusal extends RuntimeException {
		Refusal(String message) {
			super(message);
		}
	}

	private interface Check {
		boolean test(JSONObject record) throws Exception;
	}

	private interface Prep {
		void apply(JSONObject record, boolean isNew) throws Exception;
	}

	private interface Cascade {
		void apply(JSONObject removed) throws Exception;
	}

	private final Backend b;

	private ListingRoutes(Backend backend) {
		b = backend;
	}

	static void add(Backend backend) {
		new ListingRoutes(backend).addRoutes();
	}

	/** An asset as the app's models read it, with its items, slots and classes (or schedules). */
	static JSONObject assetJson(Backend backend, JSONObject asset) throws Exception {
		return new ListingRoutes(backend).fullAsset(asset);
	}

	/** A "routes" record as RouteInfo reads it, both directions with their routed stations. */
	static JSONObject routeJson(Backend backend, JSONObject route) throws Exception {
		return new ListingRoutes(backend).fullRoute(route);
	}

	private void addRoutes() {
		// ----- Listings -----
		user("client/getAssets.php", r -> {
			JSONObject lists = new JSONObject();
			for (String key : CATEGORIES) {
				lists.put(key, new JSONArray());
			}
			for (JSONObject a : rows("assets", a -> a.optInt("clientID") == me(r))) {
				lists.getJSONArray(category(a)).put(fullAsset(a));
			}
			// The provider's transport routes, which its vehicles run (RouteInfo's keys).
			JSONArray routes = new JSONArray();
			for (JSONObject rt : rows("routes", ownRecord(r))) {
				routes.put(fullRoute(rt));
			}
			return lists.put("routes", routes);
		});
		user("client/update_property.php", r -> {
			int productClass = r.get("productClass") != null ? num(r.get("productClass"))
					: r.get("forHire") != null || r.get("departureTime") != null ? 1 : 0;
			return fullAsset(store(r, "assets", "assetID", "assetID", ASSET, ASSET_NAMES, assetPrep(r, productClass), ownAsset(r)));
		});
		user("client/update_service.php", r -> fullAsset(store(r, "assets", "assetID", "serviceID", ASSET,
				new String[]{"serviceClass", "assetClass", "serviceName", "assetName", "description", "designDesc"},
				assetPrep(r, 5), ownAsset(r))));
		user("client/update_tour.php", r -> fullAsset(store(r, "assets", "assetID", "tourID", ASSET,
				new String[]{"tourType", "assetClass", "tourClassID", "assetClassID", "startLat", "latitude", "startLng", "longitude",
						"startAddress", "address", "tourName", "assetName"},
				assetPrep(r, 4), ownAsset(r))));
		user("client/delete_product.php", r -> delete(r, "assets", "productID", "assetID", ownAsset(r), a -> {
			int id = a.getInt("assetID");
			removeWhere("asset_items", i -> i.optInt("assetID") == id);
			removeWhere("asset_slots", s -> s.optInt("assetID") == id);
			for (JSONObject s : rows("tour_schedules", s -> s.optInt("assetID") == id)) {
				removeSchedule(s);
			}
		}));
		user("client/assetItems.php", r -> {
			JSONObject a = find("assets", r.get("assetID"));
			return new JSONObject().put("assetItems", items(a)).put("assetItemClasses", itemClasses(a));
		});
		user("client/assetSlots.php", r -> {
			JSONObject a = find("assets", r.get("assetID"));
			return new JSONObject().put("slots", slots(a)).put("slotClasses", slotClasses(a));
		});
		user("client/assetItemTypes.php", r -> itemClasses(find("assets", r.get("assetID"))));
		user("client/assetSlotTypes.php", r -> slotClasses(find("assets", r.get("assetID"))));
		user("client/update_asset_item.php", r -> store(r, "asset_items", "assetItemID", "assetItemID", ITEM, null, null,
				ownChild(r, "assets", "assetID")));
		user("client/update_asset_item_class.php", r -> store(r, "item_classes", "assetItemClassID", "assetItemClassID",
				ITEM_CLASS, null, ownerPrep(r), ownRecord(r)));
		user("client/update_asset_slot.php", r -> store(r, "asset_slots", "slotID", "slotID", SLOT,
				new String[]{"floorNo", "containerNo"}, null, ownChild(r, "assets", "assetID")));
		user("client/update_slot_class.php", r -> store(r, "slot_classes", "slotClassID", "slotClassID", SLOT_CLASS,
				new String[]{"slotDesc", "classDesc"}, ownerPrep(r), ownRecord(r)));
		user("client/delete_asset_item.php", r -> delete(r, "asset_items", "assetItemID", "assetItemID",
				ownChild(r, "assets", "assetID"), null));
		user("client/delete_asset_item_class.php", r -> delete(r, "item_classes", "assetItemClassID", "assetItemClassID",
				ownRecord(r), null));
		user("client/delete_asset_slot.php", r -> delete(r, "asset_slots", "slotID", "slotID", ownChild(r, "assets", "assetID"), null));
		user("client/delete_slot_class.php", r -> delete(r, "slot_classes", "slotClassID", "slotClassID", ownRecord(r), null));

		// ----- Transport routes and stations -----
		user("client/update_route.php", r -> fullRoute(store(r, "routes", "routeInfoID", "routeInfoID", ROUTE, null, (rt, isNew) -> {
			if (isNew) {
				rt.put("clientID", me(r)).put("departRouteID", b.newId()).put("returnRouteID", b.newId());
			}
		}, ownRecord(r))));
		user("client/delete_route.php", r -> delete(r, "routes", "routeInfoID", "routeInfoID", ownRecord(r), rt -> removeWhere(
				"routed_stations", rs -> isDirection(rt, rs.optInt("routeID")))));
		user("client/routedStations.php", r -> fullRoute(find("routes", r.get("routeInfoID"))));
		user("client/transportStations.php", r -> new JSONArray(near(rows("stations",
				s -> s.optInt("transportType") == num(r.get("transportType"))), "stationLat", "stationLng", r)));
		user("client/update_routed_station.php", r -> {
			JSONObject rs = store(r, "routed_stations", "rsID", "rsID", ROUTED_STATION, null, null, ownRoutedStation(r));
			clearNext(r, "routed_stations", "routeID", rs);
			return fullRoutedStation(rs);
		});
		user("client/delete_routed_station.php", r -> delete(r, "routed_stations", "rsID", "rsID", ownRoutedStation(r), null));
		user("client/update_station.php", r -> store(r, "stations", "stationID", "stationID", STATION, null, ownerPrep(r), ownRecord(r)));
		user("client/delete_station.php", r -> delete(r, "stations", "stationID", "stationID", ownRecord(r), s -> removeWhere(
				"routed_stations", rs -> rs.optInt("stationID") == s.getInt("stationID"))));

		// ----- Tours: schedules, stops, places, vehicles -----
		user("client/tourSchedules.php", r -> schedules(num(r.get("assetID"))));
		user("client/update_tour_schedule.php", r -> withStops(store(r, "tour_schedules", "scheduleID", "scheduleID", SCHEDULE,
				null, null, ownChild(r, "assets", "assetID"))));
		user("client/delete_tour_schedule.php", r -> delete(r, "tour_schedules", "scheduleID", "scheduleID",
				ownChild(r, "assets", "assetID"), this::removeSchedule));
		user("client/tourStops.php", r -> new JSONObject().put("tourStops", stops(num(r.get("scheduleID")))));
		user("client/update_tour_stop.php", r -> {
			JSONObject stop = store(r, "tour_stops", "stopID", "stopID", STOP, null, null, ownStop(r));
			clearNext(r, "tour_stops", "scheduleID", stop);
			return fullStop(stop);
		});
		user("client/delete_tour_stop.php", r -> delete(r, "tour_stops", "stopID", "stopID", ownStop(r), null));
		user("client/tourVehicles.php", r -> {
			int type = num(r.get("transType"));
			List<JSONObject> vehicles = rows("assets", a -> a.optInt("productClass") == 1 && (type < 0 || a.optInt("assetClass") == type));
			JSONArray out = new JSONArray();
			for (JSONObject v : near(vehicles, "latitude", "longitude", r)) {
				out.put(fullAsset(v));
			}
			return out;
		});
		user("client/stopPlaces.php", r -> {
			JSONObject tour = b.table("assets").get(num(r.get("tourID")));
			int owner = tour != null ? tour.optInt("clientID") : me(r);
			JSONArray out = new JSONArray();
			for (JSONObject p : near(rows("places", p -> p.optInt("ownerID") == owner), "latitude", "longitude", r)) {
				out.put(fullPlace(p));
			}
			return out;
		});
		user("client/update_place.php", r -> fullPlace(store(r, "places", "id", "id", PLACE, null, (p, isNew) -> {
			if (isNew) {
				p.put("ownerID", me(r));
			}
			// A place within 50 m of a listing (property, store, accommodation, facility) stands for it.
			for (JSONObject a : rows("assets", a -> a.optInt("productClass") == 0 && !p.has("propertyID")
					&& MapsRoutes.distance(MapsRoutes.position(a), MapsRoutes.position(p)) < 50)) {
				p.put("propertyID", a.getInt("assetID"));
			}
		}, p -> p.optInt("ownerID") == me(r))));
		user("client/delete_place.php", r -> delete(r, "places", "dbID", "id", p -> p.optInt("ownerID") == me(r),
				p -> removeWhere("tour_stops", s -> s.optInt("stopPlaceID") == p.getInt("id"))));

		// ----- Account: currencies, contact info, settings, persons, positions -----
		b.route("lib/get_currencies.php", r -> {
			JSONArray out = new JSONArray();
			for (Object[] c : CURRENCIES) {
				out.put(new JSONObject().put("code", c[0]).put("name", c[1]).put("exchange_rate", c[2]));
			}
			return out;
		});
		user("client/getContactInfo.php", r -> {
			if (!r.get("skypeID", "").isEmpty()) {
				r.user.put("skypeID", r.get("skypeID"));
			}
			if (!r.get("phoneNo", "").isEmpty()) {
				r.user.put("phone_no", r.get("phoneNo"));
			}
			return Backend.publicUser(r.user).put("skypeID", r.user.optString("skypeID")).put("phoneNo", r.user.optString("phone_no"));
		});
		user("client/organization_settings.php", r -> {
			if (!r.user.optString("md5_pswd").equals(r.get("old_pswd"))) {
				// The app parses only a 200 reply here and shows any other status with its body.
				r.status = 403;
				return "Wrong password";
			}
			String[] names = {"org_name", "full_name", "org_id_no", "id_no", "website", "website", "logoName", "logoName",
					"org_merchant", "paypal_id", "org_cunit", "currency_unit", "md5_pswd", "md5_pswd"};
			for (int i = 0; i < names.length; i += 2) {
				if (r.get(names[i]) != null) {
					r.user.put(names[i + 1], r.get(names[i]));
				}
			}
			for (Object[] c : CURRENCIES) {
				if (c[0].equals(r.user.optString("currency_unit"))) {
					r.user.put("currency_name", c[1]).put("exchange_rate", c[2]);
				}
			}
			return Backend.publicUser(r.user);
		});
		user("client/getPersons.php", r -> persons(r, -1));
		user("client/getCustomers.php", r -> {
			// Each customer is placed at its address, geocoded as the geocoding route does.
			JSONArray out = persons(r, 2);
			for (int i = 0; i < out.length(); i++) {
				double[] p = MapsRoutes.parseLatLng(out.getJSONObject(i).optString("address"));
				if (p != null) {
					out.getJSONObject(i).put("org_lat", p[0]).put("org_lng", p[1]);
				}
			}
			return out;
		});
		user("client/getDrivers.php", r -> devices(r, 4));
		user("client/getKids.php", r -> devices(r, 5));
		user("client/getPersonContactInfo.php", r -> {
			JSONObject p = find("users", r.get("personID"));
			if (p.optInt("parentID") != me(r)) {
				throw new Refusal("No such person");
			}
			return new JSONObject().put("skypeID", p.optString("skypeID")).put("phoneNo", p.optString("phone_no"));
		});
		user("client/update_person.php", r -> {
			JSONObject person = store(r, "users", "id", "id", PERSON, null, (p, isNew) -> {
				if (isNew) {
					p.put("parentID", me(r)).put("currency_unit", r.user.optString("currency_unit", "USD"));
					if (!p.has("autoPwd")) {
						p.put("autoPwd", String.format("%06d", new Random().nextInt(1000000)));
					}
				}
				p.put("md5_pswd", md5(p.getString("autoPwd")));
			}, p -> p.optInt("parentID") == me(r));
			if (person.optString("user_name").isEmpty()) {
				person.put("user_name", r.user.optString("user_name") + "." + person.getInt("id"));
			}
			return Backend.publicUser(person);
		});
		user("client/delete_person.php", r -> delete(r, "users", "id", "id", p -> p.optInt("parentID") == me(r), null));
		b.route("lib/ping.php", r -> {
			int device = num(r.get("uniqueID"));
			JSONObject u = r.user;
			for (JSONObject candidate : b.table("users").values()) {
				if (device != 0 && (candidate.optInt("lastDeviceID") == device || candidate.optInt("id") == device)) {
					u = candidate;
				}
			}
			if (u == null) {
				return Backend.error(1, "Unknown device");
			}
			u.put("ping_lat", dbl(r.get("lat"))).put("ping_lng", dbl(r.get("lng"))).put("ping_time", System.currentTimeMillis());
			return Backend.ok();
		});
	}

	// ----- Shared helpers -----

	/** Serves path for a logged-in user only; a Refusal becomes an error reply. */
	private void user(String path, Backend.Route route) {
		b.route(path, r -> {
			if (r.user == null) {
				return Backend.error(1, "Not logged in");
			}
			try {
				return route.handle(r);
			} catch (Refusal refused) {
				return Backend.error(1, refused.getMessage());
			}
		});
	}

	private static int me(Backend.Request r) throws Exception {
		return r.user.getInt("id");
	}

	/**
	 * update_*: with idParam > 0 updates that record, else inserts a new one from defaults. Every
	 * request parameter is stored under its own name (or the name renames gives it), numbers as
	 * numbers where the default is one. The record then gets its id under idKey.
	 */
	private JSONObject store(Backend.Request r, String table, String idKey, String idParam, JSONObject defaults,
							 String[] renames, Prep prep, Check owns) throws Exception {
		int id = num(r.get(idParam));
		JSONObject old = id > 0 ? b.table(table).get(id) : null;
		if (id > 0 && (old == null || !owns.test(old))) {
			throw new Refusal("No such record: " + id);
		}
		Map<String, String> names = new HashMap<>();
		for (int i = 0; renames != null && i < renames.length; i += 2) {
			names.put(renames[i], renames[i + 1]);
		}
		JSONObject rec = new JSONObject((old != null ? old : defaults).toString());
		for (Map.Entry<String, String> p : r.params.entrySet()) {
			String key = names.getOrDefault(p.getKey(), p.getKey());
			if (!p.getKey().equals(idParam) && !key.equals(idKey) && !key.equals("id") && !key.equals("clearNext")) {
				rec.put(key, typed(key, p.getValue(), defaults));
			}
		}
		if (prep != null) {
			prep.apply(rec, old == null);
		}
		if (!owns.test(rec)) {
			throw new Refusal("Not allowed");
		}
		if (old == null) {
			b.insert(table, rec);
			rec.put(idKey, rec.getInt("id"));
		} else {
			b.table(table).put(id, rec);
		}
		return rec;
	}

	/** delete_*: removes the record named by idParam, then its dependants; replies ok plus the id. */
	private Object delete(Backend.Request r, String table, String idParam, String idKey, Check owns, Cascade after) throws Exception {
		int id = num(r.get(idParam));
		JSONObject rec = b.table(table).get(id);
		if (rec == null || !owns.test(rec)) {
			return Backend.error(1, "No such record: " + id);
		}
		b.table(table).remove(id);
		if (after != null) {
			after.apply(rec);
		}
		return Backend.ok().put(idKey, id);
	}

	private List<JSONObject> rows(String table, Check keep) throws Exception {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject rec : b.table(table).values()) {
			if (keep.test(rec)) {
				out.add(rec);
			}
		}
		return out;
	}

	private void removeWhere(String table, Check drop) throws Exception {
		for (JSONObject rec : rows(table, drop)) {
			b.table(table).remove(rec.getInt("id"));
		}
	}

	private JSONObject find(String table, String id) {
		JSONObject rec = b.table(table).get(num(id));
		if (rec == null) {
			throw new Refusal("No such record: " + id);
		}
		return rec;
	}

	/** The records sorted nearest first to the request's lat/lng (when it gives them). */
	private static List<JSONObject> near(List<JSONObject> records, String latKey, String lngKey, Backend.Request r) {
		if (r.get("lat") != null && r.get("lng") != null) {
			double[] centre = {dbl(r.get("lat")), dbl(r.get("lng"))};
			records.sort((x, y) -> Double.compare(
					MapsRoutes.distance(centre, new double[]{x.optDouble(latKey), x.optDouble(lngKey)}),
					MapsRoutes.distance(centre, new double[]{y.optDouble(latKey), y.optDouble(lngKey)})));
		}
		return records;
	}

	/** With clearNext, the next stop after rec (by startTime) in its group loses its route line. */
	private void clearNext(Backend.Request r, String table, String groupKey, JSONObject rec) throws Exception {
		if (r.get("clearNext") == null) {
			return;
		}
		JSONObject next = null;
		for (JSONObject other : rows(table, o -> o.optInt(groupKey) == rec.optInt(groupKey) && o.optLong("startTime") > rec.optLong("startTime"))) {
			if (next == null || other.optLong("startTime") < next.optLong("startTime")) {
				next = other;
			}
		}
		if (next != null) {
			next.remove("routeLine");
			next.remove("routeDistance");
			next.remove("routeTime");
		}
	}

	// ----- Ownership -----

	private static Check ownRecord(Backend.Request r) {
		return rec -> rec.optInt("clientID") == me(r);
	}

	private static Check ownAsset(Backend.Request r) {
		return ownRecord(r);
	}

	/** A record whose parent (in parentTable, by parentKey) belongs to the user. */
	private Check ownChild(Backend.Request r, String parentTable, String parentKey) {
		return rec -> {
			JSONObject parent = b.table(parentTable).get(rec.optInt(parentKey));
			return parent != null && parent.optInt("clientID") == me(r);
		};
	}

	private Check ownStop(Backend.Request r) {
		return stop -> {
			JSONObject schedule = b.table("tour_schedules").get(stop.optInt("scheduleID"));
			return schedule != null && ownChild(r, "assets", "assetID").test(schedule);
		};
	}

	private Check ownRoutedStation(Backend.Request r) {
		return rs -> !rows("routes", rt -> rt.optInt("clientID") == me(r) && isDirection(rt, rs.optInt("routeID"))).isEmpty();
	}

	private static boolean isDirection(JSONObject route, int routeId) {
		return route.optInt("departRouteID") == routeId || route.optInt("returnRouteID") == routeId;
	}

	private static Prep ownerPrep(Backend.Request r) {
		return (rec, isNew) -> {
			if (isNew) {
				rec.put("clientID", me(r));
			}
		};
	}

	private static Prep assetPrep(Backend.Request r, int productClass) {
		return (a, isNew) -> {
			if (isNew) {
				a.put("clientID", me(r)).put("productClass", productClass);
			}
			a.put("updateTime", System.currentTimeMillis());
		};
	}

	// ----- Listings as the models read them -----

	private static String category(JSONObject a) {
		switch (a.optInt("productClass")) {
			case 0:
				int s = a.optInt("serviceIdx");
				return s == 0 ? "stores" : s == 1 ? "accommodations" : s == 2 ? "facilities" : "properties";
			case 1:
				return "vehicles";
			case 4:
				return "tours";
			case 5:
				return "services";
			default:
				return "properties";
		}
	}

	private JSONObject fullAsset(JSONObject a) throws Exception {
		JSONObject full = new JSONObject(a.toString());
		String[] keys = NESTED.get(category(a));
		if (keys != null) {
			if (keys[0] != null) {
				full.put(keys[0], items(a)).put(keys[1], itemClasses(a));
			}
			full.put(keys[2], slots(a)).put(keys[3], slotClasses(a));
		}
		if (a.optInt("productClass") == 4) {
			full.put("tourSchedules", schedules(a.getInt("assetID")));
		}
		return full;
	}

	private JSONArray items(JSONObject a) throws Exception {
		return new JSONArray(rows("asset_items", i -> i.optInt("assetID") == a.getInt("assetID")));
	}

	private JSONArray slots(JSONObject a) throws Exception {
		return new JSONArray(rows("asset_slots", s -> s.optInt("assetID") == a.getInt("assetID")));
	}

	/** Item classes belong to the asset's owner and kind: product class, service index and asset class. */
	private JSONArray itemClasses(JSONObject a) throws Exception {
		return new JSONArray(rows("item_classes", c -> sameKind(c, a)));
	}

	private JSONArray slotClasses(JSONObject a) throws Exception {
		return new JSONArray(rows("slot_classes", c -> sameKind(c, a)));
	}

	private static boolean sameKind(JSONObject c, JSONObject a) {
		for (String key : new String[]{"clientID", "productClass", "serviceIdx", "assetClass"}) {
			if (c.optInt(key) != a.optInt(key)) {
				return false;
			}
		}
		return true;
	}

	private JSONObject fullRoute(JSONObject rt) throws Exception {
		return new JSONObject(rt.toString())
				.put("departRoute", direction(rt, rt.getInt("departRouteID"), 0, rt.optLong("firstDepartTime"), rt.optString("rawDepartWays")))
				.put("returnRoute", direction(rt, rt.getInt("returnRouteID"), 1, rt.optLong("firstReturnTime"), rt.optString("rawReturnWays")));
	}

	private JSONObject direction(JSONObject rt, int routeId, int returnRound, long firstDepartTime, String rawWays) throws Exception {
		JSONArray stations = new JSONArray();
		for (JSONObject rs : rows("routed_stations", rs -> rs.optInt("routeID") == routeId)) {
			stations.put(fullRoutedStation(rs));
		}
		return new JSONObject().put("routeID", routeId).put("routeName", rt.optString("routeName"))
				.put("firstDepartTime", firstDepartTime).put("returnRound", returnRound).put("rawWays", rawWays)
				.put("routedStations", stations);
	}

	private JSONObject fullRoutedStation(JSONObject rs) throws Exception {
		return new JSONObject(rs.toString()).putOpt("station", b.table("stations").get(rs.optInt("stationID")));
	}

	private JSONArray schedules(int assetId) throws Exception {
		JSONArray out = new JSONArray();
		for (JSONObject s : rows("tour_schedules", s -> s.optInt("assetID") == assetId)) {
			out.put(withStops(s));
		}
		return out;
	}

	private JSONObject withStops(JSONObject schedule) throws Exception {
		return new JSONObject(schedule.toString()).put("tourStops", stops(schedule.getInt("scheduleID")));
	}

	private JSONArray stops(int scheduleId) throws Exception {
		JSONArray out = new JSONArray();
		for (JSONObject stop : rows("tour_stops", s -> s.optInt("scheduleID") == scheduleId)) {
			out.put(fullStop(stop));
		}
		return out;
	}

	private void removeSchedule(JSONObject schedule) throws Exception {
		b.table("tour_schedules").remove(schedule.getInt("id"));
		removeWhere("tour_stops", s -> s.optInt("scheduleID") == schedule.getInt("scheduleID"));
	}

	/** A stop with its place (stopPlace) and vehicle. */
	private JSONObject fullStop(JSONObject stop) throws Exception {
		JSONObject place = b.table("places").get(stop.optInt("stopPlaceID"));
		JSONObject vehicle = b.table("assets").get(stop.optInt("vehicleID"));
		return new JSONObject(stop.toString()).putOpt("stopPlace", place == null ? null : fullPlace(place))
				.putOpt("vehicle", vehicle);
	}

	/** A place with the listing it stands for (propertyID) under property, store, accommodation or facility. */
	private JSONObject fullPlace(JSONObject place) throws Exception {
		JSONObject full = new JSONObject(place.toString());
		JSONObject asset = b.table("assets").get(place.optInt("propertyID"));
		if (asset != null && asset.optInt("productClass") == 0) {
			int s = asset.optInt("serviceIdx");
			full.put(s == 0 ? "store" : s == 1 ? "accommodation" : s == 2 ? "facility" : "property", asset);
		}
		return full;
	}

	// ----- Persons: the account's own users (parentID), who log in with their generated password -----

	private JSONArray persons(Backend.Request r, int type) throws Exception {
		JSONArray out = new JSONArray();
		for (JSONObject p : rows("users", p -> p.optInt("parentID") == me(r) && (type < 0 || p.optInt("type") == type))) {
			out.put(Backend.publicUser(p));
		}
		return out;
	}

	/** The devices that persons of this type last logged in from, for tracking on a map. */
	private JSONArray devices(Backend.Request r, int type) throws Exception {
		JSONArray out = new JSONArray();
		for (JSONObject p : rows("users", p -> p.optInt("parentID") == me(r) && p.optInt("type") == type && p.optInt("lastDeviceID") != 0)) {
			out.put(new JSONObject().put("deviceid", p.optInt("lastDeviceID")).put("driverName", p.optString("full_name")));
		}
		return out;
	}

	// ----- Values -----

	private static JSONObject defaults(Object... pairs) {
		JSONObject o = new JSONObject();
		try {
			for (int i = 0; i < pairs.length; i += 2) {
				o.put((String) pairs[i], pairs[i + 1]);
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return o;
	}

	/** A parameter's value: a number where the default is one (or the key is an id), else the text. */
	private static Object typed(String key, String value, JSONObject defaults) {
		Object like = defaults.opt(key);
		if (!(like instanceof Number) && !key.endsWith("ID") && !NUMERIC.contains(key)) {
			return value;
		}
		try {
			double d = Double.parseDouble(value.replace(',', '.'));
			if (Double.isNaN(d) || Double.isInfinite(d)) {
				return value;
			}
			if (like instanceof Double || d != Math.rint(d) || (like == null && value.contains("."))) {
				return d;
			}
			long l = (long) d;
			return like instanceof Long || l != (int) l ? (Object) l : (Object) (int) l;
		} catch (NumberFormatException notNumber) {
			return value;
		}
	}

	private static int num(String value) {
		try {
			return value == null ? 0 : (int) Double.parseDouble(value.replace(',', '.'));
		} catch (NumberFormatException notNumber) {
			return 0;
		}
	}

	private static double dbl(String value) {
		try {
			return value == null ? 0 : Double.parseDouble(value.replace(',', '.'));
		} catch (NumberFormatException notNumber) {
			return 0;
		}
	}

	/** Lower-case hex MD5, the form of md5_pswd. */
	private static String md5(String text) throws Exception {
		StringBuilder hex = new StringBuilder();
		for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
			hex.append(String.format("%02x", x));
		}
		return hex.toString();
	}
}
