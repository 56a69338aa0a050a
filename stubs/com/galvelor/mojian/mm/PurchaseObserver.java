// Stand-in for Google Play in-app billing: receives billing answers on its Handler.
package com.galvelor.mojian.mm;

import android.app.Activity;
import android.os.Handler;

public abstract class PurchaseObserver {
	private final Handler handler;

	/**
	 * The activity argument is ignored in this stub, while the billing sample's observer keeps it
	 * so that it can start the buy page.
	 */
	public PurchaseObserver(Activity activity, Handler handler) {
		this.handler = handler;
	}

	public abstract void onBillingSupported(boolean supported);

	public abstract void onPurchaseStateChange(Consts.PurchaseState purchaseState, String itemId,
			int quantity, long purchaseTime, String developerPayload);

	public abstract void onRequestPurchaseResponse(BillingService.RequestPurchase request,
			Consts.ResponseCode responseCode);

	public abstract void onRestoreTransactionsResponse(BillingService.RestoreTransactions request,
			Consts.ResponseCode responseCode);

	void postBillingSupported(final boolean supported) {
		handler.post(new Runnable() {
			public void run() {
				onBillingSupported(supported);
			}
		});
	}

	void postRequestPurchaseResponse(final BillingService.RequestPurchase request,
			final Consts.ResponseCode code) {
		handler.post(new Runnable() {
			public void run() {
				onRequestPurchaseResponse(request, code);
			}
		});
	}

	void postRestoreTransactionsResponse(final BillingService.RestoreTransactions request,
			final Consts.ResponseCode code) {
		handler.post(new Runnable() {
			public void run() {
				onRestoreTransactionsResponse(request, code);
			}
		});
	}
}
