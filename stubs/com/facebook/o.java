// Stand-in for the Facebook SDK's callback manager (obfuscated name com.facebook.o). Logins in
// the stand-in answer without a Facebook activity, so there is never an activity result to take.
package com.facebook;

import android.content.Intent;

public interface o {

	/** Forwarded activity results; none belong to the stand-in, so this returns false. */
	boolean a(int requestCode, int resultCode, Intent data);
}
