// Stand-in for the payment SDK's card tokeniser (obfuscated name com.a.a.d): billing, so it
// declines every card unless a test's own call has set it to accept.
package com.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class d {
	private static boolean accepting;
	private static int nextToken = 1;

	public d(Context context) {
	}

	/** Test hook: whether cards are turned into tokens (false: declined). */
	public static void setAccepting(boolean accept) {
		accepting = accept;
	}

	/**
	 * Turns the card into a token, answering the callback on the main thread. The token names the
	 * card as tok_(n)_(last digits)_(month)_(year), which is how the server learns them.
	 */
	public void a(final i card, final w callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (accepting) {
					// The first accepted card ending 4242 and expiring 4/2027 gets
					// tok_1_4242_4_2027, and the counter then moves to 2.
					callback.a(new x("tok_" + nextToken++ + "_" + card.s() + "_" + card.i() + "_" + card.j(), card));
				} else {
					callback.a(new Exception("Your card was declined."));
				}
			}
		});
	}
}
