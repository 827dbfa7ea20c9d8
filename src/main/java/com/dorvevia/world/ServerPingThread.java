/*
 * Runs the blocking check of LocService's current urlBuilder URL off the calling thread.
 */
package com.dorvevia.world;

class ServerPingThread extends Thread {

	final LocService service;
	ServerPingThread(LocService service) {
		this.service = service;
	}
	
	@Override
	public void run() {
	    NetworkUtils.checkUrlSync(this.service.urlBuilder.toString());
	}
}
