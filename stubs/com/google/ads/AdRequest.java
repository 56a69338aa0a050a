// Stand-in for the AdMob banner SDK: a request for one ad (it carries nothing here).
package com.google.ads;

public class AdRequest {
	public enum ErrorCode {
		NO_FILL, NETWORK_ERROR
	}
}
