/*
 * Takes purchase results delivered by IAPListener and handles them on the main looper, so dialog
 * work runs on the UI thread whatever thread the SDK calls back on. Either result dismisses the
 * progress dialog. A billing result is passed to the open SmsQQView only when one exists: ORDER_OK
 * becomes keySms(OK) and any other code becomes keySms(CANCEL).
 */
package com.chinamoblieMM;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.galvelor.logic.SmsQQView;
import com.galvelor.mojian.mm.MainThread;

import mm.purchasesdk.PurchaseCode;

/**
 * 移动MM计费结果处理：在主线程关闭进度圈，并把计费结果交给打开的短信对话框。
 */
public class IAPHandler extends Handler {
	public static final int INIT_FINISH = 0; // 初始化完成
	public static final int BILLING_FINISH = 1; // 计费完成，arg1 为结果码

	private Activity activity;

	public IAPHandler(Activity activity) {
		// Binding to the main looper keeps dialog changes on the UI thread even when the handler
		// is built on another thread.
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case INIT_FINISH:
			((MainThread) activity).dismissProgressDialog();
			break;
		case BILLING_FINISH:
			((MainThread) activity).dismissProgressDialog();
			if (SmsQQView.smsview != null) {
				// 付费成功 -> 发送成功并发放物品；否则 -> 发送失败
				if (msg.arg1 == PurchaseCode.ORDER_OK) {
					SmsQQView.smsview.keySms(SmsQQView.OK);
				} else {
					SmsQQView.smsview.keySms(SmsQQView.CANCEL);
				}
			}
			break;
		default:
			break;
		}
	}
}
