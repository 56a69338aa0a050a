/*
 * Loads bitmaps from the app's assets and builds Spanned text whose digits and words are asset
 * images. The second readBitMap overload inserts GameLogic.version as a folder. getTextByHtml
 * assembles an <img> HTML string with img and number. Html.fromHtml then resolves each src through
 * imageGetter, which calls readBitMap again, so every src must be an asset path.
 */
package com.galvelor.androidTool;

import java.io.IOException;
import java.io.InputStream;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;

import com.galvelor.GameLib.GameLogic;
import com.galvelor.mojian.mm.MainThread;

public class AndroidUtil {
	/**
	 * 读取assets中的图片
	 * @param path 如"/interface/exit.png"，开头的"/"去掉
	 */
	public static Bitmap readBitMap(String path) {
		// Asset paths are relative, so a leading slash is dropped: "/interface/exit.png" becomes
		// "interface/exit.png".
		if (path.startsWith("/"))
			path = path.substring(1);
		InputStream is = null;
		try {
			is = MainThread.getContextInstance().getAssets().open(path);
			return BitmapFactory.decodeStream(is);
		} catch (IOException e) {
			e.printStackTrace();
			// A missing or unreadable asset yields null instead of an exception, and the finally
			// block still closes any stream that was opened.
			return null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/** 按语言版本读取：dir + version + "/" + name + ".png" */
	public static Bitmap readBitMap(String dir, String name) {
		return readBitMap(dir + GameLogic.version + "/" + name + ".png");
	}

	public static void setViewBackGround(Dialog dialog, int id, Drawable drawable) {
		dialog.findViewById(id).setBackgroundDrawable(drawable);
	}

	private static Html.ImageGetter imageGetter = new Html.ImageGetter() {
		public Drawable getDrawable(String source) {
			Drawable d = new BitmapDrawable(MainThread.getContextInstance().getResources(), readBitMap(source));
			// The bounds must be set or the image span has no size; the intrinsic size shows the
			// picture at its natural dimensions.
			d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			return d;
		}
	};

	private static String img(String src) {
		return "<img src=\"" + src + "\">";
	}

	/** 数字的每一位用图片 dir + 数字 + ".png" */
	private static String number(String dir, int value) {
		StringBuffer sb = new StringBuffer();
		String s = String.valueOf(value);
		// A negative value gets a text minus sign and only its digits become images, so -42 gives
		// "-" followed by the images for 4 and 2.
		if (value < 0) {
			sb.append("-");
			s = s.substring(1);
		}
		for (int i = 0; i < s.length(); i++)
			sb.append(img(dir + s.charAt(i) + ".png"));
		return sb.toString();
	}

	/**
	 * 用图片显示数字和文字
	 * @param type 0,3 数字；1 文字图片dir+value；2 等级数字；4 value/extra；5 value+extra；
	 *            6 文字图片/wz/版本/value；8 文字图片/wz/版本/extra 加数字value
	 */
	public static Spanned getTextByHtml(byte type, String dir, int value, int extra) {
		String wz = "/wz/" + GameLogic.version + "/";
		String html;
		switch (type) {
		case 1:
			html = img(dir + value + ".png");
			break;
		case 4:
			// Type 4 with value 50 and extra 100 yields the images 5, 0, slash, 1, 0, 0.
			html = number(dir, value) + img(dir + "slash.png") + number(dir, extra);
			break;
		case 5:
			html = number(dir, value) + img(dir + "plus.png") + number(dir, extra);
			break;
		case 6:
			html = img(wz + value + ".png");
			break;
		case 8:
			html = img(wz + extra + ".png") + number(dir, value);
			break;
		default: // 0,2,3
			html = number(dir, value);
			break;
		}
		return Html.fromHtml(html, imageGetter, null);
	}
}
