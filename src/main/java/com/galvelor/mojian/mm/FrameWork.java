/*
 * Contract for a game screen: init, draw, update and input hooks, plus touch coordinates. main is
 * read once when the class loads; if no instance exists then, it stays null.
 */
package com.galvelor.mojian.mm;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

public abstract class FrameWork {
	/**获得系统主线程*/
	public static MainThread main = MainThread.getInstance();
	public int useLayout = 0;
	/**触屏的的X坐标*/
	public int touchX;
	/**触屏的的Y坐标*/
	public int touchY;
	
	public abstract void buildInit();

	public abstract void buildGraphics();

	public abstract void updata();

	public abstract void onTouch(View v, MotionEvent event);

	public abstract void clickProcess(View v);

	public abstract boolean keyProcess(int keyCode, KeyEvent event);
}
