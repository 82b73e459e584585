// Stand-in for RongCloud IMKit's RongContext, not the real thing: a bare singleton handed to the
// input providers.
package io.rong.imkit;

public class RongContext {

	private static RongContext sInstance = new RongContext();

	public static RongContext getInstance() {
		return sInstance;
	}
}
