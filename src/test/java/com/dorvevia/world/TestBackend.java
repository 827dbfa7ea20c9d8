/*
 * Keeps one backend for the whole test run, started on port 0 so a free port is picked, and sets
 * the server property on every call.
 */
package com.dorvevia.world;

import backend.Backend;

/** Starts the backend stand-in once on a free port and points the app at it (dorvevia.server). */
public final class TestBackend {
	private static Backend backend;

	private TestBackend() {
	}

	public static synchronized Backend get() throws Exception {
		if (backend == null) {
			backend = Backend.start(0);
		}
		System.setProperty("dorvevia.server", backend.baseUrl());
		return backend;
	}
}
