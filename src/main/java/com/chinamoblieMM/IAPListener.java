/*
 * Forwards purchase SDK callbacks to IAPHandler as messages, with the SDK result code in arg1.
 */
package com.chinamoblieMM;

import android.content.Context;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;

/**
 * 移动MM计费回调：把结果转成消息交给 IAPHandler。
 */
public class IAPListener implements OnPurchaseListener {
	private IAPHandler handler;

	public IAPListener(Context context, IAPHandler handler) {
		this.handler = handler;
	}

	public void onInitFinish(int code) {
		handler.obtainMessage(IAPHandler.INIT_FINISH, code, 0).sendToTarget();
	}

	public void onBillingFinish(int code, HashMap artifacts) {
		// Only the result code is passed on, and the artifacts map is dropped.
		handler.obtainMessage(IAPHandler.BILLING_FINISH, code, 0).sendToTarget();
	}
}
