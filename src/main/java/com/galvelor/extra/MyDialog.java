/*
 * Base for the game's full-screen dialogs, built on the MainThread activity with a fixed style.
 * The constructor calls the subclass init before any onCreate, so fields that init fills are ready
 * in onCreate. onStop calls clear and then asks for garbage collection. Back presses quit the game
 * unless a subclass overrides onKeyDown, and doHandler routes an int through a Handler to
 * handlerAction.
 */
package com.galvelor.extra;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.galvelor.GameLib.GameLogic;
import com.galvelor.mojian.mm.MainThread;
import com.galvelor.mojian.mm.R;

public abstract class MyDialog extends Dialog implements View.OnTouchListener,
		View.OnClickListener {
	boolean clickFlag;

	protected MainThread gm;

	/**
	 * 消息循环
	 */
	private Handler handler = new Handler() {
		// Runs on the looper thread of whoever constructed the dialog, so handlerAction sees work
		// posted from other threads.
		public void handleMessage(Message msg) {
			handlerAction(msg.what);
			super.handleMessage(msg);
		}
	};

	/**
	 * 初始化对话框
	 */
	public MyDialog(MainThread gm) {
		super(gm, R.style.dialog_liang);
		this.gm = gm;
		// init runs before subclass field initializers, so a subclass field given an initializer
		// would overwrite what init stored.
		init();
		GameLogic.runStateUp();
	}

	/** 清除 */
	public abstract void clear();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before content is set; subclasses call setContentView only after this
		// method returns.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	protected void onStart() {
		super.onStart();
	}

	/** 结束活动 */
	@Override
	protected void onStop() {
		super.onStop();
		leaveDialog();
	}

	private void leaveDialog() {
		clear();
		System.gc();
	}

	/**
	 * 初始化
	 */
	abstract public void init();

	public boolean onTouch(View v, MotionEvent event) {
		return super.onTouchEvent(event);
	}

	/**
	 * 每个控件点击时的处理，由子类实现
	 */
	public void onClick(View v) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return Util.onKeyDown(gm, keyCode, event);
	}

	/** 执行handler */
	protected void doHandler(int what) {
		Message message = new Message();
		message.what = what;
		handler.sendMessage(message);
	}

	protected synchronized void handlerAction(int what) {
	}

}
