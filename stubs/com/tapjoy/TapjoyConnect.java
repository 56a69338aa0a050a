// Stand-in for the Tapjoy offer-wall SDK: the offer wall is off-line, no points are ever earned.
package com.tapjoy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class TapjoyConnect {
	private static final String TAG = "TapjoyConnect";
	private static TapjoyConnect instance;

	private TapjoyConnect() {
	}

	/** Creates the instance getTapjoyConnectInstance returns (null before this call). */
	public static void requestTapjoyConnect(Context context, String appId, String secretKey) {
		if (instance == null) {
			instance = new TapjoyConnect();
		}
	}

	public static TapjoyConnect getTapjoyConnectInstance() {
		return instance;
	}

	/** No video offers: nothing is ever reported. */
	public void initVideoAd(TapjoyVideoNotifier notifier) {
	}

	/** No points are ever earned, so the notifier is never called. */
	public void setEarnedPointsNotifier(TapjoyEarnedPointsNotifier notifier) {
	}

	public void sendShutDownEvent() {
	}

	public void enableBannerAdAutoRefresh(boolean enable) {
	}

	/** Answers later, on the main looper: the points cannot be read off-line. */
	public void getTapPoints(final TapjoyNotifier notifier) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				notifier.getUpdatePointsFailed("offer wall off-line");
			}
		});
	}

	public void showFeaturedAppFullScreenAd() {
		if (TapjoyLog.enabled) {
			Log.i(TAG, "no featured app off-line");
		}
	}

	public void showOffers() {
		Log.i(TAG, "offer wall off-line");
	}
}
