// Stand-in for the Tapjoy offer-wall SDK: its log switch.
package com.tapjoy;

public class TapjoyLog {
	static boolean enabled;

	public static void enableLogging(boolean enable) {
		enabled = enable;
	}
}
