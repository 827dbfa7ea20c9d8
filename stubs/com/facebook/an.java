// Stand-in for the Facebook SDK's Graph request callback (obfuscated name com.facebook.an).
package com.facebook;

public interface an {

	void a(ax response);
}
