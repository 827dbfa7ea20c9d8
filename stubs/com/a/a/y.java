// Stand-in for the payment SDK's stored card or bank account (obfuscated name com.a.a.y): a
// PayoutItem (last digits endingIn, expiry expired as "month/year") with the server's id c.
package com.a.a;

import com.payout.model.PayoutItem;

public class y extends PayoutItem {

	public int c;

	public y() {
	}
}
