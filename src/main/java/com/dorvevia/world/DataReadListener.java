/*
 * Callback that prints a loaded User's user name to standard output.
 */
package com.dorvevia.world;

import com.dorvevia.world.model.User;

class DataReadListener implements Callback<User> {
	
	@Override
	public void accept(User result) {
		String userName = result.userName;
		System.out.println(userName + " data read");
	}
}
