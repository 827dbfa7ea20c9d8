// Stand-in for the Facebook SDK's Graph response (obfuscated name com.facebook.ax); GraphResponse
// is the same thing under its plain name and extends this.
package com.facebook;

public abstract class ax {
}
