// Stand-in for the China Mobile MM SMS billing SDK: its result codes (values of this stand-in).
package mm.purchasesdk;

public class PurchaseCode {
	public static final int INIT_OK = 100;
	public static final int ORDER_OK = 102;
	public static final int NOT_PAID = 401;
}
