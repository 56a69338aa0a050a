// Stand-in for the China Mobile MM SMS billing SDK: what billing reports back.
package mm.purchasesdk;

import java.util.HashMap;

public interface OnPurchaseListener {
	void onInitFinish(int code);

	void onBillingFinish(int code, HashMap artifacts);
}
