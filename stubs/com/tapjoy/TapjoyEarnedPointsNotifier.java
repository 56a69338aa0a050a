// Stand-in for the Tapjoy offer-wall SDK: told when points were earned.
package com.tapjoy;

public interface TapjoyEarnedPointsNotifier {
	void earnedTapPoints(int amount);
}
