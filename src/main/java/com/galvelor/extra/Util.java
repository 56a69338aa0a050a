/*
 * Static helpers used by the network and dialog code. They parse replies by separator or by JSON,
 * read one digit, swap a layout's content, read the device's IP and MAC addresses, and open a
 * browser or dialer for a link. No method keeps state.
 */
package com.galvelor.extra;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.galvelor.mojian.mm.MainThread;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工具类，不可被继承
 * 
 */
public final class Util {
	public static byte getByteByChar(char ch) {
		// Accepts one decimal digit, so '7' gives 7; any other character throws
		// NumberFormatException, which is why HttpLogic checks for digits first.
		return Byte.parseByte("" + ch);
	}

	/**
	 * 按下了退出键
	 */
	public static boolean onKeyDown(MainThread gm, int keyCode, KeyEvent event) {
		// Back quits the game, and every key returns false, leaving the event unconsumed.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			gm.quit();
			break;
		}
		return false;
	}

	/**
	 * 改变当前的页面到另一个层中，必须为relativeLayout，然后返回改变后的层
	 * 
	 * @param id
	 *            当前用于显示的层
	 * @param layout
	 *            要填充的层
	 * */
	public static View changeLayout(Activity activity, int id, int layout) {
		View view;
		RelativeLayout ll;
		view = activity.getLayoutInflater().inflate(layout, null);
		ll = (RelativeLayout) activity.findViewById(id);
		// Old children are removed first, so the target layout ends up holding only the new view.
		ll.removeAllViews();
		ll.addView(view);
		return view;
	}

	/**
	 * 取得json内容
	 */
	public static int[] getArrayJson(String jsonString) {
		int[] returnInt;
		try {
			// Expects an object with an "apps" array whose entries carry a numeric "id", so
			// {"apps":[{"id":"5"}]} gives [5]. A JSON error yields null, while a non-numeric id
			// throws NumberFormatException.
			JSONObject arrayObj = new JSONObject(jsonString);
			JSONArray jsonArray = arrayObj.getJSONArray("apps");
			returnInt = new int[jsonArray.length()];
			for (int i = 0; i < returnInt.length; i++) {
				JSONObject dataObj = (JSONObject) jsonArray.opt(i);
				returnInt[i] = Integer.parseInt(dataObj.getString("id"));
			}
		} catch (JSONException e) {
			returnInt = null;
		}

		return returnInt;
	}

	/**
	 * 用于解释网站返回的内容，按各个符号进行分解
	 */
	public static String[] getTagStr(String value, String tag) {
		Vector temp = new Vector();
		int j, k;
		k = 0;
		// The search starts at index 1, so a separator at position 0 is not split on. "a|b|c" with
		// "|" gives ["a","b","c"], and "a|b|" gives ["a","b",""] because a trailing separator adds
		// an empty last field.
		for (j = value.indexOf(tag, 1); j != -1; k = j + 1, j = value.indexOf(
				tag, k))
			temp.addElement(value.substring(k, j));

		temp.addElement(value.substring(k));
		String ss[] = new String[temp.size()];
		temp.copyInto(ss);
		temp.removeAllElements();
		return ss;
	}

	/**
	 * 取本机IP地址
	 */
	public static String getLocalIpAddress() {
		try {
			Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces();
			while (en.hasMoreElements()) {
				NetworkInterface intf = en.nextElement();
				Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
				while (enumIpAddr.hasMoreElements()) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					// Returns the first non-loopback address found, which may be IPv6. It returns
					// null when none is found or the interfaces cannot be listed.
					if (!inetAddress.isLoopbackAddress()) {
						return inetAddress.getHostAddress().toString();
					}
				}
			}
		} catch (SocketException ex) {
			Log.e("WifiPreference IpAddress", ex.toString());
		}
		return null;
	}

	/**
	 * 取本机MAC
	 */
	public static String getLocalMacAddress(Context context) {
		WifiManager wifi = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		// Reads the MAC from the current Wi-Fi connection info.
		return info.getMacAddress();
	}

	/**
	 * 启动浏览器或拨号界面
	 * 
	 * @param url
	 *            浏览地址
	 */
	public static boolean platformRequest(Context con, String url)
			throws Exception {
		if (url.startsWith("http://")) {
			Uri uri = Uri.parse(url);
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			con.startActivity(it);
		} else if (url.startsWith("tel:")) {
			Uri uri = Uri.parse(url);
			Intent it = new Intent(Intent.ACTION_DIAL, uri);
			con.startActivity(it);
		} else {
			throw new Exception(url);
		}
		return true;
	}

}
