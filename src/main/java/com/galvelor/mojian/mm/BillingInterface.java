/*
 * Purchase result codes, with callbacks for reporting a purchase state and adding log text.
 */
package com.galvelor.mojian.mm;

public interface BillingInterface {
	static final byte SUCCEED = 0, FAILED = 1, CANCELED = 2, CHANGED = 3;
	public abstract void purchaseState(byte state);
	public abstract void prependLogEntry(CharSequence cs);
}
