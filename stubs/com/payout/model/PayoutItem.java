// Stand-in for the payout library's PayoutItem: one card or account money can be paid in from,
// shown by its last digits and expiry. It holds data only; it pays nothing.
package com.payout.model;

public class PayoutItem {

	public String endingIn;
	public String expired;
}
