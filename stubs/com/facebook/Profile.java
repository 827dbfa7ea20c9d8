// Stand-in for the Facebook SDK's Profile: the signed-in user's public profile. None until a test
// calls setCurrentProfile (or a login approved through LoginManager.setTestAccount sets it).
package com.facebook;

public class Profile {

	private static Profile current;

	private final String id;
	private final String name;

	public Profile(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	/** The current profile, or null when signed out. */
	public static synchronized Profile a() {
		return current;
	}

	public static Profile getCurrentProfile() {
		return a();
	}

	public static synchronized void setCurrentProfile(Profile profile) {
		// Memory only: the SDK also caches it and notifies profile trackers.
		current = profile;
	}
}
