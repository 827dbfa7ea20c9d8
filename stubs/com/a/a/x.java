// Stand-in for the payment SDK's card token (obfuscated name com.a.a.x): its id and its card.
package com.a.a;

public class x {
	private final String id;
	private final i card;

	public x(String id, i card) {
		this.id = id;
		this.card = card;
	}

	public String a() {
		return id;
	}

	public i b() {
		return card;
	}
}
