// Stand-in for the Tapjoy offer-wall SDK: a featured app (never served here).
package com.tapjoy;

public class TapjoyFeaturedAppObject {
}
