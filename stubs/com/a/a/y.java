// Stand-in for the payment SDK's stored card or bank account (obfuscated name com.a.a.y): a is the
// last digits, b the expiry ("month/year"), c the server's id. It is a PayoutItem so it can sit in
// the deposit table; a, b and c are its own fields, apart from PayoutItem's endingIn and expired.
package com.a.a;

import com.payout.model.PayoutItem;

public class y extends PayoutItem {

	public String a;
	public String b;
	public int c;

	public y() {
	}
}
