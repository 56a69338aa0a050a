/*
 * Performs one HTTP request on whatever thread runs it. run opens the connection with the stored
 * method and headers, then either writes the body for POST or appends it as a query for GET. It
 * reads the reply as text or as a bitmap, depending on returnType, and hands it to notifyResult
 * with the request id. A malformed address or an IOException is only printed, and the callback is
 * then not invoked.
 */
package com.galvelor.extra;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * 创建实例，传入目标地址URL和内容<br>
 * 再用Thread线程创建实例.start()启动此run线程<br>
 * 结果通过notifyResult()返回.<br>
 * 
 */
public class MyRequest implements Runnable {
	/**
	 * 日志标签
	 */
	static final String DEBUG_TAG = "debug";
	/**
	 * 0 reads text and 1 decodes a bitmap; any other value reads nothing and never calls back.
	 */
	private byte returnType;

	private Hashtable headtable = new Hashtable();

	private String heads;

	private HttpNotify notify;

	private String mUrl;

	private String mContent;

	private String method;

	private boolean agent;

	/**
	 * Passed back as the first argument of notifyResult so the receiver knows which request type
	 * replied.
	 */
	int id;

	public void addHeader(String key, String value) {
		headtable.put(key, value);
	}

	public String getHeads() {
		return heads;
	}

	/**
	 * 创建用于创建一个http请求,POST为post模式 GET为get模式
	 */
	public MyRequest(HttpNotify notify, int id, String url, String content,
			String method, byte returnType) {
		this.notify = notify;
		this.returnType = returnType;
		mContent = content;
		mUrl = url;
		this.setMethod(method);
		this.id = id;
	}

	void setAgent(boolean b) {
		agent = b;
	}

	public String getURL() {
		return mUrl;
	}

	public void run() {
		openRequest();
	}

	private void openRequest() {
		URL url = null;
		try {
			// GET请求把内容拼接到地址后面
			if (method.equals("GET") && mContent.length() > 0) {
				// Base "x" with content "a=1" gives "x?a=1". The content is not encoded here, so
				// it must already be a valid query string.
				mUrl = new StringBuffer(mUrl).append('?').append(mContent)
						.toString();
			}
			System.out.println(" mUrl " + "  =========================" + mUrl);
			url = new URL(mUrl);
		} catch (MalformedURLException e) {
			Log.e(DEBUG_TAG, "MalformedURLException");

		}
		if (url != null) {
			try {
				HttpURLConnection urlConn = (HttpURLConnection) url
						.openConnection();
				urlConn.setRequestMethod(method);

				// Headers are copied onto the connection here, so addHeader must be called before
				// the thread starts.
				Enumeration enu = headtable.keys();
				while (enu.hasMoreElements()) {
					String headerName = (String) enu.nextElement();
					String headerValue = (String) headtable.get(headerName);
					urlConn.setRequestProperty(headerName, headerValue);
				}
				// Output has to be enabled before connect for the POST body written below.
				if (method.equals("POST")) {
					urlConn.setDoOutput(true);
					urlConn.setDoInput(true);
					urlConn.setUseCaches(false);
					urlConn.setInstanceFollowRedirects(true);
				}

				urlConn.connect();

				// 如果是post请求，则需要输出信息，如果get则无需处理
				if (method.equals("POST")) {
					// 向URL输出请求
					DataOutputStream out = new DataOutputStream(urlConn
							.getOutputStream());
					System.out.println("mContent   -----------" + mContent);
					// writeBytes keeps only the low byte of each char, so the body is sent as
					// single-byte text.
					out.writeBytes(mContent);
					out.flush();
					out.close();
				}

				InputStream is = null;

				is = urlConn.getInputStream();

				String resultData = "";

				switch (returnType) {
				case 0:
					// 获取响应输入流对象
					BufferedReader reader = new BufferedReader(
							new InputStreamReader(is));

					// 定义BufferedReader输入流来读取URL的响应
					String line;
					while ((line = reader.readLine()) != null) {
						// Each line gains a trailing newline, so a one-line reply "abc" arrives as
						// "abc\n".
						resultData += line + "\n";
					}
					reader.close();
					notify.notifyResult(id, resultData);
					break;
				case 1:
					// decodeStream returns null for data it cannot decode, and that null is still
					// passed on.
					Bitmap bitmap = BitmapFactory.decodeStream(is);
					notify.notifyResult(id, bitmap);
					break;
				}
				urlConn.disconnect();
			} catch (IOException e) {
				System.out.println("MyRequest  e  " + e);
			}
		} else {
			System.out.println("url ==null----------------------");
		}

	}

	private void setMethod(String method) {
		this.method = method;
	}
}
