// Stand-in for the Tencent SMS billing SDK: the answer of its billing pre-check.
package com.tencent.webnet;

public class PreSMSReturn {
	public boolean m_bSuccess;
	public String m_contents;
}
