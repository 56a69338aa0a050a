// Stand-in for the Tapjoy offer-wall SDK: the state of video offers.
package com.tapjoy;

public interface TapjoyVideoNotifier {
	void videoReady();

	void videoError(int statusCode);

	void videoComplete();
}
