// Stand-in for the payment SDK's card (obfuscated name com.a.a.i): the card details a user typed
// (number, expiry month and year, CVC, postal code). It charges nothing by itself.
package com.a.a;

public class i {

	private final String number;
	private final Integer expMonth;
	private final Integer expYear;
	/**
	 * The CVC and the postal code are stored, but nothing here reads them back.
	 */
	private final String cvc;
	private String addressZip;

	public i(String number, Integer expMonth, Integer expYear, String cvc) {
		this.number = number;
		this.expMonth = expMonth;
		this.expYear = expYear;
		this.cvc = cvc;
	}

	/** Sets the postal code. */
	public void a(String addressZip) {
		this.addressZip = addressZip;
	}

	/** The last four digits of the number. */
	public String s() {
		if (number == null) {
			return null;
		}
		return number.length() > 4 ? number.substring(number.length() - 4) : number;
	}

	/** The expiry month. */
	public Integer i() {
		return expMonth;
	}

	/** The expiry year. */
	public Integer j() {
		return expYear;
	}
}
