// Stand-in for Google Play in-app billing: hands billing answers to the registered observer.
package com.galvelor.mojian.mm;

public class ResponseHandler {
	private static PurchaseObserver observer;

	public static synchronized void register(PurchaseObserver o) {
		observer = o;
	}

	public static synchronized void unregister(PurchaseObserver o) {
		if (observer == o) {
			observer = null;
		}
	}

	static synchronized void billingSupported(boolean supported) {
		if (observer != null) {
			observer.postBillingSupported(supported);
		}
	}

	static synchronized void requestPurchaseResponse(BillingService.RequestPurchase request,
			Consts.ResponseCode code) {
		if (observer != null) {
			observer.postRequestPurchaseResponse(request, code);
		}
	}

	static synchronized void restoreTransactionsResponse(BillingService.RestoreTransactions request,
			Consts.ResponseCode code) {
		if (observer != null) {
			observer.postRestoreTransactionsResponse(request, code);
		}
	}
}
