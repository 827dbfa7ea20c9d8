// Stand-in for the Facebook SDK's CallbackManager (the same thing as com.facebook.o). Logins in
// the stand-in answer without a Facebook activity, so there is never an activity result to take.
package com.facebook;

import android.content.Intent;

public interface CallbackManager extends o {

	boolean onActivityResult(int requestCode, int resultCode, Intent data);

	final class Factory {
		private Factory() {
		}

		public static CallbackManager create() {
			return new CallbackManager() {
				@Override
				public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
					// Always false; the SDK's manager returns true when a registered callback
					// handles the result.
					return false;
				}

				@Override
				public boolean a(int requestCode, int resultCode, Intent data) {
					return onActivityResult(requestCode, resultCode, data);
				}
			};
		}
	}
}
