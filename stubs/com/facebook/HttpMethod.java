// Stand-in for the Facebook SDK's HttpMethod of Graph API requests.
package com.facebook;

/**
 * Lacks the SDK's DELETE.
 */
public enum HttpMethod {
	GET, POST
}
