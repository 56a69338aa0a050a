/*
 * Full-screen dialog that loads one address in a WebView with JavaScript enabled, showing a
 * progress dialog while the page loads. Back first steps through the page history; with none left
 * it calls changeLanguageType, closes the dialog and calls addDelay. Stopping the dialog closes
 * the progress dialog and destroys the WebView.
 */
package com.galvelor.extra;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.galvelor.GameTool.Tool;
import com.galvelor.mojian.mm.MainThread;
import com.galvelor.mojian.mm.R;

/**
 * 用于显示ＷＥＢ的界面部分.<br>
 * 
 */
public class WebNet extends MyDialog {
	WebView webview;
	TextView title;
	public byte delayType;
	ProgressDialog dialog;
	/**
	 * Set after the MyDialog constructor has already run init, which does not need it; onCreate
	 * loads it.
	 */
	String mUrl;

	/** 只显示一个连接地址 */
	public WebNet(MainThread gm, String url) {
		super(gm);
		mUrl = url;
	}

	/**
	 * 带类型参数的构造，类型未使用
	 * 
	 * @param gm
	 * @param url
	 *            远程网址
	 * @param type
	 *            未使用
	 */
	public WebNet(MainThread gm, String url, int type) {
		// type is ignored, so this behaves like the two-argument form.
		super(gm);
		mUrl = url;
	}

	@Override
	public void init() {
	}

	@Override
	public void clear() {
		if (dialog != null) {
			dialog.dismiss();
		}
		// The WebView exists only once onCreate has run; it is destroyed and dropped here when the
		// dialog stops.
		webview.destroy();
		webview = null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
		webview = (WebView) findViewById(R.id.webView);
		title = (TextView) findViewById(R.id.title);
		WebSettings webSettings = webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webview.loadUrl(mUrl);
		webview.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				if (dialog == null) {
					// Built on the first progress report, using the game activity as its context.
					dialog = new ProgressDialog(gm);
					dialog.setTitle(Tool.getString(MainThread
							.getContextInstance(), R.string.系统));
					dialog.setMessage(Tool.getString(MainThread
							.getContextInstance(), R.string.加载中));
					dialog.setIcon(R.drawable.icon);
					dialog.setCancelable(true);
				}
				// Progress below 87 keeps the loading dialog shown and 87 or more hides it, so 50
				// shows it and 90 hides it.
				if (newProgress >= 87) {

					if (dialog.isShowing() == true) {
						dialog.dismiss();
					}
				} else {
					if (dialog.isShowing() == false) {
						dialog.show();
					}
				}
			}
		});
	}

	public boolean onTouch(View v, MotionEvent event) {
		return super.onTouch(v, event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		System.out.println(webview.canGoBack());
		// Back is consumed only while there is page history to return to.
		if (webview.canGoBack()) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				webview.goBack();
				return true;
			}
		}
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return false;
		}
		gm.changeLanguageType();
		dismiss();
		gm.gameView.logic.addDelay();
		return false;
	}

}
