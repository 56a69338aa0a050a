// Stand-in for the AdMob banner SDK: banner sizes (only the one the game asks for).
package com.google.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize();

	private AdSize() {
	}
}
