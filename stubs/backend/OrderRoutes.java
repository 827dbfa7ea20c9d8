// Part of the backend stand-in: looking up offers near a pickup point, the orders made on them
// (hire, book, rent, buy) as the buyer and the provider (seller) move them on, their items and
// slots, payments, ratings and messages, what is trending near a place, and the wallet (cards,
// deposits, withdrawals, transfers). A lookup is stored in "lookups" (the app's Booking); each
// offer found for it is an order in "orders" (the app's Order: offer_id, order_id = the lookup).
// offer_status: 0 offered, 1 pending, 2 accepted (taken, or booked with a book code), 3 picked
// (checked in), 4 delivered, 5 cancelled, 6 ignored; "paid" is set apart once it is paid.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

final class OrderRoutes {
	static final int OFFERED = 0, PENDING = 1, ACCEPTED = 2, PICKED = 3, DELIVERED = 4, CANCELLED = 5, IGNORED = 6;
	private static final String[] STATUS = {"offered", "pending", "accepted", "picked", "delivered", "cancelled", "ignored"};
	/** Lookup paths by the app's product class (0-6), the request's class parameter, the offer's product key. */
	private static final String[] LOOKUPS = {"properties", "goods", "accommos", "facilities", "vehicles", "tours", "services"};
	private static final String[] CLASS_PARAMS = {null, "goodsClass", "accommoClass", "facilityClass", "transportClass", "tourClass", "serviceClass"};
	private static final String[] PRODUCT_KEYS = {"property", "store", "accommo", "facility", "vehicle", "tour", "service"};
	/** The Booking's productClass and serviceIdx for each of those (services keep their own index). */
	private static final int[] PRODUCT_CLASS = {0, 0, 0, 0, 1, 4, 5}, SERVICE_IDX = {-1, 0, 1, 2, 0, 0, -1};
	/** What a request (hire/book/rent/buy) says about the order: parameter and the Booking/Order key. */
	private static final String[] REQUEST_KEYS = {"persons", "seat_count", "luggage", "luggage", "cargo", "payload",
			"dimension", "dimension", "tripType", "tripType", "sharedTrip", "sharedTrip", "localTime", "local_time",
			"scheduledMins", "schedule_time", "rentTime", "rentTime", "rentTimeUnit", "rentTimeUnit", "rentToOwn", "rentToOwn",
			"hasDriver", "rentDriver", "cashPayment", "cashPayment", "costUSD", "cost_USD", "costCurrency", "cost_currency"};
	private static final String[] BOOKING_KEYS = {"seat_count", "luggage", "payload", "dimension", "tripType", "sharedTrip",
			"local_time", "schedule_time", "lookupType"};
	private static final double NEAR_METRES = 50000;
	private static final int MAX_OFFERS = 20;

	/** A refused request; its message goes back as {"error":1,"message":...}. */
	private static final class Refusal extends RuntimeException {
		Refusal(String message) {
			super(message);
		}
	}

	private interface Check {
		boolean test(JSONObject record) throws Exception;
	}

	private final Backend b;
	private final Random random = new Random();

	private OrderRoutes(Backend backend) {
		b = backend;
	}

	static void add(Backend backend) {
		new OrderRoutes(backend).addRoutes();
	}

	private void addRoutes() {
		// ----- The buyer: lookups, status, requests on offers -----
		for (int k = 0; k < LOOKUPS.length; k++) {
			final int kind = k;
			user("client/" + LOOKUPS[k] + "2lookup.php", r -> lookup(r, kind));
		}
		user("client/others2lookup.php", r -> lookup(r, -1));
		user("client/orders_offers_status.php", this::status);
		user("client/close_order.php", r -> {
			for (JSONObject l : rows("lookups", l -> l.optInt("caller_id") == me(r) && l.optInt("status") == 0 && !busy(l))) {
				l.put("status", 1);
			}
			return Backend.ok();
		});
		b.route("client/getTrends.php", r -> {
			double[] here = {dbl(r.get("lat")), dbl(r.get("lng"))};
			Map<String, Integer> counts = new LinkedHashMap<>();
			for (JSONObject l : rows("lookups", l -> MapsRoutes.distance(here, pickup(l)) <= NEAR_METRES)) {
				String text = l.optString("lookupText").trim();
				if (!text.isEmpty()) {
					counts.merge(text, 1, Integer::sum);
				}
			}
			List<Map.Entry<String, Integer>> sorted = new ArrayList<>(counts.entrySet());
			sorted.sort((x, y) -> y.getValue() - x.getValue());
			JSONArray names = new JSONArray();
			for (Map.Entry<String, Integer> e : sorted) {
				names.put(e.getKey());
			}
			return names;
		});
		user("client/hire_offer.php", r -> request(r, 0, "forHire", false));
		user("client/book_offer.php", r -> request(r, 1, "forBook", true));
		user("client/book_store.php", r -> request(r, 1, "forBook", true));
		user("client/book_accommo.php", r -> request(r, 1, "forBook", true));
		user("client/book_facility.php", r -> request(r, 1, "forBook", true));
		user("client/rent_offer.php", r -> request(r, 2, "forRent", false));
		user("client/buy_order.php", r -> request(r, 3, "forSale", false));
		user("client/cancel_offer.php", r -> {
			JSONObject o = bought(r, r.get("offer_id"));
			need(o, PENDING, ACCEPTED);
			return moved(o, CANCELLED);
		});
		user("client/check_in.php", r -> {
			JSONObject o = bought(r, r.get("id"));
			need(o, ACCEPTED, ACCEPTED);
			checkCode(o, r.get("code"), true);
			o.put("pickup_time", System.currentTimeMillis());
			return moved(o, PICKED);
		});
		user("client/pay_offer.php", r -> pay(r, false));
		user("client/pay_wallet.php", r -> pay(r, true));
		user("client/rate_seller.php", r -> {
			JSONObject o = bought(r, r.get("offer_id"));
			rate(o, "customer_rated", user(o.getInt("seller_id")), num(r.get("rate")));
			JSONObject asset = b.table("assets").get(o.optInt("asset_id"));
			if (asset != null) {
				asset.put("rateTimes", asset.optInt("rateTimes") + 1).put("starsCount", asset.optInt("starsCount") + num(r.get("rate")));
			}
			return Backend.ok();
		});

		// ----- The buyer's order items and slots -----
		user("client/update_order_item.php", r -> {
			JSONObject o = editable(r, r.get("offer_id"));
			JSONObject item = b.table("asset_items").get(num(r.get("itemID")));
			if (item == null || item.optInt("assetID") != o.optInt("asset_id")) {
				throw new Refusal("No such item");
			}
			JSONObject type = b.table("item_classes").get(item.optInt("assetItemClassID"));
			JSONObject rec = child(r, "order_items", "orderItemID", o)
					.put("itemID", item.getInt("id")).put("assetItemClassID", item.optInt("assetItemClassID"))
					.put("itemName", item.optString("itemName")).put("photos", type == null ? "" : type.optString("photos"))
					.put("prepareTime", num(r.get("prepareTime"))).put("measureUnit", r.get("measureUnit", ""))
					.put("evenUnit", num(r.get("evenUnit"))).put("quantity", dbl(r.get("quantity")))
					.put("itemPrice", dbl(r.get("itemPrice"))).put("serviceFee", dbl(r.get("serviceFee"))).put("loaded", 0);
			return Backend.ok().put("orderItemID", rec.getInt("orderItemID"));
		});
		user("client/update_order_slot.php", r -> {
			JSONObject o = editable(r, r.get("offer_id"));
			JSONObject type = b.table("slot_classes").get(num(r.get("slotClassID")));
			if (type == null || num(r.get("quantity")) <= 0) {
				throw new Refusal("No such slot class");
			}
			JSONObject rec = child(r, "order_slots", "orderSlotID", o)
					.put("slotClassID", type.getInt("id")).put("slotClass", r.get("slotClass", type.optString("slotClass")))
					.put("fareType", num(r.get("fareType"))).put("bookFare", dbl(r.get("bookFare")))
					.put("quantity", num(r.get("quantity")));
			return Backend.ok().put("orderSlotID", rec.getInt("orderSlotID"));
		});
		user("client/delete_order_item.php", r -> deleteChild(r, "order_items", "orderItemID"));
		user("client/delete_order_slot.php", r -> deleteChild(r, "order_slots", "orderSlotID"));
		user("client/getOrderItems.php", r -> new JSONObject().put("orderItems", children("order_items", party(r, r.get("offer_id")))));
		user("client/getOrderSlots.php", r -> new JSONObject().put("orderSlots", children("order_slots", party(r, r.get("offer_id")))));

		// ----- Messages -----
		user("client/sendmessage.php", r -> {
			String rcid = r.get("rcid", "").trim();
			JSONObject to = rcid.matches("\\d+") ? b.table("users").get(num(rcid)) : b.findUser("email", rcid);
			if (r.get("msg", "").trim().isEmpty()) {
				return Backend.error(1, "Empty message");
			}
			if (to == null && !rcid.contains("@")) {
				return Backend.error(1, "No such recipient");
			}
			b.insert("messages", new JSONObject().put("from_id", me(r)).putOpt("to_id", to == null ? null : to.getInt("id"))
					.put("rcid", rcid).put("msg", r.get("msg")).put("time", System.currentTimeMillis()));
			return Backend.ok();
		});

		// ----- The provider (seller) side -----
		user("client/recent_orders.php", r -> {
			List<JSONObject> mine = rows("orders", o -> o.optInt("offer_status") > OFFERED
					&& (o.optInt("seller_id") == me(r) || o.optInt("buyer_id") == me(r)));
			JSONArray out = new JSONArray();
			for (int i = mine.size() - 1; i >= 0; i--) {
				JSONObject o = mine.get(i), l = b.table("lookups").get(o.getInt("order_id"));
				JSONObject other = user(o.getInt(o.optInt("seller_id") == me(r) ? "buyer_id" : "seller_id"));
				JSONObject row = new JSONObject(o.toString()).put("time", o.optLong("request_time", l.optLong("time")))
						.put("pickup_lat", l.get("pickup_lat")).put("pickup_lng", l.get("pickup_lng"))
						.putOpt("pickup_address", l.opt("pickup_address")).putOpt("destination", l.opt("destination"))
						.putOpt("skype_id", skype(other));
				out.put(row);
			}
			return out;
		});
		user("client/view_order.php", r -> {
			int id = num(r.get("id"));
			JSONObject l = b.table("lookups").get(id);
			if (l != null && l.optInt("caller_id") == me(r)) {
				return booking(l, offers(l));
			}
			JSONObject o = sold(r, r.get("id"));
			return booking(b.table("lookups").get(o.getInt("order_id")), List.of(o));
		});
		user("client/take_order.php", r -> {
			JSONObject o = sold(r, r.get("id"));
			need(o, PENDING, PENDING);
			o.put("accept_time", System.currentTimeMillis());
			return moved(o, ACCEPTED);
		});
		user("client/ignore_order_sent.php", r -> {
			JSONObject o = sold(r, r.get("id"));
			need(o, PENDING, ACCEPTED);
			return moved(o, IGNORED);
		});
		user("client/pick_order.php", r -> {
			JSONObject o = sold(r, r.get("id"));
			need(o, ACCEPTED, ACCEPTED);
			checkCode(o, r.get("code"), false);
			o.put("pickup_time", System.currentTimeMillis());
			// A plain check-in says nothing more (the scan screen shows a "message" as a note on the code).
			JSONObject reply = moved(o, PICKED);
			reply.remove("message");
			return reply;
		});
		user("client/deliver_order.php", r -> {
			JSONObject o = sold(r, r.get("id"));
			need(o, PICKED, PICKED);
			long now = System.currentTimeMillis();
			o.put("arrival_time", now).put("travel_time", (now - o.optLong("pickup_time", now)) / 1000);
			if (r.get("lat") != null && r.get("lng") != null) {
				double[] at = {dbl(r.get("lat")), dbl(r.get("lng"))};
				o.put("arrival_lat", at[0]).put("arrival_lng", at[1]).putOpt("arrival_address", r.get("address"))
						.put("travel_distance", Math.round(MapsRoutes.distance(pickup(b.table("lookups").get(o.getInt("order_id"))), at)));
			}
			return moved(o, DELIVERED);
		});
		user("client/rate_buyer.php", r -> {
			JSONObject o = sold(r, r.get("orderID"));
			rate(o, "provider_rated", user(o.getInt("buyer_id")), num(r.get("rate")));
			return Backend.ok();
		});

		// ----- Wallet: cards, deposits, withdrawals, transfers -----
		user("client/get_cards.php", r -> {
			JSONArray out = new JSONArray();
			for (JSONObject c : rows("cards", c -> c.optInt("owner_id") == me(r))) {
				out.put(new JSONObject().put("dbID", c.getInt("id")).put("endingIn", c.optString("endingIn"))
						.put("expired", c.optString("expired")));
			}
			return out;
		});
		user("client/add_card.php", r -> {
			String token = r.get("token", "");
			if (token.isEmpty()) {
				return Backend.error(1, "No card token");
			}
			// The payment provider's token names the card: tok_(n)_(last digits)_(month)_(year).
			String[] card = token.split("_");
			if (card.length < 5) {
				return Backend.error(1, "Unknown card token");
			}
			JSONObject stored = b.insert("cards", new JSONObject().put("owner_id", me(r)).put("token", token)
					.put("endingIn", card[2]).put("expired", card[3] + "/" + card[4]));
			return Backend.ok().put("dbID", stored.getInt("id"));
		});
		user("client/deposit.php", r -> {
			double amount = dbl(r.get("amount"));
			JSONObject card = b.table("cards").get(num(r.get("cardID")));
			if (amount <= 0 || r.get("androidPayToken") == null && (card == null || card.optInt("owner_id") != me(r))) {
				return Backend.error(1, amount <= 0 ? "Enter an amount" : "No such card");
			}
			b.insert("deposits", new JSONObject().put("owner_id", me(r)).put("amount", amount)
					.putOpt("cardID", card == null ? null : card.getInt("id")).put("time", System.currentTimeMillis()));
			return Backend.ok().put("balanceUSD", credit(r.user, amount));
		});
		user("client/get_withdrawals.php", r -> {
			JSONArray out = new JSONArray();
			for (JSONObject w : rows("withdrawals", w -> w.optInt("owner_id") == me(r))) {
				out.put(w);
			}
			return out;
		});
		user("client/withdraw.php", r -> {
			JSONObject w = withdrawal(r, dbl(r.get("amount")), r.get("receiver", r.user.optString("paypal_id")), 0);
			return Backend.ok().put("wdID", w.getInt("wdID")).put("processingDate", w.getLong("processingDate"));
		});
		user("client/cancel_withdrawal.php", r -> {
			JSONObject w = b.table("withdrawals").get(num(r.get("wdID")));
			if (w == null || w.optInt("owner_id") != me(r) || w.optInt("status") != 0) {
				return Backend.error(1, "No such pending withdrawal");
			}
			b.table("withdrawals").remove(w.getInt("id"));
			return Backend.ok().put("balanceUSD", credit(r.user, w.getDouble("amount")));
		});
		user("client/transfer.php", r -> {
			double amount = dbl(r.get("amount"));
			String receiver = r.get("receiver", "").trim();
			int type = num(r.get("receiverType"));
			JSONObject to = type == 1 ? b.findUser("email", receiver) : b.table("users").get(num(receiver));
			if (to == null && type == 1) {
				// Nobody has this email here: it is paid out to it as a withdrawal.
				JSONObject w = withdrawal(r, amount, receiver, type);
				return Backend.ok().put("transferred", 0).put("newAmount", balance(r.user))
						.put("wdID", w.getInt("wdID")).put("processingDate", w.getLong("processingDate"));
			}
			if (to == null || to.getInt("id") == me(r)) {
				return Backend.error(1, "No such receiver");
			}
			debit(r.user, amount);
			credit(to, amount);
			b.insert("transfers", new JSONObject().put("from_id", me(r)).put("to_id", to.getInt("id")).put("amount", amount)
					.put("time", System.currentTimeMillis()));
			return Backend.ok().put("message", "Transferred $" + amount + " to " + to.optString("full_name"))
					.put("transferred", 1).put("newAmount", balance(r.user));
		});
	}

	// ----- Lookups -----

	/** Offers of this kind (or, kind -1, matching lookupText) near picklat/picklng, stored as a new lookup. */
	private Object lookup(Backend.Request r, int kind) throws Exception {
		if (r.get("picklat") == null || r.get("picklng") == null) {
			return Backend.error(1, "Select a pickup place first");
		}
		double[] pick = {dbl(r.get("picklat")), dbl(r.get("picklng"))};
		int cls = kind > 0 ? num(r.get(CLASS_PARAMS[kind]), -1) : -1;
		String text = r.get("lookupText", "").trim().toLowerCase(Locale.ROOT);
		List<JSONObject> found = new ArrayList<>();
		for (JSONObject a : rows("assets", a -> a.optInt("clientID") != me(r) && a.optInt("assetStatus") == 0
				&& MapsRoutes.distance(pick, position(a)) <= NEAR_METRES)) {
			if (kind >= 0 ? kind(a) == kind && matches(r, a, kind, cls) : !text.isEmpty() && mentions(a, text)) {
				found.add(a);
			}
		}
		found.sort((x, y) -> Double.compare(MapsRoutes.distance(pick, position(x)), MapsRoutes.distance(pick, position(y))));
		found = found.subList(0, Math.min(found.size(), MAX_OFFERS));

		for (JSONObject old : rows("lookups", l -> l.optInt("caller_id") == me(r) && l.optInt("status") == 0 && !busy(l))) {
			old.put("status", 1);
		}
		int shown = kind >= 0 ? kind : found.isEmpty() ? 0 : kind(found.get(0));
		JSONObject l = new JSONObject().put("caller_id", me(r)).put("customer_deviceid", me(r))
				.put("type", num(r.get("mode"))).put("lookupType", 0).put("productClass", PRODUCT_CLASS[shown])
				.put("serviceIdx", shown == 6 ? num(r.get("serviceIndex"), -1) : SERVICE_IDX[shown])
				.putOpt("assetClass", cls >= 0 ? cls : null).put("lookupText", r.get("lookupText", ""))
				.put("time", System.currentTimeMillis()).put("tripType", 0).put("sharedTrip", 0)
				.put("pickup_lat", pick[0]).put("pickup_lng", pick[1]).putOpt("pickup_address", r.get("pickup"))
				.putOpt("local_time", r.get("localTime") == null ? null : lng(r.get("localTime")))
				.put("schedule_time", lng(r.get("scheduledMins"))).put("status", 0);
		if (r.get("destlat") != null && r.get("destlng") != null) {
			l.put("dest_lat", dbl(r.get("destlat"))).put("dest_lng", dbl(r.get("destlng"))).putOpt("destination", r.get("dest"));
		}
		b.insert("lookups", l);
		String currency = r.user.optString("currency_unit", "USD");
		for (JSONObject a : found) {
			double[] at = position(a);
			JSONObject o = new JSONObject().put("order_id", l.getInt("id")).put("buyer_id", me(r))
					.put("seller_id", a.optInt("clientID")).put("asset_id", a.getInt("id")).put("provider_id", a.optInt("clientID"))
					.put("line_distance", Math.round(MapsRoutes.distance(pick, at))).put("currency", currency)
					.put("exchange_rate", rate(currency)).put("rentDriver", 0).put("rentToOwn", 0).put("rentTime", 1)
					.put("rentTimeUnit", 1).put("travel_distance", 0).put("travel_time", 0).put("cost_USD", 0.0)
					.put("cost_currency", 0.0).put("paid", 0).put("payment_type", 0).put("customer_rated", 0)
					.put("provider_rated", 0).put("update_time", System.currentTimeMillis());
			if (l.has("dest_lat")) {
				o.put("dest_distance", Math.round(MapsRoutes.distance(at, new double[]{l.getDouble("dest_lat"), l.getDouble("dest_lng")})));
			}
			JSONObject route = kind(a) == 4 ? b.table("routes").get(a.optInt("routeInfoID")) : null;
			if (route != null) {
				onRoute(o, ListingRoutes.routeJson(b, route), pick, l);
			}
			setStatus(o, OFFERED);
			b.insert("orders", o);
		}
		return new JSONArray().put(booking(l, offers(l)));
	}

	/**
	 * A route vehicle's offer: the direction of its route on which the station nearest the pickup
	 * comes before the one nearest the destination, with those stations (routeID, pickRSID, destRSID).
	 */
	private static void onRoute(JSONObject o, JSONObject route, double[] pick, JSONObject l) throws Exception {
		double[] dest = l.has("dest_lat") ? new double[]{l.getDouble("dest_lat"), l.getDouble("dest_lng")} : null;
		for (String way : new String[]{"departRoute", "returnRoute"}) {
			JSONObject direction = route.getJSONObject(way);
			JSONObject from = nearest(direction.getJSONArray("routedStations"), pick);
			JSONObject to = dest == null ? null : nearest(direction.getJSONArray("routedStations"), dest);
			if (from != null && (to == null || from.optLong("startTime") < to.optLong("startTime"))) {
				o.put("routeID", direction.getInt("routeID")).put("pickRSID", from.getInt("rsID"))
						.putOpt("destRSID", to == null ? null : to.getInt("rsID")).put("transportRoute", direction);
				return;
			}
		}
	}

	private static JSONObject nearest(JSONArray routedStations, double[] p) throws Exception {
		JSONObject best = null;
		double bestDistance = 0;
		for (int i = 0; i < routedStations.length(); i++) {
			JSONObject station = routedStations.getJSONObject(i).optJSONObject("station");
			double d = station == null ? 0 : MapsRoutes.distance(p, new double[]{station.optDouble("stationLat"), station.optDouble("stationLng")});
			if (station != null && (best == null || d < bestDistance)) {
				best = routedStations.getJSONObject(i);
				bestDistance = d;
			}
		}
		return best;
	}

	/** The request's class filter: goods by store class or by the class/index of an item it has; services by index too. */
	private boolean matches(Backend.Request r, JSONObject a, int kind, int cls) throws Exception {
		if (kind == 1 && cls >= 0) {
			int item = num(r.get("itemIdx"), -1);
			return item < 0 && a.optInt("assetClass") == cls || !rows("asset_items", i -> i.optInt("assetID") == a.getInt("id")
					&& i.optInt("itemClass") == cls && (item < 0 || i.optInt("itemIdx") == item)).isEmpty();
		}
		int index = kind == 6 ? num(r.get("serviceIndex"), -1) : -1;
		return (cls < 0 || a.optInt("assetClass") == cls) && (index < 0 || a.optInt("serviceIdx") == index);
	}

	/** Whether the asset's name, description, address or one of its items' names has the text. */
	private boolean mentions(JSONObject a, String text) throws Exception {
		for (String key : new String[]{"assetName", "designDesc", "address"}) {
			if (a.optString(key).toLowerCase(Locale.ROOT).contains(text)) {
				return true;
			}
		}
		return !rows("asset_items", i -> i.optInt("assetID") == a.getInt("id")
				&& i.optString("itemName").toLowerCase(Locale.ROOT).contains(text)).isEmpty();
	}

	/** The app's product class (0-6) of an asset, from its productClass and serviceIdx. */
	private static int kind(JSONObject a) {
		switch (a.optInt("productClass")) {
			case 0:
				int s = a.optInt("serviceIdx", -1);
				return s >= 0 && s <= 2 ? s + 1 : 0;
			case 1:
				return 4;
			case 4:
				return 5;
			case 5:
				return 6;
			default:
				return 0;
		}
	}

	private Object status(Backend.Request r) throws Exception {
		JSONArray cust = new JSONArray(), my = new JSONArray();
		JSONObject active = null;
		for (JSONObject o : rows("orders", o -> o.optInt("seller_id") == me(r) && o.optInt("offer_status") >= PENDING
				&& o.optInt("offer_status") <= DELIVERED && !(o.optInt("offer_status") == DELIVERED && o.optInt("paid") == 1))) {
			cust.put(booking(b.table("lookups").get(o.getInt("order_id")), List.of(o)));
			if (o.optInt("offer_status") == ACCEPTED || o.optInt("offer_status") == PICKED) {
				active = o;
			}
		}
		for (JSONObject l : rows("lookups", l -> l.optInt("caller_id") == me(r) && l.optInt("status") == 0)) {
			my.put(booking(l, offers(l)));
		}
		JSONObject reply = new JSONObject().put("error", 0).put("cust_orders", cust).putOpt("my_orders", my.length() > 0 ? my : null);
		if (active != null) {
			reply.put("activeOrderID", active.getInt("order_id")).put("activeOfferID", active.getInt("id"));
		}
		return reply;
	}

	// ----- Orders as the app reads them -----

	/** The lookup as a Booking with these offers; with one offer, the lookup shows what that order asked for. */
	private JSONObject booking(JSONObject l, List<JSONObject> offers) throws Exception {
		JSONObject j = new JSONObject(l.toString());
		JSONObject buyer = user(l.getInt("caller_id"));
		j.putOpt("skypeid", skype(buyer)).put("rate_times", buyer.optInt("rate_times")).put("stars_count", buyer.optInt("stars_count"));
		if (offers.size() == 1) {
			for (String key : BOOKING_KEYS) {
				j.putOpt(key, offers.get(0).opt(key));
			}
		}
		JSONArray list = new JSONArray();
		for (JSONObject o : offers) {
			list.put(offer(o));
		}
		return j.put("offers", list);
	}

	/** An order as the app's Order reads it: its seller, product, items and slots. */
	private JSONObject offer(JSONObject o) throws Exception {
		JSONObject j = new JSONObject(o.toString()).put("offer_id", o.getInt("id"));
		JSONObject seller = user(o.getInt("seller_id"));
		// deviceid: whom a message to the seller goes to (sendmessage.php's rcid).
		j.put("full_name", seller.optString("full_name")).putOpt("phone_no", seller.opt("phone_no")).putOpt("skypeid", skype(seller))
				.put("deviceid", seller.getInt("id"))
				.put("rate_times", seller.optInt("rate_times")).put("stars_count", seller.optInt("stars_count"))
				.putOpt("photoName", seller.optString("logoName").isEmpty() ? null : seller.optString("logoName"))
				.putOpt("payPalID", seller.opt("paypal_id"));
		JSONObject asset = b.table("assets").get(o.optInt("asset_id"));
		if (asset != null) {
			j.put(PRODUCT_KEYS[kind(asset)], ListingRoutes.assetJson(b, asset));
		}
		return j.put("orderItems", children("order_items", o)).put("orderSlots", children("order_slots", o));
	}

	private List<JSONObject> offers(JSONObject l) throws Exception {
		return rows("orders", o -> o.optInt("order_id") == l.getInt("id"));
	}

	/** Whether a lookup has an order under way that is not paid yet. */
	private boolean busy(JSONObject l) throws Exception {
		for (JSONObject o : offers(l)) {
			int s = o.optInt("offer_status");
			if (s >= PENDING && s <= DELIVERED && o.optInt("paid") == 0) {
				return true;
			}
		}
		return false;
	}

	/** hire/book/rent/buy on an offer of the user's lookup: pending, or accepted with a book code when booked. */
	private Object request(Backend.Request r, int lookupType, String allowedKey, boolean booked) throws Exception {
		JSONObject o = bought(r, r.get("offerID"));
		need(o, OFFERED, OFFERED, CANCELLED);
		JSONObject asset = b.table("assets").get(o.optInt("asset_id"));
		// A turn service is hired, booked or rented per turn or time as it stands: it has no such flags.
		if (asset == null || kind(asset) != 6 && asset.optInt(allowedKey, 1) <= 0) {
			throw new Refusal(asset == null ? "The offer is no longer listed" : "Not offered for this");
		}
		for (int i = 0; i < REQUEST_KEYS.length; i += 2) {
			String value = r.get(REQUEST_KEYS[i]);
			if (value != null) {
				String key = REQUEST_KEYS[i + 1];
				o.put(key, key.equals("dimension") ? value : value.equals("true") ? 1 : value.equals("false") ? 0
						: key.startsWith("cost") || key.equals("luggage") || key.equals("payload") ? dbl(value) : (Object) lng(value));
			}
		}
		long now = System.currentTimeMillis();
		o.put("lookupType", lookupType).put("request_time", now).remove("bookCode");
		JSONObject l = b.table("lookups").get(o.getInt("order_id"));
		for (String key : BOOKING_KEYS) {
			l.putOpt(key, o.opt(key));
		}
		JSONObject reply = Backend.ok();
		if (booked) {
			String code = String.format("%06d", random.nextInt(1000000));
			o.put("bookCode", code);
			reply.put("bookCode", code);
		}
		moved(o, booked ? ACCEPTED : PENDING);
		return reply;
	}

	private Object pay(Backend.Request r, boolean wallet) throws Exception {
		JSONObject o = bought(r, r.get("offer_id"));
		need(o, DELIVERED, DELIVERED);
		if (o.optInt("paid") == 1) {
			throw new Refusal("Already paid");
		}
		double amount = r.get("amountUSD") != null ? dbl(r.get("amountUSD")) : o.optDouble("cost_USD", 0);
		double fee = Math.max(Math.round(amount * 5) / 100.0, 0.05);
		if (wallet) {
			debit(r.user, amount + fee);
			credit(user(o.getInt("seller_id")), amount);
		} else {
			credit(r.user, -fee);
		}
		o.put("paid", 1).put("payment_type", wallet ? 1 : 0).put("paid_USD", amount).put("fee_USD", fee)
				.put("transactionID", "T" + b.newId()).putOpt("paid_currency", r.get("currencyUnit"))
				.putOpt("paid_amount", r.get("amount") == null ? null : dbl(r.get("amount")));
		setStatus(o, o.getInt("offer_status"));
		return Backend.ok().put("balance", balance(r.user));
	}

	private void rate(JSONObject o, String flag, JSONObject rated, int stars) throws Exception {
		need(o, DELIVERED, DELIVERED);
		if (o.optInt(flag) == 1 || stars < 1 || stars > 5) {
			throw new Refusal(stars < 1 || stars > 5 ? "Rate 1 to 5 stars" : "Already rated");
		}
		o.put(flag, 1);
		rated.put("rate_times", rated.optInt("rate_times") + 1).put("stars_count", rated.optInt("stars_count") + stars);
	}

	private void checkCode(JSONObject o, String code, boolean required) {
		String bookCode = o.optString("bookCode");
		if ((required || !bookCode.isEmpty()) && !bookCode.equalsIgnoreCase(code == null ? "" : code.trim())) {
			throw new Refusal("Wrong book code");
		}
	}

	private static void need(JSONObject o, int from, int to, int... also) {
		int s = o.optInt("offer_status");
		for (int a : also) {
			if (s == a) {
				return;
			}
		}
		if (s < from || s > to) {
			throw new Refusal("The order is " + STATUS[s]);
		}
	}

	private static JSONObject moved(JSONObject o, int status) throws Exception {
		o.put("update_time", System.currentTimeMillis());
		setStatus(o, status);
		return Backend.ok().put("offer_status", status);
	}

	private static void setStatus(JSONObject o, int status) throws Exception {
		o.put("offer_status", status).put("status", o.optInt("paid") == 1 ? "paid" : STATUS[status]);
	}

	// ----- Finding orders and their parts -----

	/** An offer of the user's own lookups. */
	private JSONObject bought(Backend.Request r, String id) throws Exception {
		JSONObject o = b.table("orders").get(num(id));
		if (o == null || o.optInt("buyer_id") != me(r)) {
			throw new Refusal("No such offer: " + id);
		}
		return o;
	}

	/** An order on one of the user's listings, by its offer id or its lookup's id. */
	private JSONObject sold(Backend.Request r, String id) throws Exception {
		int n = num(id);
		JSONObject o = b.table("orders").get(n);
		if (o == null) {
			List<JSONObject> in = rows("orders", x -> x.optInt("order_id") == n && x.optInt("seller_id") == me(r)
					&& x.optInt("offer_status") > OFFERED);
			o = in.isEmpty() ? null : in.get(in.size() - 1);
		}
		if (o == null || o.optInt("seller_id") != me(r) || o.optInt("offer_status") == OFFERED) {
			throw new Refusal("No such order: " + id);
		}
		return o;
	}

	/** An order the user buys or sells. */
	private JSONObject party(Backend.Request r, String id) throws Exception {
		JSONObject o = b.table("orders").get(num(id));
		if (o == null || o.optInt("buyer_id") != me(r) && o.optInt("seller_id") != me(r)) {
			throw new Refusal("No such offer: " + id);
		}
		return o;
	}

	/** The user's offer whose items or slots may still change: not yet picked up, not paid. */
	private JSONObject editable(Backend.Request r, String id) throws Exception {
		JSONObject o = bought(r, id);
		if (o.optInt("paid") == 1) {
			throw new Refusal("Already paid");
		}
		need(o, OFFERED, ACCEPTED, CANCELLED);
		return o;
	}

	/** The order item/slot named by idKey (updated), or a new one of the offer. */
	private JSONObject child(Backend.Request r, String table, String idKey, JSONObject o) throws Exception {
		JSONObject rec = b.table(table).get(num(r.get(idKey)));
		if (rec == null || rec.optInt("offer_id") != o.getInt("id")) {
			rec = b.insert(table, new JSONObject().put("offer_id", o.getInt("id")));
			rec.put(idKey, rec.getInt("id"));
		}
		o.put("update_time", System.currentTimeMillis());
		return rec;
	}

	/** Removes an item/slot by its id, or (as some screens send it) the user's newest one of that item/slot class. */
	private Object deleteChild(Backend.Request r, String table, String idKey) throws Exception {
		int id = num(r.get(idKey));
		JSONObject rec = b.table(table).get(id);
		JSONObject o = rec == null ? null : b.table("orders").get(rec.optInt("offer_id"));
		if (o == null || o.optInt("buyer_id") != me(r)) {
			return Backend.error(1, "No such record: " + id);
		}
		editable(r, String.valueOf(o.getInt("id")));
		b.table(table).remove(rec.getInt("id"));
		return Backend.ok().put(idKey, rec.getInt("id"));
	}

	private JSONArray children(String table, JSONObject o) throws Exception {
		return new JSONArray(rows(table, x -> x.optInt("offer_id") == o.getInt("id")));
	}

	// ----- Wallet -----

	private static double balance(JSONObject user) {
		return user.optDouble("balanceUSD", 0);
	}

	private static double credit(JSONObject user, double amount) throws Exception {
		user.put("balanceUSD", Math.round((balance(user) + amount) * 100) / 100.0);
		return balance(user);
	}

	private static void debit(JSONObject user, double amount) throws Exception {
		if (amount <= 0) {
			throw new Refusal("Enter an amount");
		}
		if (balance(user) < amount) {
			throw new Refusal("Not enough balance");
		}
		credit(user, -amount);
	}

	/** A pending withdrawal (processed in three days) of amount, taken from the balance now. */
	private JSONObject withdrawal(Backend.Request r, double amount, String receiver, int receiverType) throws Exception {
		if (receiver == null || receiver.trim().isEmpty()) {
			throw new Refusal("Enter the receiver");
		}
		debit(r.user, amount);
		JSONObject w = b.insert("withdrawals", new JSONObject().put("owner_id", me(r)).put("amount", amount)
				.put("receiver", receiver.trim()).put("receiverType", receiverType).put("status", 0)
				.put("processingDate", System.currentTimeMillis() / 1000 + 3 * 86400));
		return w.put("wdID", w.getInt("id"));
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

	private JSONObject user(int id) {
		JSONObject u = b.table("users").get(id);
		return u != null ? u : new JSONObject();
	}

	private static String skype(JSONObject user) {
		String id = user.optString("skypeid", user.optString("skypeID"));
		return id.isEmpty() ? null : id;
	}

	private static int me(Backend.Request r) throws Exception {
		return r.user.getInt("id");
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

	private static double[] position(JSONObject a) {
		return new double[]{a.optDouble("latitude", 0), a.optDouble("longitude", 0)};
	}

	private static double[] pickup(JSONObject l) {
		return new double[]{l.optDouble("pickup_lat", 0), l.optDouble("pickup_lng", 0)};
	}

	private static double rate(String currency) {
		for (Object[] c : ListingRoutes.CURRENCIES) {
			if (c[0].equals(currency)) {
				return (Double) c[2];
			}
		}
		return 1.0;
	}

	private static int num(String value) {
		return num(value, 0);
	}

	private static int num(String value, int fallback) {
		return value == null || value.trim().isEmpty() ? fallback : (int) dbl(value);
	}

	private static long lng(String value) {
		return (long) dbl(value);
	}

	private static double dbl(String value) {
		try {
			return value == null ? 0 : Double.parseDouble(value.trim().replace(',', '.'));
		} catch (NumberFormatException notNumber) {
			return 0;
		}
	}
}
