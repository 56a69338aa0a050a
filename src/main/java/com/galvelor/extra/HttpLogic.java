/*
 * Drives the game's network calls: connectTo builds the address, body and method for one of five
 * request types and runs a MyRequest on a new thread, which then calls notifyResult on that
 * thread. The switch request (type 0) returns a digit string whose flags start the gift box
 * request (2) or the daily ad request (1), or send the caller a direct notice. The ad reply is
 * split into fields that feed the image request (4) and later the click report (3). Results the
 * game uses are kept in public fields and forwarded to notify.
 */
package com.galvelor.extra;

import android.graphics.Bitmap;

import com.galvelor.mojian.mm.MainThread;

public class HttpLogic implements HttpNotify {
	/** 广告的参数 */
	public String everyDayADUrlContent = "";

	/**
	 * Gift ids parsed from the "apps" array of the type 2 reply.
	 */
	public int[] giftBoxReturnValue;
	/** 广告的返回值 */
	public String[] everyDayReturnValue;
	/** 各个开关的返回值 */
	public byte[] onOffReturnValue = new byte[5];
	MainThread gm;
	/** 联网返回时的调用 */
	HttpNotify notify;
	/** 每日广告下载到的广告图片 */
	public Bitmap returnBitmap;
	/** 网址参数 */
	public String giftBoxContent = "lang=en-GB&plat=ios";

	/**
	 * @param gm
	 * @param notify
	 *            联网返回时的调用
	 */
	public HttpLogic(MainThread gm, HttpNotify notify) {
		this.gm = gm;
		this.notify = notify;
		// 广告参数，a为本机MAC地址
		everyDayADUrlContent = "a=" + MainThread.localMacAddress
				+ "&b=20120928003&c=1&d=1&e=14";
	}

	/**
	 * 联网开始类型 <b>0,onOff，返回开关，并联网取得结果</b> <br>
	 * <b>1 ，开始每日广告，返回广告地址</b><br>
	 * 2，礼包接口，返回礼包id数组内容<br>
	 * 3，点击了每日广告，把参数发送到返回的地址<br>
	 * 4，根据返回的地址取得广告图片<br>
	 */
	public void connectTo(byte type) {
		String url = "", content = "";
		String method = "POST";
		byte returnType = 0;
		switch (type) {
		case 0:
			url = "http://adcenter.example/ad/z.php";
			content = "b=20120928003&e=14";
			break;
		case 1:
			// 传入广告的参数
			url = "http://adcenter.example/ad/i.php";
			content = everyDayADUrlContent;
			break;
		case 2:
			// 根据网址取得json的内容并解析
			url = "http://game.example/interface/igame.php";
			method = "GET";
			content = giftBoxContent;
			break;
		// Needs everyDayReturnValue from an earlier type 1 reply.
		case 3:
			// 点击广告进入界面
			url = everyDayReturnValue[3];
			content = everyDayADUrlContent + "&f=" + everyDayReturnValue[0];
			break;
		case 4:
			// 根据字串内容取得图片
			url = everyDayReturnValue[1];
			// Return type 1 makes MyRequest decode the body as a bitmap instead of reading it as
			// text.
			returnType = 1;
			break;
		}
		MyRequest request = new MyRequest(this, type, url, content, method,
				returnType);
		// This header is set for every type, GET included.
		request.addHeader("Content-Type",
				"application/x-www-form-urlencoded");
		new Thread(request).start();
	}

	public void notifyResult(int id, Object object) {
		System.out.println("id  " + id + "  " + "body   " + object);
		switch (id) {
		case 0:
			if (object != null) {
				String reply = (String) object;
				// The first five characters must all be digits, so a shorter or non-numeric reply
				// leaves the flags unchanged. For example, "10010" sets flags 0 and 3, which
				// starts the gift box request and notifies the caller with id 3.
				if (reply.length() < 5 || !reply.substring(0, 5).matches("[0-9]+"))
					return;
				for (int i = 0; i < onOffReturnValue.length; i++) {
					onOffReturnValue[i] = Util.getByteByChar(reply.charAt(i));
					System.out.println("onOffReturnValue[i]:"
							+ onOffReturnValue[i]);
					if (onOffReturnValue[i] == 1)
						switch (i) {
						case 0:
							// 得到礼包数据
							connectTo((byte) 2);
							break;
						case 1:
							// 每日广告,获取信息
							connectTo((byte) 1);
							break;
						case 3:
							// 把开关3的打开通知给调用者
							notify.notifyResult(3, null);
							break;
						}
				}
			}
			break;
		case 1:
			// 得到图片地址，并连接并获得图片
			everyDayReturnValue = Util.getTagStr((String) object, "|");
			// With fewer than four fields there are no image or click addresses, so no image
			// request is made.
			if (everyDayReturnValue == null || everyDayReturnValue.length < 4)
				break;

			connectTo((byte) 4);
			break;
		case 2:

			// 得到礼包内容
			giftBoxReturnValue = Util.getArrayJson((String) object);
			if (giftBoxReturnValue != null && giftBoxReturnValue.length > 0) {
				notify.notifyResult(id, object);
			}
			break;

		case 4:
			returnBitmap = (Bitmap) object;
			if (returnBitmap != null)
				notify.notifyResult(id, object);
			break;
		}
	}
}
