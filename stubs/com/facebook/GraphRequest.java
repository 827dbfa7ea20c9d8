// Stand-in for the Facebook SDK's GraphRequest. Nothing goes to Facebook: the "me" request is
// answered from the signed-in user (AccessToken's user id, the current Profile's name and the
// e-mail given to LoginManager.setTestAccount), any other request is recorded and answered with an
// id. A request without a token fails. Answers reach the callbacks on the main thread. Executed
// requests are kept so a test can read what the app posted (getExecutedRequests).
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.login.LoginManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GraphRequest {

	public interface GraphJSONObjectCallback {
		void onCompleted(JSONObject object, GraphResponse response);
	}

	/**
	 * A static list shared by all requests that keeps growing until clearExecutedRequests, with no
	 * counterpart in the SDK.
	 */
	private static final List<GraphRequest> executed = new ArrayList<GraphRequest>();

	private final AccessToken accessToken;
	private final String graphPath;
	private Bundle parameters;
	private final HttpMethod httpMethod;
	private final an callback;
	private GraphJSONObjectCallback jsonCallback;

	public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters,
			HttpMethod httpMethod, an callback) {
		this.accessToken = accessToken;
		this.graphPath = graphPath;
		this.parameters = parameters != null ? parameters : new Bundle();
		this.httpMethod = httpMethod != null ? httpMethod : HttpMethod.GET;
		this.callback = callback;
	}

	/** A request for the signed-in user's own record. */
	public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
		GraphRequest request = new GraphRequest(accessToken, "me", null, HttpMethod.GET, null);
		request.jsonCallback = callback;
		return request;
	}

	public static GraphRequest a(AccessToken accessToken, GraphJSONObjectCallback callback) {
		return newMeRequest(accessToken, callback);
	}

	public void setParameters(Bundle parameters) {
		this.parameters = parameters;
	}

	public void a(Bundle parameters) {
		setParameters(parameters);
	}

	public void executeAsync() {
		synchronized (executed) {
			executed.add(this);
		}
		// The answer is built at once on the calling thread with no network call, where the SDK
		// runs the request in the background.
		final GraphResponse response = answer();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (jsonCallback != null) {
					jsonCallback.onCompleted(response.getJSONObject(), response);
				}
				if (callback != null) {
					callback.a(response);
				}
			}
		});
	}

	public void j() {
		executeAsync();
	}

	private GraphResponse answer() {
		if (accessToken == null) {
			return new GraphResponse(null, "An access token is required for this request");
		}
		try {
			JSONObject json = new JSONObject();
			String path = graphPath.startsWith("/") ? graphPath.substring(1) : graphPath;
			if (path.equals("me") && httpMethod == HttpMethod.GET) {
				String fields = parameters.getString("fields");
				List<String> wanted = fields == null ? null : Arrays.asList(fields.split(","));
				json.put("id", accessToken.getUserId());
				Profile profile = Profile.getCurrentProfile();
				if ((wanted == null || wanted.contains("name")) && profile != null
						&& accessToken.getUserId() != null && accessToken.getUserId().equals(profile.getId())) {
					json.put("name", profile.getName());
				}
				String email = LoginManager.emailOf(accessToken);
				if ((wanted == null || wanted.contains("email")) && email != null) {
					json.put("email", email);
				}
			} else {
				int number;
				synchronized (executed) {
					number = executed.size();
				}
				// A made-up id: for user 42, a request that is the third one executed gets 42_3,
				// since the list size already counts this request.
				json.put("id", accessToken.getUserId() + "_" + number);
			}
			return new GraphResponse(json, null);
		} catch (JSONException e) {
			return new GraphResponse(null, e.getMessage());
		}
	}

	public AccessToken getAccessToken() {
		return accessToken;
	}

	public String getGraphPath() {
		return graphPath;
	}

	public Bundle getParameters() {
		return parameters;
	}

	public HttpMethod getHttpMethod() {
		return httpMethod;
	}

	/** Every request executed so far, oldest first. */
	public static List<GraphRequest> getExecutedRequests() {
		synchronized (executed) {
			return new ArrayList<GraphRequest>(executed);
		}
	}

	public static void clearExecutedRequests() {
		synchronized (executed) {
			executed.clear();
		}
	}
}
