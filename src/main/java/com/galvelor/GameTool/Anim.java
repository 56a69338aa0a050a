/*
 * Builds three shared scale animations once, when the class loads, each pivoting on the centre of
 * the view it is applied to.
 */
package com.galvelor.GameTool;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * 共用的缩放动画（以中心为轴）
 */
public class Anim {
	/** 放大，停在放大后的大小 */
	public static Animation turnBig;
	/** 从放大的大小缩回原样 */
	public static Animation turnsmal;
	/** 点击时的短暂弹跳 */
	public static Animation turnBig1;

	static {
		turnBig = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		turnBig.setDuration(500);
		// fillAfter keeps the view at 1.2x when the animation ends; turnsmal starts from that
		// size.
		turnBig.setFillAfter(true);

		turnsmal = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		turnsmal.setDuration(500);

		turnBig1 = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		turnBig1.setDuration(80);
		// One reverse repeat grows the view for 80 ms and shrinks it back for 80 ms, 160 ms in
		// all.
		turnBig1.setRepeatCount(1);
		turnBig1.setRepeatMode(Animation.REVERSE);
	}
}
