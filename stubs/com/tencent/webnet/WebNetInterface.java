// Stand-in for the Tencent SMS billing SDK: no billing server here, the pre-check answers unpaid.
package com.tencent.webnet;

import android.app.Activity;

public class WebNetInterface {
	public static void SetCurActivity(Activity activity) {
	}

	public static void Destroy() {
	}

	public static PreSMSReturn preSMS(int point) {
		PreSMSReturn r = new PreSMSReturn();
		r.m_bSuccess = false;
		r.m_contents = "计费服务不可用";
		return r;
	}
}
