/*
 * Shows the title screen: a background, a menu image and a tip animation that starts delayTime
 * after creation. When the finger lifts anywhere on the screen or the tip, the pending start is
 * cancelled, the dialog closes and the game switches to the MENU state. init loads the two bitmaps
 * only when missing and must run before show; clear drops them.
 */
package com.galvelor.logic;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.galvelor.GameLib.GameLogic;
import com.galvelor.GameTool.Tool;
import com.galvelor.androidTool.AndroidUtil;
import com.galvelor.mojian.mm.BaseDialog;
import com.galvelor.mojian.mm.MainThread;
import com.galvelor.mojian.mm.R;

public class MenuTip extends BaseDialog {

	Bitmap backGround, menu;
	AnimationDrawable tip;

	public MenuTip(MainThread context, GameLogic logic) {
		super(context, logic);
	}

	public MenuTip(MainThread context, GameLogic logic, int theme) {
		super(context, logic, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setFullScreen();
		setContentView(R.layout.mainmenu0);
		AndroidUtil.setViewBackGround(
				this,
				R.id.relativeLayout,
				Tool.changeBitToDraw(getContext().getResources(), backGround));
		AndroidUtil.setViewBackGround(
				this,
				R.id.relativeLayout1,
				Tool.changeBitToDraw(getContext().getResources(), menu));
		findViewById(R.id.relativeLayout).setOnTouchListener(this);
		findViewById(R.id.tip).setOnTouchListener(this);
		ImageView img = (ImageView) findViewById(R.id.tip);
		img.setBackgroundResource(R.drawable.tip);
		tip = (AnimationDrawable) img.getBackground();
		// The AnimationDrawable is started from a posted runnable rather than directly in
		// onCreate.
		mHandler.postDelayed(mRunnable, delayTime);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Set on every touch event, not only on release.
		touchState = 1;
		if (event.getAction() == MotionEvent.ACTION_UP) {
			mHandler.removeCallbacks(mRunnable);
			dismiss();
			logic.gameStateChangeTo(GameLogic.MENU, 0);
		}
		return super.onTouch(v, event);
	}

	public Runnable mRunnable = new Runnable() {
		@Override
		public void run() {
			startAnimation(tip);
		}
	};

	public void clear() {
		backGround = null;
		menu = null;
	}

	public void init() {
		if (menu == null)
			menu = AndroidUtil.readBitMap("/interface/menu.png");
		if (backGround == null)
			backGround = AndroidUtil.readBitMap("/interface/", "fm0");
	}

	/**
	 * Ignores a null or already running animation.
	 */
	protected void startAnimation(AnimationDrawable animation) {
		if (animation == null || animation.isRunning())
			return;
		animation.run();
	}

}
