// Stand-in for the payment SDK's token callback (obfuscated name com.a.a.w).
package com.a.a;

public interface w {
	void a(x token);

	void a(Exception error);
}
