/*
 * Gathers static helpers used across screens: resource strings, bitmap and drawable conversion, dp
 * and pixel rounding, random ranges, text spans, and a tip dialog posted to the UI thread.
 */
package com.galvelor.GameTool;

import java.util.Random;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import com.galvelor.logic.Tip;
import com.galvelor.mojian.mm.MainThread;

public class Tool {
	private static Random random = new Random();

	public static String getString(Context context, int id) {
		return context.getResources().getString(id);
	}

	public static Drawable changeBitToDraw(Resources res, Bitmap bitmap) {
		return new BitmapDrawable(res, bitmap);
	}

	/**
	 * Adding 0.5 rounds positive results; for example, 9 dip at density 1.5 gives 13.5 + 0.5,
	 * which becomes 14.
	 */
	public static int dip2px(int dip, float density) {
		return (int) (dip * density + 0.5f);
	}

	/**
	 * For example, 14 px at density 1.5 gives 9.33 + 0.5, which becomes 9.
	 */
	public static int px2dip(int px, float density) {
		return (int) (px / density + 0.5f);
	}

	public static Bitmap drawableToBitmap(Drawable drawable) {
		// Returns the drawable's own bitmap rather than a copy; other drawables are drawn at their
		// intrinsic size.
		if (drawable instanceof BitmapDrawable)
			return ((BitmapDrawable) drawable).getBitmap();
		int w = drawable.getIntrinsicWidth();
		int h = drawable.getIntrinsicHeight();
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}

	/** min <= 返回值 < max */
	public static int nextRandom(int min, int max) {
		// max must be greater than min, or nextInt throws. For example, (3, 6) gives 3, 4 or 5.
		return min + random.nextInt(max - min);
	}

	/** 用图片drawableId替换[start, end)的文字 */
	public static void setImgStyle(SpannableStringBuilder style, int start, int end, int drawableId) {
		Drawable d = MainThread.getContextInstance().getResources().getDrawable(drawableId);
		d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		style.setSpan(new ImageSpan(d), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	public static void setTextColor(SpannableStringBuilder style, int start, int end, int color) {
		style.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	/**
	 * 在UI线程弹出提示框
	 * @param text 提示内容
	 * @param buttons 左、中、右按钮，为1时显示，点击关闭提示框
	 */
	public static void tipView(final String text, final byte[] buttons) {
		// Posting to the main looper lets the game thread call this. buttons must hold at least
		// three entries.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				MainThread main = MainThread.getInstance();
				Tip tip = new Tip(main, main.gameView.logic);
				tip.show();
				tip.setContent(text);
				// One listener serves every shown button, and each just closes the dialog.
				DialogInterface.OnClickListener close = new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				};
				if (buttons[0] == 1)
					tip.setButtonL(close);
				if (buttons[1] == 1)
					tip.setButtonM(close);
				if (buttons[2] == 1)
					tip.setButtonR(close);
			}
		});
	}
}
