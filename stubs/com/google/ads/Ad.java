// Stand-in for the AdMob banner SDK: an ad source, as the listener callbacks name it.
package com.google.ads;

public interface Ad {
}
