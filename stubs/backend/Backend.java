// Stand-in for the app's server (the http(s)://*.example/.../*.php backend), which can't be had:
// a small working server on 127.0.0.1 (the JDK's com.sun.net.httpserver) that keeps its data in
// memory and answers each path that the app calls with the JSON shapes the app's parsing reads.
// Data comes only from requests. The app is pointed at it by the system property dorvevia.server.
package backend;

import com.dorvevia.shared.CryptoHelper;
import com.dorvevia.shared.PasswordValidator;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Every HTTP request goes through serve, which strips leading slashes from the path and merges the
 * query string and form body into one parameter map; when a "data" parameter is present, its
 * CryptoHelper-decrypted fields are merged on top. The user comes from the PHPSESSID cookie's
 * entry in sessions, or else from the last user who logged in. The route registered for the exact
 * path (or the tile route for any n/n/n.png path) then runs under the Backend's own lock, so
 * routes share tables, ids and sessions one at a time. A byte[] reply is sent as a PNG and
 * anything else as its string form in JSON; an unknown path gets 404 and any exception 500 with
 * its text. Login needs a one-time token from loginToken.php, and a handler that leaves a user on
 * the request binds that user to the session cookie sent back.
 */
public final class Backend {
	/** One request: its path (e.g. client/logout.php), its query and form parameters, its user. */
	public static final class Request {
		public final String path;
		public final Map<String, String> params;
		public JSONObject user;
		/** The reply's HTTP status; a route sets another for a refusal that the app reads by status. */
		int status = 200;
		String sessionId;

		Request(String path, Map<String, String> params) {
			this.path = path;
			this.params = params;
		}

		public String get(String name) {
			return params.get(name);
		}

		public String get(String name, String fallback) {
			String value = params.get(name);
			return value == null ? fallback : value;
		}
	}

	/** Answers one path; returns the reply's body. */
	public interface Route {
		Object handle(Request request) throws Exception;
	}

	private final HttpServer server;
	private final Map<String, Route> routes = new HashMap<>();
	/** Every record by table name, then by id, as the app stored it. */
	public final Map<String, Map<Integer, JSONObject>> tables = new ConcurrentHashMap<>();
	/** Every request received, "path?params", newest last. */
	public final List<String> log = new ArrayList<>();
	private final Map<String, Integer> sessions = new ConcurrentHashMap<>();
	private final Map<String, Boolean> tokens = new ConcurrentHashMap<>();
	private int nextId = 1;
	private Integer lastUserId;

	public Backend(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::serve);
		addLoginRoutes();
		MapsRoutes.add(this);
		ListingRoutes.add(this);
		OrderRoutes.add(this);
	}

	public static Backend start(int port) throws IOException {
		Backend backend = new Backend(port);
		backend.server.start();
		return backend;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + port();
	}

	public void stop() {
		server.stop(0);
	}

	public void route(String path, Route route) {
		routes.put(path, route);
	}

	public synchronized Map<Integer, JSONObject> table(String name) {
		return tables.computeIfAbsent(name, k -> new LinkedHashMap<>());
	}

	public synchronized int newId() {
		return nextId++;
	}

	/** Stores a record under a new id (or its own "id") and returns it. */
	public synchronized JSONObject insert(String tableName, JSONObject record) throws Exception {
		int id = record.optInt("id", 0);
		if (id <= 0) {
			id = newId();
			record.put("id", id);
		}
		table(tableName).put(id, record);
		return record;
	}

	public synchronized JSONObject findUser(String key, String value) {
		for (JSONObject user : table("users").values()) {
			if (value != null && value.equalsIgnoreCase(user.optString(key, null))) {
				return user;
			}
		}
		return null;
	}

	static JSONObject error(int code, String message) throws Exception {
		return new JSONObject().put("error", code).put("message", message);
	}

	static JSONObject ok() throws Exception {
		return new JSONObject().put("error", 0).put("message", "OK");
	}

	private void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getRawPath().replaceFirst("^/+", "");
		Map<String, String> params = new LinkedHashMap<>();
		parseForm(exchange.getRequestURI().getRawQuery(), params);
		parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
		int status = 200;
		String body;
		byte[] bytes = null;
		try {
			if (params.containsKey("data")) {
				CryptoHelper helper = new CryptoHelper();
				parseForm(helper.decrypt(CryptoHelper.decode(params.get("data"))), params);
			}
			Request request = new Request(path, params);
			request.sessionId = sessionOf(exchange);
			Integer userId = request.sessionId == null ? null : sessions.get(request.sessionId);
			if (userId == null) {
				userId = lastUserId;
			}
			request.user = userId == null ? null : table("users").get(userId);
			synchronized (log) {
				log.add(path + (params.isEmpty() ? "" : "?" + params));
			}
			Route route = routes.get(path.matches("\\d+/\\d+/\\d+\\.png") ? MapsRoutes.TILE : path);
			if (route == null) {
				status = 404;
				body = "No such page: " + path;
			} else {
				Object reply;
				synchronized (this) {
					reply = route.handle(request);
				}
				body = String.valueOf(reply);
				bytes = reply instanceof byte[] ? (byte[]) reply : null;
				status = request.status;
				if (request.sessionId != null && request.user != null) {
					sessions.put(request.sessionId, request.user.getInt("id"));
					exchange.getResponseHeaders().add("Set-Cookie", "PHPSESSID=" + request.sessionId + "; Path=/");
				}
			}
		} catch (Exception e) {
			status = 500;
			body = e.toString();
		}
		exchange.getResponseHeaders().add("Content-Type", bytes != null ? "image/png" : "application/json; charset=utf-8");
		bytes = bytes != null ? bytes : body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static String sessionOf(HttpExchange exchange) {
		List<String> cookies = exchange.getRequestHeaders().get("Cookie");
		if (cookies != null) {
			for (String header : cookies) {
				for (String cookie : header.split(";")) {
					String[] pair = cookie.trim().split("=", 2);
					if (pair.length == 2 && pair[0].equals("PHPSESSID")) {
						return pair[1];
					}
				}
			}
		}
		return UUID.randomUUID().toString();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0; ) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	static void parseForm(String form, Map<String, String> into) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			String[] kv = pair.split("=", 2);
			into.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
					kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
	}

	// ----- Logging in (loginToken, login, register, Facebook/Twitter, ids, logout, push id) -----

	private void addLoginRoutes() {
		route("loginToken.php", r -> {
			String token = UUID.randomUUID().toString().replace("-", "");
			tokens.put(token, true);
			return new JSONObject().put("token", token);
		});
		route("login.php", r -> {
			if (!validToken(r)) {
				return error(1, "Invalid login token");
			}
			JSONObject user;
			if (r.get("username") != null) {
				user = findUser("user_name", r.get("username"));
				if (user == null) {
					user = findUser("email", r.get("username"));
				}
				if (user == null || !user.optString("md5_pswd").equals(r.get("md5_pswd"))) {
					return error(1, "Wrong user name or password");
				}
			} else {
				user = findUser("lastDeviceID", r.get("uniqueID"));
				if (user == null) {
					return error(1, "This device has no account");
				}
			}
			return loggedIn(r, user, 0, 0);
		});
		route("client/deviceRegister.php", r -> {
			if (!validToken(r)) {
				return error(1, "Invalid login token");
			}
			if (findUser("user_name", r.get("username")) != null || findUser("email", r.get("email")) != null) {
				return error(1, "The user name or email is already registered");
			}
			JSONObject user = newUser(r);
			user.put("full_name", r.get("full_name")).put("email", r.get("email"))
					.put("user_name", r.get("username")).put("md5_pswd", r.get("md5_pswd"));
			return new JSONObject().put("error", 0).put("client", publicUser(user)).put("message", "Registered");
		});
		route("fb_login.php", r -> socialLogin(r, "facebook_id"));
		route("tt_login.php", r -> socialLogin(r, "twitter_id"));
		route("client/add_login_error.php", r -> {
			insert("login_errors", new JSONObject().put("source", r.get("source")).put("error", r.get("error")));
			return ok();
		});
		route("client/update_facebook_id.php", r -> updateUser(r, "facebook_id", r.get("facebook_id")));
		route("client/update_twitter_id.php", r -> updateUser(r, "twitter_id", r.get("twitter_id")));
		route("client/update_skype_id.php", r -> updateUser(r, "skypeID", r.get("skype_id")));
		route("client/logout.php", r -> {
			if (r.user == null) {
				return error(1, "Not logged in");
			}
			sessions.remove(r.sessionId);
			lastUserId = null;
			r.user = null;
			return ok();
		});
		route("lib/regPushID.php", r -> {
			insert("push_ids", new JSONObject().put("uniqueID", r.get("uniqueID"))
					.put("deviceType", r.get("deviceType")).put("pushID", r.get("pushID"))
					.put("deviceName", r.get("deviceName")));
			return ok();
		});
	}

	private boolean validToken(Request r) {
		return r.get("token") != null && tokens.remove(r.get("token")) != null;
	}

	private JSONObject newUser(Request r) throws Exception {
		JSONObject user = new JSONObject().put("type", 0).put("currency_unit", "USD")
				.put("lastDeviceID", r.get("uniqueID")).put("logoName", "");
		return insert("users", user);
	}

	private JSONObject socialLogin(Request r, String key) throws Exception {
		if (!validToken(r)) {
			return error(1, "Invalid login token");
		}
		JSONObject user = findUser(key, r.get(key));
		boolean created = user == null;
		String autoPwd = null;
		if (created) {
			autoPwd = UUID.randomUUID().toString().substring(0, 8);
			user = newUser(r);
			user.put(key, r.get(key)).put("full_name", r.get(key)).put("email", r.get(key))
					.put("user_name", r.get(key)).put("md5_pswd", PasswordValidator.validate(autoPwd).message);
		}
		// A first social login registers the account with a password made here, sent once as autoPwd.
		return loggedIn(r, user, created && key.equals("facebook_id") ? 1 : 0,
				created && key.equals("twitter_id") ? 1 : 0).putOpt("autoPwd", autoPwd);
	}

	private JSONObject loggedIn(Request r, JSONObject user, int fbRegistered, int ttRegistered) throws Exception {
		// The device logs in (without credentials) as the user who logged in on it last.
		for (JSONObject other : table("users").values()) {
			if (other != user && other.optString("lastDeviceID").equals(r.get("uniqueID"))) {
				other.remove("lastDeviceID");
			}
		}
		user.put("lastDeviceID", r.get("uniqueID"));
		r.user = user;
		lastUserId = user.getInt("id");
		JSONObject reply = publicUser(user);
		reply.put("system_settings", new JSONObject().put("minimum_commission", 0.05));
		reply.put("fbRegistered", fbRegistered).put("ttRegistered", ttRegistered);
		return reply;
	}

	/** The user's record as the app reads it, without the password. */
	public static JSONObject publicUser(JSONObject user) throws Exception {
		JSONObject copy = new JSONObject(user.toString());
		copy.remove("md5_pswd");
		return copy;
	}

	private JSONObject updateUser(Request r, String key, String value) throws Exception {
		if (r.user == null) {
			return error(1, "Not logged in");
		}
		if (value == null) {
			r.user.remove(key);
		} else {
			r.user.put(key, value);
		}
		return ok();
	}

	/** Starts the server on the port given (default 8089) and keeps it running. */
	public static void main(String[] args) throws Exception {
		Backend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
		System.out.println("Backend stand-in at " + backend.baseUrl());
	}
}
