/*
 * Places an image pointer inside a dialog's AbsoluteLayout at the first (x, y) pair of
 * Info.teachInfo[id]. Each tap moves it to the next pair, and after the last pair it is removed
 * and Interface.state(id, 1) is called. setTeach must come before initTeach, because initTeach
 * reads the row for id, and ui must be a Dialog.
 */
package com.galvelor.GameTool;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.galvelor.GameLib.Info;
import com.galvelor.androidTool.AndroidUtil;

/**
 * 教学指针：按Info.teachInfo[id]的坐标逐步指向界面上的按钮
 */
public class Teach implements View.OnClickListener {
	Interface ui;
	int id;
	int step;
	int stepCount;
	AbsoluteLayout layout;
	ImageView pointer;

	public Teach(Interface ui) {
		this.ui = ui;
	}

	public void setTeach(int id) {
		this.id = id;
	}

	/**
	 * 把指针放进ui对话框中layoutId的AbsoluteLayout
	 */
	public void initTeach(Interface ui, int layoutId) {
		this.ui = ui;
		layout = (AbsoluteLayout) ((Dialog) ui).findViewById(layoutId);
		step = 0;
		// Each step uses teachLen values; row 14 has length 4, which gives 2 steps.
		stepCount = Info.teachInfo[id].length / Info.teachLen;
		pointer = new ImageView(layout.getContext());
		pointer.setImageBitmap(AndroidUtil.readBitMap("/interface/teach.png"));
		pointer.setOnClickListener(this);
		layout.addView(pointer, getParams());
	}

	/**
	 * Reads the x, y pair for the current step.
	 */
	private AbsoluteLayout.LayoutParams getParams() {
		return new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				Info.teachInfo[id][step * Info.teachLen],
				Info.teachInfo[id][step * Info.teachLen + 1]);
	}

	public void onClick(View v) {
		// The step count advances before the check, so the last tap removes the pointer instead of
		// moving it.
		step++;
		if (step < stepCount) {
			pointer.setLayoutParams(getParams());
		} else {
			layout.removeView(pointer);
			ui.state(id, (byte) 1);
		}
	}
}
