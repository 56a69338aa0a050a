// Stand-in for Google Play in-app billing: no store here, billing is unsupported unless a test
// called BillingService.answer(code) with a code.
package com.galvelor.mojian.mm;

import android.content.Context;

public class BillingService {
	/** null: no store. Otherwise billing is supported and purchase requests get this code. */
	private static Consts.ResponseCode answer;

	public class RequestPurchase {
		public String mProductId;

		RequestPurchase(String productId) {
			mProductId = productId;
		}
	}

	public class RestoreTransactions {
	}

	/** Test hook: a code makes billing supported and answers purchase requests with it; null removes the store. */
	public static void answer(Consts.ResponseCode code) {
		answer = code;
	}

	public void setContext(Context context) {
	}

	public boolean checkBillingSupported() {
		if (answer == null) {
			return false;
		}
		ResponseHandler.billingSupported(true);
		return true;
	}

	public boolean requestPurchase(String productId, String developerPayload) {
		if (answer == null) {
			return false;
		}
		ResponseHandler.requestPurchaseResponse(new RequestPurchase(productId), answer);
		return true;
	}

	public boolean restoreTransactions() {
		if (answer == null) {
			return false;
		}
		ResponseHandler.restoreTransactionsResponse(new RestoreTransactions(), Consts.ResponseCode.RESULT_OK);
		return true;
	}

	public void unbind() {
	}
}
