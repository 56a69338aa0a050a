// Stand-in for the China Mobile MM SMS billing SDK: no billing server here, init succeeds and
// every order answers not paid (unless a test called answerPaid(true)).
package mm.purchasesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Purchase {
	private static Purchase instance;
	private static boolean paid;

	private Purchase() {
	}

	public static Purchase getInstance() {
		if (instance == null) {
			instance = new Purchase();
		}
		return instance;
	}

	/** Test hook: true makes later orders answer ORDER_OK. Nothing in the game calls it. */
	public static void answerPaid(boolean answer) {
		paid = answer;
	}

	public void setAppInfo(String appId, String appKey) {
	}

	public void setTimeout(int connectTimeout, int readTimeout) {
	}

	/** Answers INIT_OK later, on the main looper. */
	public void init(Context context, final OnPurchaseListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onInitFinish(PurchaseCode.INIT_OK);
			}
		});
	}

	/** Answers later, on the main looper: NOT_PAID, or ORDER_OK after answerPaid(true). */
	public void order(Context context, String payCode, final OnPurchaseListener listener) {
		final int code = paid ? PurchaseCode.ORDER_OK : PurchaseCode.NOT_PAID;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onBillingFinish(code, null);
			}
		});
	}
}
